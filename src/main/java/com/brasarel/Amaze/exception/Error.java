/*
 * Response body for failures, which the tests read back as a message and a status name such as
 * NOT_FOUND.
 */
package com.brasarel.Amaze.exception;

import org.springframework.http.HttpStatus;

public class Error {
	private String message;
	private HttpStatus status;

	public Error(String message, HttpStatus status) {
		this.message = message;
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public HttpStatus getStatus() {
		return status;
	}
}
