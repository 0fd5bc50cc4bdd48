/*
 * Expiring token, in its own table, that names a user for a password reset.
 */
package com.brasarel.Amaze.entity;

import javax.persistence.Entity;

@Entity
public class PasswordResetToken extends Token {
	public PasswordResetToken() {
	}

	public PasswordResetToken(User user, String token) {
		super(user, token);
	}
}
