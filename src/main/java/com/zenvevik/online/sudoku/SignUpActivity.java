/*
 * Collects sign-up fields, checks them, and passes the guest's locally stored progress to
 * SignUpTask along with the account request. readInputFields copies the four text boxes into
 * fields that validateInput then checks, so readInputFields has to run first. Each show method
 * builds a dialog runnable and sends it through runOnUiThread, so a background task can call it.
 * The tracker from SudokuApplication logs a screen view on each resume.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenvevik.online.sudoku.util.SudokuUtils;

public class SignUpActivity extends Activity {

	/**
	 * Filled by readInputFields and package-visible, so code given this activity can read them.
	 */
	String username;
	String password;
	private String confirmPassword;
	String email;
	
	private Tracker tracker;

	final void sendUserStats() {
		SharedPreferences prefs = getSharedPreferences(
				"sudoku_prefs", Context.MODE_PRIVATE);
		int totalEasyLevels = prefs.getInt("pref_user_easy_no", 0);
		int totalMediumLevels = prefs.getInt("pref_user_medium_no", 0);
		int totalHardLevels = prefs.getInt("pref_user_hard_no", 0);
		int totalVeryHardLevels = prefs.getInt("pref_user_very_hard_no", 0);
		// Each average divides a stored per-difficulty total by that difficulty's puzzle count, so
		// 600 over 4 gives 150.0. A zero count yields 0 instead of the NaN or infinity that a
		// double division by zero would give.
		double averageEasyLevels = totalEasyLevels != 0 ? (double) prefs.getInt(
				"pref_user_easy_avg", 0) / totalEasyLevels : 0;
		double averageMediumLevels = totalMediumLevels != 0 ? (double) prefs.getInt(
				"pref_user_medium_avg", 0) / totalMediumLevels : 0;
		double averageHardLevels = totalHardLevels != 0 ? (double) prefs.getInt(
				"pref_user_hard_avg", 0) / totalHardLevels : 0;
		double averageVeryHardLevels = totalVeryHardLevels != 0 ? (double) prefs.getInt(
				"pref_user_very_hard_avg", 0) / totalVeryHardLevels : 0;

		// Guest XP and level default to 0 when they were never saved, and the task receives all
		// ten values at once.
		float guestXP = prefs.getFloat("pref_user_xp", 0);
		int guestLevel = prefs.getInt("pref_user_level", 0);
		new SignUpTask(this, guestXP, guestLevel, totalEasyLevels,
				averageEasyLevels, totalMediumLevels, averageMediumLevels,
				totalHardLevels, averageHardLevels, totalVeryHardLevels,
				averageVeryHardLevels).execute();
	}

	/**
	 * Can be called from any thread: runOnUiThread runs the runnable at once when already on the
	 * UI thread and posts it there otherwise.
	 */
	final void showMessage(String message) {
		SignUpActivity.this
				.runOnUiThread(new SameEmailDialogRunnable(this, message));
	}

	final void showFormattedMessage(String message, String[] userNames) {
		SignUpActivity.this.runOnUiThread(new ChooseNameDialogRunnable(this,
				message, userNames));
	}

	final void showError(String message) {
		SignUpActivity.this.runOnUiThread(new SignUpFailedDialogRunnable(this,
				message));
	}

	final boolean validateInput() {
		boolean success = false;
		// Empty fields are rejected before the passwords are compared. Only the first failing rule
		// shows its error, and either failure returns false. compareTo treats any difference,
		// including letter case, as a mismatch.
		if (SudokuUtils.isNullOrEmpty(username) || SudokuUtils.isNullOrEmpty(password)
				|| SudokuUtils.isNullOrEmpty(confirmPassword) || SudokuUtils.isNullOrEmpty(email)) {
			showError(getString(R.string.fieldsShouldNotBeempty));
		} else if (password.compareTo(confirmPassword) != 0) {
			showError(getString(R.string.passwordsDoNotMatch));
		} else {
			success = true;
		}

		return success;
	}

	final void showSuccess() {
		SignUpActivity.this.runOnUiThread(new SignUpSuccessDialogRunnable(this));
	}

	final void readInputFields() {
		EditText usernameEditText = (EditText) findViewById(R.id.usernameEditText);
		username = usernameEditText.getText().toString();
		EditText passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		password = passwordEditText.getText().toString();
		EditText confirmPasswordEditText = (EditText) findViewById(R.id.passwordReTypeEditText);
		confirmPassword = confirmPasswordEditText.getText().toString();
		EditText emailEditText = (EditText) findViewById(R.id.emailEditText);
		email = emailEditText.getText().toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup_layout);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();
		findViewById(R.id.signUpScreenButton).setOnClickListener(
				new SubmitSignUpListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("SignUpActivity", "Setting screen name: signUpScreen");
		tracker.setScreenName("SignUpScreen");

		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
