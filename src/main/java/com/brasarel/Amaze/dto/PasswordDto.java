/*
 * Carries the request body for password changes and resets: the account email, the current
 * password to check and the new password to encode and store.
 */
package com.brasarel.Amaze.dto;

public class PasswordDto {
	private String email;
	private String oldPassword;
	private String newPassword;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
