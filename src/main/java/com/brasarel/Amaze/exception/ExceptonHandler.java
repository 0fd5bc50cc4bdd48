/*
 * Turns a UserNotFoundException thrown by any controller into a 404 response. The body is an Error
 * object that holds the exception message and the status. Other exceptions are left to the
 * inherited ResponseEntityExceptionHandler behaviour.
 */
package com.brasarel.Amaze.exception;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ResponseStatus
@RestControllerAdvice
public class ExceptonHandler extends ResponseEntityExceptionHandler {
	@ExceptionHandler(UserNotFoundException.class)
	public ResponseEntity<Error> exceptionHandlerForUser(UserNotFoundException exception) {
		// Error here is built with a message and an HttpStatus, and the same 404 is also set on
		// the response.
		Error error = new Error(exception.getMessage(), HttpStatus.NOT_FOUND);
		return ResponseEntity.status(HttpStatus.NOT_FOUND)
				.body(error);
	}
}
