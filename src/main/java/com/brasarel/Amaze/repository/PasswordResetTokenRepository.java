/*
 * Spring Data repository for password reset tokens. Lookup is by the token string.
 */
package com.brasarel.Amaze.repository;

import com.brasarel.Amaze.entity.PasswordResetToken;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PasswordResetTokenRepository extends JpaRepository<PasswordResetToken,Long> {

	/**
	 * Gives an empty Optional when no stored token has this exact value.
	 */
	Optional<PasswordResetToken> findByToken(String token);

}
