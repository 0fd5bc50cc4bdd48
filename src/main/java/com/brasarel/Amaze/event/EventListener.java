/*
 * Handles RegistrationCompleteEvent by creating a UUID verification token, saving it for the
 * event's user through UserService, and logging the validateToken link built from the event's URL.
 */
package com.brasarel.Amaze.event;

import com.brasarel.Amaze.entity.User;
import com.brasarel.Amaze.service.UserService;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class EventListener implements ApplicationListener<RegistrationCompleteEvent> {
	private static final Logger log = LoggerFactory.getLogger(EventListener.class);
	/**
	 * The listener is a singleton component, so this holds only the most recent token and each
	 * event overwrites it.
	 */
	private String token;
	@Autowired
	private UserService userService; 
	
	@Override
	public void onApplicationEvent(RegistrationCompleteEvent event) {
		User user = event.getUser();
		String token = UUID.randomUUID().toString();
		// The local token is saved and also stored in the field so getToken can return it.
		this.token=token;
		userService.save(user, token);
		String url = event.getUrl() + "/validateToken?token=" + token;
		log.info("click on this link to verify your account: {}", url);
	}

	public String getToken() {
		return token;
	}
	
	public UserService getUserService() {
		return userService;
	}

}
