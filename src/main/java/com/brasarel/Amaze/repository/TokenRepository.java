/*
 * Spring Data repository for verification tokens, found by their token string.
 */
package com.brasarel.Amaze.repository;

import com.brasarel.Amaze.entity.UserToken;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TokenRepository extends JpaRepository<UserToken, Long> {
	Optional<UserToken> findByToken(String token);
}
