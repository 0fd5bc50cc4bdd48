/*
 * Manages accounts through three repositories and a password encoder: registration stores an
 * encoded password with the account disabled, a verification token enables it, and a password
 * reset token identifies whose password is replaced. Both token kinds go through validate, which
 * deletes expired rows. Missing users by id or email raise UserNotFoundException, while the bare
 * Optional.orElseThrow() calls raise NoSuchElementException.
 */
package com.brasarel.Amaze.service;

import com.brasarel.Amaze.dto.PasswordDto;
import com.brasarel.Amaze.dto.UserDto;
import com.brasarel.Amaze.entity.PasswordResetToken;
import com.brasarel.Amaze.entity.Token;
import com.brasarel.Amaze.entity.User;
import com.brasarel.Amaze.entity.UserToken;
import com.brasarel.Amaze.exception.UserNotFoundException;
import com.brasarel.Amaze.repository.PasswordResetTokenRepository;
import com.brasarel.Amaze.repository.TokenRepository;
import com.brasarel.Amaze.repository.UserRepository;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {
	@Autowired
	private UserRepository userRepository;

	@Autowired
	private TokenRepository tokenRepository;

	@Autowired
	private PasswordResetTokenRepository passwordResetTokenRepository;

	@Autowired
	private PasswordEncoder passwordEncoder;

	@Override
	public User addUser(UserDto userDto) {
		User user = new User();
		user.setFirstName(userDto.getFirstName());
		user.setLastName(userDto.getLastName());
		user.setEmail(userDto.getEmail());
		user.setPassword(passwordEncoder.encode(userDto.getPassword()));
		return userRepository.save(user);
	}

	@Override
	public List<User> getAllUsers() {
		return userRepository.findAll();
	}

	@Override
	public User getUserById(Long id) throws UserNotFoundException {
		return userRepository.findById(id)
				.orElseThrow(() -> new UserNotFoundException("user not found with id " + id));
	}

	@Override
	public User getUserByEmail(String email) throws UserNotFoundException {
		return userRepository.findByEmailIgnoreCase(email)
				.orElseThrow(() -> new UserNotFoundException("user not found with email " + email));
	}

	@Override
	public void deleteUser(Long id) throws UserNotFoundException {
		userRepository.delete(getUserById(id));
	}

	@Override
	public String updateUser(Long id, UserDto userDto) throws UserNotFoundException {
		User user = getUserById(id);
		// Unboxes the Boolean; a disabled account returns "disabled" with nothing saved.
		if (!user.getEnabled()) {
			return "disabled";
		}
		// All three fields are overwritten, so a null in the DTO clears the stored value.
		user.setFirstName(userDto.getFirstName());
		user.setLastName(userDto.getLastName());
		user.setEmail(userDto.getEmail());
		userRepository.save(user);
		return "valid";
	}

	@Override
	public void save(User user, String token) {
		// Each call adds a new row with a fresh ten-minute window; older tokens remain.
		tokenRepository.save(new UserToken(user, token));
	}

	@Override
	public String validateToken(String token) {
		Optional<UserToken> userToken = tokenRepository.findByToken(token);
		String result = validate(userToken, tokenRepository);
		// Only a valid token enables the user; the token row itself is kept, so validating the
		// same string again also returns "valid".
		if (result.equals("valid")) {
			User user = userToken.get().getUser();
			user.setEnabled(true);
			userRepository.save(user);
		}
		return result;
	}

	/** "invalid" when there is no such token, "expired" (and the token deleted) when its time is past, else "valid". */
	private <T extends Token> String validate(Optional<T> token, JpaRepository<T, Long> repository) {
		if (token.isEmpty()) {
			return "invalid";
		}
		if (token.get().isExpired()) {
			repository.delete(token.get());
			return "expired";
		}
		return "valid";
	}

	@Override
	public UserToken regenarateVerificationToken(String oldToken) {
		// The existing row is updated in place, so the old string stops matching; an unknown
		// token, or one already deleted as expired, makes orElseThrow throw
		// NoSuchElementException.
		UserToken userToken = tokenRepository.findByToken(oldToken).orElseThrow();
		userToken.setToken(UUID.randomUUID().toString());
		return tokenRepository.save(userToken);
	}

	@Override
	public User findByEmail(String email) throws UserNotFoundException {
		return getUserByEmail(email);
	}

	@Override
	public void createPasswordResetToken(String token, User user) {
		// Earlier reset tokens for the user remain, so several may be valid at once.
		passwordResetTokenRepository.save(new PasswordResetToken(user, token));
	}

	@Override
	public String validatePasswordResetToken(String token) {
		// Only checks the token; it neither deletes a valid token nor changes the user.
		return validate(passwordResetTokenRepository.findByToken(token), passwordResetTokenRepository);
	}

	@Override
	public void changePassword(PasswordDto passwordDto) {
		// Finds the user by email ignoring case and does not check the old password;
		// validateOldPassword is the separate check.
		changePassword(passwordDto, userRepository.findByEmailIgnoreCase(passwordDto.getEmail()).orElseThrow());
	}

	@Override
	public User findByToken(String token) {
		// Looks only among password reset tokens and returns null, not an exception, when none
		// matches; expiry is not checked here.
		return passwordResetTokenRepository.findByToken(token).map(Token::getUser).orElse(null);
	}

	@Override
	public Boolean validateOldPassword(String oldPassword, User user) {
		return passwordEncoder.matches(oldPassword, user.getPassword());
	}

	@Override
	public void changePassword(PasswordDto passwordDto, User user) {
		// Only newPassword is read; the email and oldPassword in the DTO are ignored here.
		user.setPassword(passwordEncoder.encode(passwordDto.getNewPassword()));
		userRepository.save(user);
	}
}
