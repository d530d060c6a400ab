/*
 * Loads a profile with ProfileLoadTask while a progress dialog is up. Once the task has filled
 * profile it calls fillProfile, which shows the fields on the UI thread through
 * ProfileFillRunnable.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * A user's profile: the logged-in user's, or the one a scoreboard row names.
 */
public class ProfileActivity extends Activity {

	String userId;
	Map<String, String> profile;
	Dialog loadingDialog;

	private Tracker tracker;

	/**
	 * Called off the UI thread once profile holds the server's fields.
	 */
	final void fillProfile() {
		runOnUiThread(new ProfileFillRunnable(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_layout);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();

		userId = getIntent().getStringExtra("user_id_extra");
		// No user_id_extra means the profile is the device's own user, read from the stored
		// user_id; that value is empty when no one is logged in.
		if (userId == null) {
			userId = getSharedPreferences("sudoku_prefs", Context.MODE_PRIVATE).getString("user_id", "");
		}
		// The dialog is opened before the task starts, so it is already showing when results
		// arrive.
		loadingDialog = ProgressDialog.show(this, getString(R.string.loadingData),
				getString(R.string.pleaseWait));
		new ProfileLoadTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("ProfileActivity", "Setting screen name: ProfileScreen");
		tracker.setScreenName("ProfileScreen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
