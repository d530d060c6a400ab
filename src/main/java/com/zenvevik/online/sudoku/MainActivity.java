/*
 * startGame opens the puzzle list for gameMode, or the rate prompt first until ChooseGameActivity
 * has stored pref_rate_answered as true. Each difficulty button has its own listener. onResume
 * rechecks the login on every return to the menu and starts LastLoggedTask for a logged-in user.
 * It also shows the resume button only while a saved game is stored.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenvevik.online.sudoku.util.SudokuUtils;
import com.zenvevik.online.sudoku.utils.IntentKeys;

/**
 * Main menu: the game modes, resuming the saved game, and the other screens.
 */
public class MainActivity extends Activity {

	int gameMode;
	boolean loggedIn;

	private Tracker tracker;

	/**
	 * Opens the game list for gameMode; until the rate prompt has been answered with rate me or
	 * no thanks, the prompt comes first and hands the mode on.
	 */
	final void startGame() {
		SharedPreferences prefs = getSharedPreferences("sudoku_prefs", Context.MODE_PRIVATE);
		// With no stored value this is false, so on a fresh install the first game goes through
		// RateMeActivity.
		boolean rateAnswered = prefs.getBoolean("pref_rate_answered", false);
		Intent intent = new Intent();
		intent.setClass(this, rateAnswered ? ChooseGameActivity.class : RateMeActivity.class);
		// The extra is set for both targets; ChooseGameActivity reads it with 5 as the default
		// when it is absent.
		intent.putExtra(IntentKeys.GAME_ID, gameMode);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();

		findViewById(R.id.easyGameButton).setOnClickListener(new Mode1ClickListener(this));
		findViewById(R.id.mediumGameButton).setOnClickListener(new Mode2ClickListener(this));
		findViewById(R.id.hardGameButton).setOnClickListener(new Mode3ClickListener(this));
		findViewById(R.id.veryHardGameButton).setOnClickListener(new Mode4ClickListener(this));
		findViewById(R.id.veryHardPlusGameButton).setOnClickListener(new Mode5ClickListener(this));
		findViewById(R.id.resumeGameButton).setOnClickListener(new ResumeGameClickListener(this));
		findViewById(R.id.scoreboardButton).setOnClickListener(new ScoreboardClickListener(this));
		findViewById(R.id.statisticsButton).setOnClickListener(new StatisticsClickListener(this));
		findViewById(R.id.settingsButton).setOnClickListener(new SettingsClickListener(this));
		findViewById(R.id.profileButton).setOnClickListener(new ProfileClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("MainActivity", "Setting screen name: MainScreen");
		tracker.setScreenName("MainScreen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		SharedPreferences prefs = getSharedPreferences("sudoku_prefs", Context.MODE_PRIVATE);
		String userId = prefs.getString("user_id", "");
		// This is recomputed on every resume, not just in onCreate, so logging in or out on
		// another screen shows up when the user returns here.
		loggedIn = !userId.isEmpty();
		if (loggedIn) {
			new LastLoggedTask(this, userId).execute();
		}
		// A missing or empty saved game hides the button with GONE, so it also takes up no space.
		boolean hasSavedGame = !SudokuUtils.isNullOrEmpty(prefs.getString("pref_saved_game", ""));
		findViewById(R.id.resumeGameButton).setVisibility(hasSavedGame ? View.VISIBLE : View.GONE);
	}
}
