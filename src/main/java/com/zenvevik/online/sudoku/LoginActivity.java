/*
 * On this login screen the login button's listener calls login, which runs LoginTask off the UI
 * thread. The task reports through onLoginResult, which shows the outcome with a
 * LoginResultRunnable on the UI thread. The other buttons lead to sign-up, password recovery and
 * the main menu.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LoginActivity extends Activity {

	private Tracker tracker;

	final void login(String email, String password) {
		new LoginTask(this, email, password).execute();
	}

	/**
	 * Called off the UI thread with the user id, or the server's error message or a no-connection one.
	 */
	final void onLoginResult(String userId, String errorMessage) {
		// Views may only be changed on the UI thread, so the result is handed over as a runnable
		// rather than shown here.
		runOnUiThread(new LoginResultRunnable(this, userId, errorMessage));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();
		findViewById(R.id.loginButton).setOnClickListener(new SubmitLoginListener(this));
		findViewById(R.id.signUpButton).setOnClickListener(new SignUpClickListener(this));
		findViewById(R.id.forgotPasswordButton).setOnClickListener(new GoToForgotPasswordListener(this));
		findViewById(R.id.mainMenuButton).setOnClickListener(new MainMenuClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("LoginActivity", "Setting screen name: LoginScreen");
		tracker.setScreenName("LoginScreen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
