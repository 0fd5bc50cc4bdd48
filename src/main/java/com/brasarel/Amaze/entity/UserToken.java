/*
 * Expiring verification token that enables its user once validated.
 */
package com.brasarel.Amaze.entity;

import javax.persistence.Entity;

@Entity
public class UserToken extends Token {
	public UserToken() {
	}

	public UserToken(User user, String token) {
		super(user, token);
	}
}
