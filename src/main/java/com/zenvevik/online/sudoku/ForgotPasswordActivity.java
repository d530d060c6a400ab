/*
 * A user asks for their password by email on this screen. The button's listener hands the typed
 * address to startPasswordRecovery, which runs ForgotPasswordTask. The task's answer comes back
 * through showRecoverResult as a RecoverResultRunnable on the UI thread.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ForgotPasswordActivity extends Activity {

	private Tracker tracker;

	static void startPasswordRecovery(ForgotPasswordActivity activity, String email) {
		new ForgotPasswordTask(activity, email).execute();
	}

	/**
	 * Called off the UI thread with whether the server sent the email.
	 */
	static void showRecoverResult(ForgotPasswordActivity activity, boolean success) {
		// The task's thread may not touch views, so the result is shown from the UI thread.
		activity.runOnUiThread(new RecoverResultRunnable(activity, success));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password_layout);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();
		findViewById(R.id.recoverPasswordButton).setOnClickListener(new RecoverPasswordClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("ForgotPasswordActivity", "Setting screen name: ForgotPasswordScreen");
		tracker.setScreenName("ForgotPasswordScreen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
