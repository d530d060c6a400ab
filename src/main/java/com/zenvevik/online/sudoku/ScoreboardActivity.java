package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenvevik.online.sudoku.model.RankEntry;
import com.zenvevik.online.sudoku.util.SudokuUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ranking, a page at a time. A logged-in user sees it from the page holding their own row,
 * with pages above and below loading as the list scrolls.
 */
public class ScoreboardActivity extends Activity {

	ListView listView;
	List<RankEntry> rankEntries = new ArrayList<RankEntry>();
	/** The logged-in user's position, 0 when not known. */
	int userPosition;
	/** The page being loaded, and the page holding the user's row. */
	int currentPage, lastPage;
	/** The user's page as the server gives it. */
	int reviewPage;
	/** The lowest and highest pages loaded; alternatePage when there is no search. */
	int topPage, page, alternatePage;
	boolean shouldScroll;
	boolean topLoadLocked = true;
	int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	int lastLoadedIndex;
	boolean loading;
	ProgressDialog progressDialog;

	private Tracker tracker;

	/**
	 * The logged-in user's id; Context already has a getUserId of its own.
	 */
	final String getLoggedInUserId() {
		return getSharedPreferences("sudoku_prefs", Context.MODE_PRIVATE).getString("user_id", "");
	}

	/**
	 * The user the ranking is opened at: the logged-in user.
	 */
	final String getSearchQuery() {
		return getLoggedInUserId();
	}

	final String getUserIdByPosition(int position) {
		for (RankEntry entry : rankEntries) {
			if (entry.getPosition() == position) {
				return entry.getUserId();
			}
		}
		return null;
	}

	/**
	 * Starts the ranking at the given page.
	 */
	final void showScoreboard(boolean showProgress, int startPage) {
		topPage = page = alternatePage = startPage;
		loadScoreboard(showProgress, startPage);
	}

	final void loadScoreboard(boolean showProgress, int pageToLoad) {
		if (showProgress) {
			progressDialog = ProgressDialog.show(this, getString(R.string.loadingData),
					getString(R.string.pleaseWait));
			loading = true;
		}
		currentPage = pageToLoad;
		// A page above the user's goes in at the top; the list is then moved on by a row.
		shouldScroll = pageToLoad < lastPage;
		topLoadLocked = true;
		new UserListTask(this, pageToLoad, showProgress).execute();
	}

	/**
	 * Called off the UI thread with a page that was read; it is added to rankEntries on the UI thread.
	 */
	final void updateScoreboard(final List<RankEntry> page, final ScoreComparator comparator) {
		runOnUiThread(() -> {
			rankEntries.addAll(page);
			Collections.sort(rankEntries, comparator);
			topLoadLocked = SudokuUtils.isNullOrEmpty(getSearchQuery()) || topPage <= 0;
			new ScoreboardRefreshRunnable(this).run();
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreboard_layout);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();

		listView = (ListView) findViewById(R.id.scoreboardList);
		listView.setAdapter(new ScoreboardAdapter(this, this, R.layout.scoreboard_item, rankEntries));
		listView.setOnItemClickListener(new ScoreboardItemClickListener(this));
		listView.setOnScrollListener(new ScoreboardScrollListener(this));

		if (SudokuUtils.isNullOrEmpty(getLoggedInUserId())) {
			showScoreboard(true, 0);
		} else {
			progressDialog = ProgressDialog.show(this, getString(R.string.loadingData),
					getString(R.string.pleaseWait));
			loading = true;
			new UserPositionTask(this, true).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("ScoreboardActivity", "Setting screen name: ScoreboardScreen");
		tracker.setScreenName("ScoreboardScreen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
