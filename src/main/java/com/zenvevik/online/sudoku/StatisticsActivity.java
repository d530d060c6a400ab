/*
 * Shows a logged-in user's puzzle statistics as text, a level progress bar, per-difficulty
 * percentages and a pie chart; when no user id is stored, it shows login and home buttons instead.
 * Each resume reads "user_id" from "sudoku_prefs". A non-empty id swaps the layouts, opens a
 * progress dialog and starts StatisticsTask with this activity. displayStatistics takes a map of
 * string values keyed by stat name and fills only the views whose keys are present. onCreate also
 * loads a banner ad.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class StatisticsActivity extends Activity {

	/**
	 * Set in onResume from "user_id", and an empty string when nobody is logged in. It is
	 * package-visible like loadingDialog, which holds the progress dialog opened in
	 * fetchStatistics.
	 */
	String userId;
	Dialog loadingDialog;
	
	private Tracker tracker;

	private void loadStatistics() {
		fetchStatistics();
	}

	/**
	 * Every numeric entry is parsed with Integer.parseInt, so a value that is not a plain integer
	 * throws NumberFormatException.
	 */
	void displayStatistics(Map<String, String> stats) {
		if (stats.containsKey("level")) {
			TextView levelText = (TextView) findViewById(R.id.stats_level);
			levelText.setText(String.format(getString(R.string.statsLevel),
					stats.get("level")));
			if (stats.containsKey("experience") && stats.containsKey("delta")) {
				// The target shown is the level after the current one. With level 3, experience
				// 120 and delta 200, the bar shows 120 of 200 and the text reports 80 points left
				// to level 4.
				Integer level = Integer.parseInt(stats.get("level")) + 1;
				Integer experience = Integer.parseInt(stats.get("experience"));
				Integer deltaToNextLevel = Integer
						.parseInt(stats.get("delta"));
				ProgressBar progressBar = (ProgressBar) findViewById(R.id.stats_progress);
				progressBar.setMax(deltaToNextLevel);
				progressBar.setProgress(experience);
				TextView experienceText = (TextView) findViewById(R.id.progressText);
				experienceText.setText(experience.toString() + " XP");
				TextView xpLevel = (TextView) findViewById(R.id.stats_points_left);
				xpLevel.setText(String.format(
						getString(R.string.xpPointsLeft),
						String.valueOf(deltaToNextLevel - experience),
						String.valueOf(level)));
			}
		}
		if (stats.containsKey("puzzle_solved")) {
			TextView totalSolved = (TextView) findViewById(R.id.stats_total_solved);
			totalSolved.setText(String.format(
					getString(R.string.statsTotalSolved),
					stats.get("puzzle_solved")));
		}
		// Counts start at 0, so a missing key counts as no puzzles of that difficulty in the
		// totals and the chart.
		int numEasy = 0;
		if (stats.containsKey("num_easy")) {
			TextView numEasyTextView = (TextView) findViewById(R.id.stats_total_easy);
			numEasyTextView.setText(stats.get("num_easy"));
			numEasy = Integer.parseInt(stats.get("num_easy"));
		}
		int numMedium = 0;
		if (stats.containsKey("num_medium")) {
			TextView numMediumTextView = (TextView) findViewById(R.id.stats_total_medium);
			numMediumTextView.setText(stats.get("num_medium"));
			numMedium = Integer.parseInt(stats.get("num_medium"));
		}
		int numHard = 0;
		if (stats.containsKey("num_hard")) {
			TextView numHardTextView = (TextView) findViewById(R.id.stats_total_hard);
			numHardTextView.setText(stats.get("num_hard"));
			numHard = Integer.parseInt(stats.get("num_hard"));
		}
		int numVeryHard = 0;
		if (stats.containsKey("num_very_hard")) {
			TextView numVeryHardTextView = (TextView) findViewById(R.id.stats_total_very_hard);
			numVeryHardTextView.setText(stats.get("num_very_hard"));
			numVeryHard = Integer.parseInt(stats.get("num_very_hard"));
		}
		int totalSolved = numEasy + numMedium + numHard + numVeryHard;
		// Percentages use integer division and truncate, so counts 1, 1, 1, 0 give 33%, 33%, 33%,
		// 0%, which sum to 99. A total of 0 skips the division altogether and hides the chart and
		// the breakdown instead.
		if (totalSolved != 0) {
			TextView numEasyPercent = (TextView) findViewById(R.id.stats_easy_percent);
			numEasyPercent.setText(String.valueOf((numEasy * 100) / totalSolved)
					+ "%");
			TextView numMediumPercent = (TextView) findViewById(R.id.stats_medium_percent);
			numMediumPercent.setText(String
					.valueOf((numMedium * 100) / totalSolved) + "%");
			TextView numHardPercent = (TextView) findViewById(R.id.stats_hard_percent);
			numHardPercent
					.setText(String.valueOf((numHard * 100) / totalSolved) + "%");
			TextView numVeryHardPercent = (TextView) findViewById(R.id.stats_very_hard_percent);
			numVeryHardPercent.setText(String.valueOf((numVeryHard * 100)
					/ totalSolved)
					+ "%");

			PieGraph pg = (PieGraph) findViewById(R.id.graph);
			// Existing slices are cleared first, so a repeated load, for example after another
			// resume, does not stack a second set. Slices are then added in the order easy,
			// medium, hard, very hard.
			pg.removeSlices();

			PieSlice slice = new PieSlice();
			slice.setColor(Color.parseColor("#ff669900"));
			slice.setValue(numEasy);
			pg.addSlice(slice);

			slice = new PieSlice();
			slice.setColor(Color.parseColor("#ffcc0000"));
			slice.setValue(numMedium);
			pg.addSlice(slice);

			slice = new PieSlice();
			slice.setColor(Color.parseColor("#ff0099cc"));
			slice.setValue(numHard);
			pg.addSlice(slice);

			slice = new PieSlice();
			slice.setColor(Color.parseColor("#ffffbb33"));
			slice.setValue(numVeryHard);
			pg.addSlice(slice);
		} else {
			findViewById(R.id.graphLayout).setVisibility(View.GONE);
			findViewById(R.id.statisticsLayout).setVisibility(View.GONE);
		}
		if (stats.containsKey("avarage_easy")) {
			TextView avgEasy = (TextView) findViewById(R.id.stats_average_easy);
			avgEasy.setText(formatDuration(stats.get("avarage_easy")));
		}
		if (stats.containsKey("avarage_medium")) {
			TextView avgMedium = (TextView) findViewById(R.id.stats_average_medium);
			avgMedium.setText(formatDuration(stats.get("avarage_medium")));
		}
		if (stats.containsKey("avarage_hard")) {
			TextView avgHard = (TextView) findViewById(R.id.stats_average_hard);
			avgHard.setText(formatDuration(stats.get("avarage_hard")));
		}
		if (stats.containsKey("avarage_very_hard")) {
			TextView avgVeryHard = (TextView) findViewById(R.id.stats_average_very_hard);
			avgVeryHard.setText(formatDuration(stats.get("avarage_very_hard")));
		}
	}

	private void setupLoginButtons() {
		findViewById(R.id.statsLoginBtn).setOnClickListener(
				new StatisticsLoginClickListener(this));
		findViewById(R.id.statsHomeBtn).setOnClickListener(
				new StatisticsHomeClickListener(this));
	}

	private void fetchStatistics() {
		// The dialog is shown before the task starts and is kept in loadingDialog, so the task,
		// which receives this activity, can reach it.
		loadingDialog = ProgressDialog.show(StatisticsActivity.this,
				getString(R.string.loadingData), getString(R.string.pleaseWait));
		new StatisticsTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_layout);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("StatisticsActivity", "Setting screen name: StatisticsScreen");
		tracker.setScreenName("StatisticsScreen");

		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		SharedPreferences prefs = getSharedPreferences("sudoku_prefs",
				Context.MODE_PRIVATE);
		// The assignment inside the test also stores the id in userId for the task. A missing key
		// reads as an empty string and counts as logged out.
		boolean isLoggedIn = !(userId = prefs.getString("user_id", ""))
				.isEmpty();
		if (isLoggedIn) {
			findViewById(R.id.stats_logged_in).setVisibility(View.VISIBLE);
			findViewById(R.id.stats_not_logged_in).setVisibility(View.GONE);
			loadStatistics();
		} else {
			findViewById(R.id.stats_not_logged_in).setVisibility(View.VISIBLE);
			findViewById(R.id.stats_logged_in).setVisibility(View.GONE);
			setupLoginButtons();
		}
	}

	/**
	 * Splits a count of seconds into days, hours, minutes and seconds, each being the total in
	 * that unit minus what the next larger unit already covers; 90061 gives 1 day, 1 hour, 1
	 * minute and 1 second. Zero parts are left out, so 3600 gives only the hour part and 0 gives
	 * an empty string. Newlines are stripped first because parseInt rejects them.
	 */
	public String formatDuration(String dur) {
		int seconds = Integer.parseInt(dur.replace("\n", ""));
		StringBuilder duration = new StringBuilder();
		int days = (int) TimeUnit.SECONDS.toDays(seconds);
		long hours = TimeUnit.SECONDS.toHours(seconds) - (days * 24);
		long minute = TimeUnit.SECONDS.toMinutes(seconds)
				- (TimeUnit.SECONDS.toHours(seconds) * 60);
		long second = TimeUnit.SECONDS.toSeconds(seconds)
				- (TimeUnit.SECONDS.toMinutes(seconds) * 60);

		if (days != 0) {
			duration.append(days + " " + getString(R.string.daysShort));
		}
		if (hours != 0) {
			duration.append(hours + " " + getString(R.string.hoursShort));
		}
		if (minute != 0) {
			duration.append(minute + " " + getString(R.string.minutesShort));
		}
		if (second != 0) {
			duration.append(second + " " + getString(R.string.secondsShort));
		}
		return duration.toString();
	}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
