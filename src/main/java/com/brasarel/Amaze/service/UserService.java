/*
 * Contract for the user operations the controller and event listener use: CRUD, verification
 * tokens, password reset tokens and password changes. Lookups declared with UserNotFoundException
 * report a missing user by throwing it. The two validate methods return a status string that
 * callers compare to "valid".
 */
package com.brasarel.Amaze.service;

import com.brasarel.Amaze.dto.PasswordDto;
import com.brasarel.Amaze.dto.UserDto;
import com.brasarel.Amaze.entity.User;
import com.brasarel.Amaze.entity.UserToken;
import com.brasarel.Amaze.exception.UserNotFoundException;

import java.util.List;

public interface UserService {
	User addUser(UserDto userDto);

	List<User> getAllUsers();

	User getUserById(Long id) throws UserNotFoundException;

	User getUserByEmail(String email) throws UserNotFoundException;

	void deleteUser(Long id) throws UserNotFoundException;

	String updateUser(Long id, UserDto userDto) throws UserNotFoundException;

	/**
	 * Called by the registration listener to store the verification token for the given user.
	 */
	void save(User user, String token);

	String validateToken(String token);

	/**
	 * Returns the new token so the caller can build the resend link.
	 */
	UserToken regenarateVerificationToken(String oldToken);

	User findByEmail(String email) throws UserNotFoundException;

	void createPasswordResetToken(String token, User user);

	String validatePasswordResetToken(String token);

	/**
	 * Overload without a user; the controller uses the two-argument form.
	 */
	void changePassword(PasswordDto passwordDto);

	User findByToken(String token);

	Boolean validateOldPassword(String oldPassword, User user);

	void changePassword(PasswordDto passwordDto, User user);

}
