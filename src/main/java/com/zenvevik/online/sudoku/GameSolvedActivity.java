/*
 * Shows a finished puzzle's solve time and saves it as the best for its difficulty when it is
 * lower. It then runs FetchStatsTask on the intent's URL, and the reply comes back through
 * handleLevelStats to be drawn by ShowLevelStatsRunnable on the UI thread. The star row starts
 * from the rating in the intent, and each star gets a RateLevelListener carrying its own rating, 1
 * to 5. The other buttons share the time or move to the main menu, scoreboard and statistics.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Shown when a puzzle is solved: the time, the server's averages and the XP earned, with rating,
 * sharing and the way on to the other screens.
 */
public class GameSolvedActivity extends Activity {

	SharedPreferences preferences;
	boolean loggedIn;
	/** The best time in seconds for this difficulty before this game. */
	long bestTime;
	int puzzleNumber;

	private final int[] starIds = new int[] { R.id.star1, R.id.star2, R.id.star3,
			R.id.star4, R.id.star5 };
	private Tracker tracker;

	/**
	 * Formats a time in seconds as minutes and seconds, e.g. 95 as 1:35.
	 */
	final String formatTime(long seconds) {
		// Integer division gives the whole minutes, and the remainder is padded to two digits: 605
		// gives 10:05.
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * Called off the UI thread with the server's reply to the solve, or "" when the request failed.
	 */
	final void handleLevelStats(String response) {
		runOnUiThread(new ShowLevelStatsRunnable(this, response));
	}

	final void sendRating(int level, int rating) {
		new SubmitRatingTask(this, level, rating).execute();
	}

	final void updateRating(double rating) {
		// Stars below the whole part are full, and the next star is half only when there is a
		// fraction. So 3.5 gives three full, one half and one empty, while 3.0 gives three full
		// and two empty.
		int fullStars = (int) Math.floor(rating);
		for (int i = 0; i < 5; ++i) {
			int star = i < fullStars ? R.drawable.start_enabled
					: (i == fullStars && rating > fullStars ? R.drawable.star_half_enabled
							: R.drawable.star_disabled);
			((ImageView) findViewById(starIds[i])).setImageResource(star);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_solved_layout);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();

		preferences = getSharedPreferences("sudoku_prefs", Context.MODE_PRIVATE);
		loggedIn = !preferences.getString("user_id", "").isEmpty();
		puzzleNumber = getIntent().getIntExtra("extra_level_id", 0);
		// The extra is in milliseconds and is cut to whole seconds, so 95999 ms becomes 95.
		long solveTime = getIntent().getLongExtra("extra_level_time", 0) / 1000;

		String bestTimeKey = "pref_best_time_" + SudokuActivity.game.getDifficulty();
		// bestTime keeps the value stored before this game. With none stored it is Long.MAX_VALUE,
		// so the first solve of a difficulty is always saved.
		bestTime = preferences.getLong(bestTimeKey, Long.MAX_VALUE);
		if (solveTime < bestTime) {
			preferences.edit().putLong(bestTimeKey, solveTime).commit();
		}

		((TextView) findViewById(R.id.endGameTime)).setText(formatTime(solveTime));
		((TextView) findViewById(R.id.endGameType)).setText(getIntent().getStringExtra("extra_difficulty"));
		// The comparison views are hidden only when the setting was stored as false; a missing
		// setting leaves them shown.
		if (!preferences.getBoolean("pref_show_comparison_mode", true)) {
			findViewById(R.id.comparisonAvg).setVisibility(View.GONE);
			findViewById(R.id.userAvgDiffSolveTime).setVisibility(View.GONE);
		}

		updateRating(getIntent().getDoubleExtra("extra_rating", 0));
		for (int i = 0; i < 5; ++i) {
			findViewById(starIds[i]).setOnClickListener(new RateLevelListener(this, puzzleNumber, i + 1));
		}
		findViewById(R.id.shareFacebookBtn).setOnClickListener(new ShareFacebookListener(this, solveTime));
		findViewById(R.id.shareTwitterBtn).setOnClickListener(new ShareTwitterListener(this, solveTime));
		findViewById(R.id.goToMainBtn).setOnClickListener(new GoToMainListener(this));
		findViewById(R.id.goToScoreboardBtn).setOnClickListener(new GoToScoreboardListener(this));
		findViewById(R.id.goToStatisticsBtn).setOnClickListener(new GoToStatisticsListener(this));

		new FetchStatsTask(this, getIntent().getStringExtra("extra_URL_to_call")).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("GameSolvedActivity", "Setting screen name: GameSolvedScreen");
		tracker.setScreenName("GameSolvedScreen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
