/*
 * Spring Data repository for users, with a query derived from the method name.
 */
package com.brasarel.Amaze.repository;

import com.brasarel.Amaze.entity.User;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserRepository extends JpaRepository<User, Long> {
    /**
     * Matches the email ignoring case, and gives an empty Optional when nothing matches.
     */
    Optional<User> findByEmailIgnoreCase(String email);
}
