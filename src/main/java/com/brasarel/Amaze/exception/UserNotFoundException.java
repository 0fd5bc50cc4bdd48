/*
 * Checked exception that marks a failed user lookup, optionally carrying a message that becomes
 * the 404 body.
 */
package com.brasarel.Amaze.exception;

public class UserNotFoundException extends Exception {
	public UserNotFoundException() {
	}

	public UserNotFoundException(String message) {
		super(message);
	}
}
