/*
 * Sets up Spring Security with a BCrypt password encoder and a filter chain that turns on CORS and
 * turns off CSRF checks.
 */
package com.brasarel.Amaze.config;

import org.springframework.context.annotation.Bean;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;

@EnableWebSecurity
public class WebSecurityConfig {
	/**
	 * The pattern matches one path segment under /home, such as /home/registration, but not deeper
	 * paths.
	 */
	private static final String[] WHITE_LIST_URLS = { "/home/*" };
	@Bean
	public PasswordEncoder passwordEncoder() {
		// Strength 11 means 2^11 hashing rounds for each encode or match.
		return new BCryptPasswordEncoder(11);
	}

	@Bean
	public SecurityFilterChain securityFilterChain(HttpSecurity http) throws Exception {
		// Only the whitelisted paths are given permitAll. No rule is declared for any other
		// request.
		return http.cors()
                .and().csrf().disable().authorizeHttpRequests()
                .antMatchers(WHITE_LIST_URLS)
                .permitAll()
                .and().build();
	}
}
