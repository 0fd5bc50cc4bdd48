/*
 * Supplies the id, token string, expiration time and required user link that each token entity
 * maps into its own table. Every token assignment, the constructor's included, restarts a
 * ten-minute window, and the user link declares a database-level cascade so deleting a user
 * deletes its tokens.
 */
package com.brasarel.Amaze.entity;

import java.time.LocalDateTime;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.OnDelete;
import org.hibernate.annotations.OnDeleteAction;

/** What the verification token and the password reset token share: a token for one user that expires. */
@MappedSuperclass
public abstract class Token {
	private static final int EXPIRATION_MINUTES = 10;
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String token;
	private LocalDateTime expirationTime;
	@ManyToOne
	@JoinColumn(name = "user_id", nullable = false)
	@OnDelete(action = OnDeleteAction.CASCADE)
	private User user;

	protected Token() {
	}

	protected Token(User user, String token) {
		this.user = user;
		setToken(token);
	}

	public String getToken() {
		return token;
	}

	/** A new token starts a fresh expiration time. */
	public void setToken(String token) {
		this.token = token;
		this.expirationTime = LocalDateTime.now().plusMinutes(EXPIRATION_MINUTES);
	}

	public boolean isExpired() {
		// Strictly past the limit: a token set at 12:00 is still valid at exactly 12:10 and
		// expired a moment later.
		return expirationTime.isBefore(LocalDateTime.now());
	}

	public User getUser() {
		return user;
	}
}
