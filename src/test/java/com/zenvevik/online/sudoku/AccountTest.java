/*
 * Drives the login, sign-up and recovery screens under Robolectric against the local server that
 * AppTestCase starts. The tests check dialogs, views and the stored user_id, and use fetch to ask
 * the server what the app's calls changed. The helpers reach a screen by clicking through from the
 * one before, and the dialog helpers act on the latest dialog. For that reason a test clears it
 * with ShadowDialog.reset before waiting for a dialog that comes from another task.
 */
package com.zenvevik.online.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;


public class AccountTest extends AppTestCase {

	static LoginActivity login(String email, String password) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.profileButton).performClick();
		// open asserts that the profile button started LoginActivity, then builds that screen from
		// the started intent.
		LoginActivity login = open(main, LoginActivity.class);
		type(login, R.id.emailEditText, email);
		type(login, R.id.passwordEditText, password);
		login.findViewById(R.id.loginButton).performClick();
		return login;
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Waits for a dialog and returns the text of its view. */
	static String dialogText(int id) {
		// Task results arrive through runOnUiThread, so the main looper must run before the dialog
		// exists.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString().trim();
	}

	static void click(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	static SignUpActivity signUp(String name, String email, String password, String retyped) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.signUpButton).performClick();
		SignUpActivity signUp = open(login, SignUpActivity.class);
		type(signUp, R.id.usernameEditText, name);
		type(signUp, R.id.emailEditText, email);
		type(signUp, R.id.passwordEditText, password);
		type(signUp, R.id.passwordReTypeEditText, retyped);
		signUp.findViewById(R.id.signUpScreenButton).performClick();
		return signUp;
	}

	@Test
	public void loginShowsSuccessAndKeepsUser() {
		LoginActivity login = login("anna@example.com", "secret1");
		waitUntil(() -> login.findViewById(R.id.loginSuccessfulLayout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, login.findViewById(R.id.loginFormLayout).getVisibility());
		// The id expected for this account is 1, and the login must have stored it.
		assertEquals("1", prefs().getString("user_id", "").trim());
		login.findViewById(R.id.mainMenuButton).performClick();
		started(login, MainActivity.class);
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		LoginActivity login = login("anna@example.com", "secret2");
		assertEquals("Wrong email or password", dialogText(R.id.dialogMessageTV));
		click(R.id.dialogGreenBtn);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, login.findViewById(R.id.loginFormLayout).getVisibility());
		// A failed login must leave no user_id behind at all.
		assertFalse(prefs().contains("user_id"));
	}

	@Test
	public void credentialsAreSentAsTyped() {
		// The + in the email and the & and space in the password carry meaning in a URL query, so
		// they reach the server intact only if the app encodes them.
		signUp("new player", "new+1@example.com", "p&ss word", "p&ss word");
		assertEquals("Your account was created", dialogText(R.id.dialogMessageTV));
		// The query below encodes by hand: + as %2B, @ as %40, & as %26 and space as %20. It
		// returns the new id only if sign-up stored the values exactly as typed.
		assertEquals("user_id=71", fetch("LOGIN&email=new%2B1%40example.com&password=p%26ss%20word").trim());
		// Drops the user id that sign-up stored, so the login below starts logged out.
		prefs().edit().clear().commit();
		LoginActivity login = login("new+1@example.com", "p&ss word");
		waitUntil(() -> login.findViewById(R.id.loginSuccessfulLayout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void noConnectionIsShown() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			// The port was free a moment ago and nothing listens on it once the socket closes, so
			// every request is refused. This overrides the address AppTestCase set before the
			// test.
			System.setProperty("sudoku.server", "http://127.0.0.1:" + closed.getLocalPort());
		}
		login("anna@example.com", "secret1");
		assertEquals("No internet connection", dialogText(R.id.dialogMessageTV));
		// Clears the latest dialog, so dialogText waits for the recovery dialog instead of reading
		// the login one.
		ShadowDialog.reset();
		ForgotPasswordActivity forgot = Robolectric.setupActivity(ForgotPasswordActivity.class);
		type(forgot, R.id.emailRecoverEditText, "anna@example.com");
		forgot.findViewById(R.id.recoverPasswordButton).performClick();
		assertEquals("We could not send the email. Check the address and your connection", dialogText(R.id.dialogMessageTV));
	}

	@Test
	public void signUpChecksFields() {
		// An empty email fails the fill-in check, and then differing passwords fail the match
		// check.
		signUp("newbie", "", "pw1", "pw1");
		assertEquals("Please fill in every field", dialogText(R.id.dialogMessageTV));
		signUp("newbie", "new@example.com", "pw1", "pw2");
		assertEquals("The passwords do not match", dialogText(R.id.dialogMessageTV));
	}

	@Test
	public void signUpCarriesGuestProgress() throws Exception {
		// Guest progress is kept in preferences before an account exists; the test checks what
		// sign-up passes on to the server.
		prefs().edit().putFloat("pref_user_xp", 250.5f).putInt("pref_user_level", 5)
				.putInt("pref_user_easy_no", 3).putInt("pref_user_easy_avg", 600)
				.putInt("pref_user_medium_no", 2).putInt("pref_user_medium_avg", 800).commit();
		SignUpActivity signUp = signUp("newbie", "new@example.com", "pw1", "pw1");
		assertEquals("Your account was created", dialogText(R.id.dialogMessageTV));
		assertEquals("71", prefs().getString("user_id", "").trim());
		String stats = fetch("STATISTICS&user_id=71");
		assertTrue(stats, stats.startsWith("level=3,experience=250,"));
		assertTrue(stats, stats.contains("num_easy=3,num_medium=2,num_hard=0,"));
		// The expected averages are the stored values divided by the game counts: 600 over 3 is
		// 200, and 800 over 2 is 400.
		assertTrue(stats, stats.contains("avarage_easy=200,avarage_medium=400,"));
		click(R.id.dialogGreenBtn);
		started(signUp, MainActivity.class);
	}

	@Test
	public void signUpWithUsedEmailOrTakenName() {
		SignUpActivity signUp = signUp("newbie", "anna@example.com", "pw1", "pw1");
		assertEquals("This email is already registered", dialogText(R.id.dialogMessageTV));
		click(R.id.dialogBlueBtn);
		started(signUp, ForgotPasswordActivity.class);
		ShadowDialog.reset();
		signUp = signUp("anna", "new@example.com", "pw1", "pw1");
		// This dialog uses another layout, with its message under dialogMessage and a spinner of
		// names.
		assertEquals("This user name is taken", dialogText(R.id.dialogMessage));
		Dialog names = ShadowDialog.getLatestDialog();
		((Spinner) names.findViewById(R.id.dialogSpinner)).setSelection(1);
		// Choosing the spinner's second entry closes the dialog and fills the name field with the
		// taken name plus 1.
		waitUntil(() -> !names.isShowing());
		assertEquals("anna1", ((TextView) signUp.findViewById(R.id.usernameEditText)).getText().toString());
	}

	@Test
	public void forgotPasswordForUnknownAndKnownEmail() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forgotPasswordButton).performClick();
		ForgotPasswordActivity forgot = open(login, ForgotPasswordActivity.class);
		type(forgot, R.id.emailRecoverEditText, "nobody@example.com");
		forgot.findViewById(R.id.recoverPasswordButton).performClick();
		assertEquals("We could not send the email. Check the address and your connection", dialogText(R.id.dialogMessageTV));
		click(R.id.dialogGreenBtn);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.reset();
		type(forgot, R.id.emailRecoverEditText, "anna@example.com");
		forgot.findViewById(R.id.recoverPasswordButton).performClick();
		assertEquals("We sent you an email with your password", dialogText(R.id.dialogMessageTV));
		click(R.id.dialogGreenBtn);
		// After success the green button finishes the recovery screen, while after the failure
		// above it only closed the dialog.
		assertTrue(forgot.isFinishing());
	}
}
