package com.brasarel.Amaze.exception;

public class UserNotFoundException extends Exception {
	public UserNotFoundException() {
	}

	public UserNotFoundException(String string) {
		super(string);
	}
}
