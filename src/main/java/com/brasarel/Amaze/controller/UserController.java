/*
 * Exposes the user-account HTTP endpoints under /home and hands storage and checks to UserService.
 * Registration stores the user, then publishes a RegistrationCompleteEvent so a listener can
 * create and log the verification link. The resend, reset and change flows build their links from
 * the incoming request and log them. Service methods that answer with a status string are compared
 * to "valid", ignoring case, to pick the reply.
 */
package com.brasarel.Amaze.controller;

import com.brasarel.Amaze.dto.PasswordDto;
import com.brasarel.Amaze.dto.UserDto;
import com.brasarel.Amaze.entity.User;
import com.brasarel.Amaze.entity.UserToken;
import com.brasarel.Amaze.event.RegistrationCompleteEvent;
import com.brasarel.Amaze.exception.UserNotFoundException;
import com.brasarel.Amaze.service.UserService;

import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/home")
@CrossOrigin(origins = { "http://localhost:4200", "http://127.0.0.1:4200", "http://localhost:8081", "http://127.0.0.1:8081" })
public class UserController {
	private static final Logger log = LoggerFactory.getLogger(UserController.class);
	@Autowired
	private UserService userService;

	@Autowired
	private ApplicationEventPublisher publisher;

	// addUser runs before the event is published, so the event carries the user returned by the
	// service, and the listener attaches the verification token to that user.
	@PostMapping("/registration")
	public String userRegistration(
			 @RequestBody UserDto userDto, final HttpServletRequest request) {
		log.info("inside registration method of controller");
		User user = userService.addUser(userDto);
		publisher.publishEvent(new RegistrationCompleteEvent(
				user,
                applicationUrl(request)
		));
		return "User Registered Suucessfull ,please click on the link sent to your mail to verify and Enable your account";
	}

	private String applicationUrl(HttpServletRequest request) {
		return "http://" + request.getServerName() + ":" + request.getServerPort() + "/home" + request.getContextPath();
	}

	@GetMapping("/validateToken")
	public String validateToken(@RequestParam("token") String token) {
		return userService.validateToken(token);
	}

	// The service swaps the old token for a new one. The new link is only logged.
	@GetMapping("/resendVerificationToken")
	public String resendVerificationToken(@RequestParam("token") String oldToken, HttpServletRequest request) {
		UserToken userToken = userService.regenarateVerificationToken(oldToken);
		resendVerificationMail(userToken.getToken(), applicationUrl(request));
		return "verification token sent";
	}

	private void resendVerificationMail(String newToken, String applicationUrl) {
		String url = applicationUrl + "/validateToken?token=" + newToken;
		log.info("new token link is: {}", url);
	}

	// findByEmail throws UserNotFoundException for an unknown email, which the advice turns into a
	// 404. A disabled account gets "account disabled" and no token.
	@PostMapping("/resetPassword")
	public String resetPassword(@RequestBody PasswordDto passwordDto
			, HttpServletRequest request) throws UserNotFoundException {
		
		User user = userService.findByEmail(passwordDto.getEmail());
		if (user.getEnabled()) {
			if (user != null) {
				// A random UUID becomes the reset token, and the service links it to the user.
				String token = UUID.randomUUID().toString();
				userService.createPasswordResetToken(token, user);
				passwordResetTokenMail(applicationUrl(request), token);
				return "link for reset the password had sent to your mail";
			} else {
				return "user not found";
			}
		} else {
			return "account disabled";
		}
	}

	// Builds the savePassword link that carries the reset token and logs it.
	private String passwordResetTokenMail(String applicationUrl, String token) {
		String url = applicationUrl + "/savePassword?token=" + token;
		log.info("password reset token link is: {}", url);
		return url;
	}

	// Any reply from validatePasswordResetToken other than "valid" is passed back to the caller
	// unchanged. Only a valid token leads to finding its user and setting the new password.
	@PostMapping("/savePassword")
	public String savePassword(@RequestParam("token") String token, @RequestBody PasswordDto passwordDto) {
		String response = userService.validatePasswordResetToken(token);
		if (response.equalsIgnoreCase("valid")) {
			User user = userService.findByToken(token);
			if (user != null) {
				userService.changePassword(passwordDto, user);
				return "password reset successfull";
			} else {
				return "user not found";
			}
		}
		return response;

	}

	// The password changes only when the account is enabled and the old password from the DTO
	// matches the stored one.
	@PostMapping("/changePassword")
	public String changePassword(@RequestBody PasswordDto passwordDto) throws UserNotFoundException {
		User user = userService.findByEmail(passwordDto.getEmail());
		if (user.getEnabled()) {
			Boolean result = userService.validateOldPassword(passwordDto.getOldPassword(), user);
			log.info(result.toString());
			if (result) {
				userService.changePassword(passwordDto, user);
				return "Password Change Successfull";
			} else {
				return "old password not matching";
			}
		}
		return "account disabled";

	}

	// Returns every user with no paging.
	@GetMapping("/listUsers")
	public List<User> getAllUsers() {
		log.info("inside getAllUsers method of controller");
		return userService.getAllUsers();
	}

	// An unknown id raises UserNotFoundException, which becomes a 404 response.
	@GetMapping("/getUserById/{id}")
	public User getUserById(@PathVariable Long id) throws UserNotFoundException {
		log.info("inside getUserById method of controller");
		return userService.getUserById(id);
	}

	// The email comes from the path, and an unknown one becomes a 404 through the exception
	// advice.
	@GetMapping("/getUserByEmail/{email}")
	public User getUserByEmail(@PathVariable String email) throws UserNotFoundException {
		log.info("inside getUserByEmail method of controller");
		return userService.getUserByEmail(email);
	}

	// A missing id raises UserNotFoundException before the success text is returned.
	@DeleteMapping("/deleteUser/{id}")
	public String deleteUser(@PathVariable Long id) throws UserNotFoundException {
		log.info("inside deleteUser method of controller");
		userService.deleteUser(id);
		return "user deleted Successfully";
	}

	// Any result other than "valid" is reported as "account disabled", whatever the service's
	// actual reason.
	@PutMapping("/updateUser/{id}")
	public String updateUser(@PathVariable Long id, @RequestBody UserDto userDto) throws UserNotFoundException {
		log.info("inside update User method of controller");
		String result = userService.updateUser(id, userDto);
		if (result.equalsIgnoreCase("valid")) {
			return "user updated successfully";
		}
		return "account disabled";

	}
}
