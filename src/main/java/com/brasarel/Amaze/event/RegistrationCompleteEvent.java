/*
 * Spring application event carrying a registered user, also used as the event source, and a URL
 * string for the listener.
 */
package com.brasarel.Amaze.event;

import com.brasarel.Amaze.entity.User;

import org.springframework.context.ApplicationEvent;

public class RegistrationCompleteEvent extends ApplicationEvent {
	private User user;
	private String url;

	public RegistrationCompleteEvent(User user, String url) {
		super(user);
		this.user = user;
		this.url = url;
	}

	public User getUser() {
		return user;
	}

	public String getUrl() {
		return url;
	}
}
