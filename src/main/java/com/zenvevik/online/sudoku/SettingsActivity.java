/*
 * Shows three checkboxes for hint, error and comparison modes, fills them from the private
 * "sudoku_prefs" store when the screen is created, and writes them back when saveSettings is
 * called. Each key defaults to true when it is absent. The hint and error keys are the ones
 * SudokuActivity reads before highlighting values and marking conflicts. The shared Analytics
 * tracker is fetched in onCreate and reports a screen view on every resume.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SettingsActivity extends Activity {
	private Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_layout);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();
		// Checkboxes are filled only after setContentView, because findViewById finds views only
		// in the inflated layout.
		loadSettings();
		findViewById(R.id.saveSettingsBtn).setOnClickListener(
				new SettingsSaveClickListener(this));
		findViewById(R.id.goToHomePageSettingsBtn).setOnClickListener(
				new SettingsCancelClickListener(this));
	}

	private void loadSettings() {
		SharedPreferences prefs = getSharedPreferences(
				"sudoku_prefs", Context.MODE_PRIVATE);
		CheckBox hintMode = (CheckBox) findViewById(R.id.hintMode);
		hintMode.setChecked(prefs.getBoolean("pref_hint_mode", true));

		CheckBox errorMode = (CheckBox) findViewById(R.id.errorMode);
		errorMode.setChecked(prefs.getBoolean("pref_error_mode", true));
		
		CheckBox comparisonMode = (CheckBox) findViewById(R.id.showComparison);
		comparisonMode.setChecked(prefs.getBoolean("pref_show_comparison_mode", true));
	}

	/**
	 * Package-visible, so the listeners handed this activity can call it. commit writes
	 * synchronously, so the three values are stored by the time the method returns.
	 */
	final void saveSettings() {
		CheckBox hintMode = (CheckBox) findViewById(R.id.hintMode);
		boolean isHintModeActive = hintMode.isChecked();
		CheckBox errorMode = (CheckBox) findViewById(R.id.errorMode);
		boolean isErrorModeActive = errorMode.isChecked();
		CheckBox comparisonMode = (CheckBox) findViewById(R.id.showComparison);
		boolean isComparisonModeActive = comparisonMode.isChecked();

		SharedPreferences prefs = getSharedPreferences(
				"sudoku_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("pref_hint_mode", isHintModeActive);
		editor.putBoolean("pref_error_mode", isErrorModeActive);
		editor.putBoolean("pref_show_comparison_mode", isComparisonModeActive);
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("Settings", "Setting screen name: SettingsScreen");
		tracker.setScreenName("SettingsScreen");

		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
