/*
 * Runs end-to-end checks of the /home endpoints through MockMvc on a full application context,
 * comparing plain-text or JSON responses. Verification tokens come from the injected
 * EventListener, which the tests rely on to hold the most recently issued one, while other tokens,
 * ids and password hashes are read straight from the database. Each test uses its own email
 * addresses, and every registered account has the password pw1.
 */
package com.brasarel.Amaze;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.brasarel.Amaze.event.EventListener;

import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class UserControllerTest {
	@Autowired
	private MockMvc mockMvc;
	@Autowired
	private EventListener eventListener;
	@Autowired
	private PasswordEncoder passwordEncoder;
	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Sends the JSON string as the request body with a JSON content type.
	 */
	private ResultActions call(MockHttpServletRequestBuilder request, String json) throws Exception {
		return mockMvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(json));
	}

	private ResultActions call(MockHttpServletRequestBuilder request) throws Exception {
		return mockMvc.perform(request);
	}

	/**
	 * Registers a user with password pw1 and optionally enables it by validating the token the
	 * listener captured, then returns the id read back from the users table.
	 */
	private Long register(String email, boolean enable) throws Exception {
		call(post("/home/registration"), "{\"firstName\":\"Ann\",\"email\":\"" + email + "\",\"password\":\"pw1\"}")
				.andExpect(content().string(startsWith("User Registered Suucessfull")));
		if (enable) {
			call(get("/home/validateToken?token=" + eventListener.getToken())).andExpect(content().string("valid"));
		}
		// Exact match on the email as sent, so the case used when registering must be used here.
		return jdbc.queryForObject("select id from users where email = ?", Long.class, email);
	}

	private String token(String table, Long user) {
		// Newest row for the user by descending id, so after two reset requests the second token
		// is used; with no rows, get(0) throws.
		return jdbc.queryForList("select token from " + table + " where user_id = ? order by id desc", String.class, user)
				.get(0);
	}

	private boolean hasPassword(Long user, String password) {
		// The column holds a hash, so the raw password is checked through the same encoder.
		return passwordEncoder.matches(password,
				jdbc.queryForObject("select password from users where id = ?", String.class, user));
	}

	@Test
	void registrationAndVerification() throws Exception {
		// Not enabled yet, so the first validation below is the one that flips enabled from false
		// to true.
		Long user = register("reg@x.org", false);
		call(get("/home/getUserById/" + user)).andExpect(jsonPath("$.enabled").value(false));
		call(get("/home/validateToken?token=" + eventListener.getToken())).andExpect(content().string("valid"));
		call(get("/home/getUserById/" + user)).andExpect(jsonPath("$.enabled").value(true));
		call(get("/home/validateToken?token=unknown")).andExpect(content().string("invalid"));
		Long late = register("late@x.org", false);
		// Moves the newest user's expiration a minute into the past, so validation reports
		// "expired" and deletes the row, which the last assertion checks.
		jdbc.update("update user_token set expiration_time = ? where user_id = ?", LocalDateTime.now().minusMinutes(1),
				late);
		call(get("/home/validateToken?token=" + eventListener.getToken())).andExpect(content().string("expired"));
		assertThat(jdbc.queryForList("select token from user_token where user_id = ?", late)).isEmpty();
	}

	@Test
	void resendReplacesVerificationToken() throws Exception {
		Long user = register("resend@x.org", false);
		// Captured before the second registration replaces what the listener holds.
		String oldToken = eventListener.getToken();
		register("other@x.org", false);
		String otherToken = eventListener.getToken();
		call(get("/home/resendVerificationToken?token=" + oldToken)).andExpect(content().string("verification token sent"));
		call(get("/home/validateToken?token=" + oldToken)).andExpect(content().string("invalid"));
		// The regenerated string is read from the database because the listener now holds the
		// other user's token, which must stay valid.
		call(get("/home/validateToken?token=" + token("user_token", user))).andExpect(content().string("valid"));
		call(get("/home/validateToken?token=" + otherToken)).andExpect(content().string("valid"));
	}

	@Test
	void resetPasswordThenSavePassword() throws Exception {
		Long user = register("reset@x.org", true);
		// The uppercase address still finds the user through the case-insensitive lookup, leaving
		// two reset tokens for the same user.
		for (String email : new String[] { "RESET@x.org", "reset@x.org" }) {
			call(post("/home/resetPassword"), "{\"email\":\"" + email + "\"}")
					.andExpect(content().string("link for reset the password had sent to your mail"));
		}
		// The body has only newPassword; the user comes from the token.
		call(post("/home/savePassword?token=" + token("password_reset_token", user)), "{\"newPassword\":\"pw2\"}")
				.andExpect(content().string("password reset successfull"));
		assertThat(hasPassword(user, "pw2")).isTrue();
		call(post("/home/savePassword?token=unknown"), "{\"newPassword\":\"pw3\"}").andExpect(content().string("invalid"));
	}

	@Test
	void disabledAccountAndUnknownEmail() throws Exception {
		// A never-verified account is refused for reset and update, while an unknown email yields
		// 404.
		Long user = register("disabled@x.org", false);
		call(post("/home/resetPassword"), "{\"email\":\"disabled@x.org\"}").andExpect(content().string("account disabled"));
		call(put("/home/updateUser/" + user), "{\"firstName\":\"Bo\"}").andExpect(content().string("account disabled"));
		call(post("/home/resetPassword"), "{\"email\":\"nobody@x.org\"}").andExpect(status().isNotFound());
	}

	@Test
	void changePasswordChecksOldPassword() throws Exception {
		Long user = register("change@x.org", true);
		// Template filled with the old password for each attempt; the wrong one must leave pw1 in
		// place for the second call to succeed.
		String json = "{\"email\":\"change@x.org\",\"oldPassword\":\"%s\",\"newPassword\":\"pw3\"}";
		call(post("/home/changePassword"), String.format(json, "wrong"))
				.andExpect(content().string("old password not matching"));
		call(post("/home/changePassword"), String.format(json, "pw1"))
				.andExpect(content().string("Password Change Successfull"));
		assertThat(hasPassword(user, "pw3")).isTrue();
	}

	@Test
	void listAndReadUsers() throws Exception {
		// Stored with its capital letter, listed as given and found by the lowercase address; a
		// miss returns the error body with status NOT_FOUND and a message.
		Long user = register("Read@x.org", false);
		call(get("/home/listUsers")).andExpect(jsonPath("$[*].email", hasItem("Read@x.org")));
		call(get("/home/getUserByEmail/read@x.org")).andExpect(jsonPath("$.id").value(user));
		call(get("/home/getUserByEmail/none@x.org")).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.status").value("NOT_FOUND")).andExpect(jsonPath("$.message").isNotEmpty());
	}

	@Test
	void updateUser() throws Exception {
		Long user = register("update@x.org", true);
		// The email changes too, and the follow-up read by id confirms all three fields.
		call(put("/home/updateUser/" + user), "{\"firstName\":\"Bo\",\"lastName\":\"Kim\",\"email\":\"bo@x.org\"}")
				.andExpect(content().string("user updated successfully"));
		call(get("/home/getUserById/" + user)).andExpect(jsonPath("$.firstName").value("Bo"))
				.andExpect(jsonPath("$.lastName").value("Kim")).andExpect(jsonPath("$.email").value("bo@x.org"));
	}

	@Test
	void deleteUserWithTokens() throws Exception {
		Long user = register("delete@x.org", true);
		// Leaves a reset token row pointing at the user, so the delete must also remove dependent
		// token rows.
		call(post("/home/resetPassword"), "{\"email\":\"delete@x.org\"}");
		call(delete("/home/deleteUser/" + user)).andExpect(content().string("user deleted Successfully"));
		call(get("/home/getUserById/" + user)).andExpect(status().isNotFound());
	}
}
