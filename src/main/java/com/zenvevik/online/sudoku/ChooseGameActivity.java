package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenvevik.online.sudoku.model.LevelStat;
import com.zenvevik.online.sudoku.model.PuzzleInfo;
import com.zenvevik.online.sudoku.util.SudokuUtils;
import com.zenvevik.online.sudoku.utils.IntentKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the server's puzzles of one game mode, a page at a time, and opens the chosen one.
 */
public class ChooseGameActivity extends Activity {

	List<PuzzleInfo> games = new ArrayList<PuzzleInfo>();
	int reviewPage = 0;
	int uploadsShow;
	int lastLoadedIndex = 0;
	ListView gameList;
	ProgressDialog progressDialog;
	Map<Integer, LevelStat> levelStats;
	final int[] starIds = new int[] { R.id.star1, R.id.star2, R.id.star3,
			R.id.star4, R.id.star5 };
	final int[] cellIds = new int[] { R.id.cell1, R.id.cell2, R.id.cell3,
			R.id.cell4, R.id.cell5, R.id.cell6, R.id.cell7, R.id.cell8, R.id.cell9 };

	private Tracker tracker;

	static String getDifficultyLabel(Context context, int difficulty) {
		switch (difficulty) {
		case 1:
			return context.getString(R.string.easyGameButtonLabel);
		case 2:
			return context.getString(R.string.mediumGameButtonLabel);
		case 3:
			return context.getString(R.string.hardGameButtonLabel);
		case 4:
			return context.getString(R.string.veryHardPlusGameButtonLabel);
		default:
			return "";
		}
	}

	final void loadGames(boolean showProgress) {
		if (showProgress) {
			progressDialog = ProgressDialog.show(this, getString(R.string.loadingData),
					getString(R.string.pleaseWait));
		}
		new LoadPuzzlesTask(this, showProgress).execute();
	}

	/**
	 * Called off the UI thread with a page that was read; it is added to games on the UI thread.
	 */
	final void refreshGames(final List<PuzzleInfo> page) {
		runOnUiThread(() -> {
			games.addAll(page);
			new NotifyAdapterRunnable(this).run();
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_game_layout);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();

		uploadsShow = getIntent().getIntExtra(IntentKeys.GAME_ID, 5);
		// Only ask later sends ASK_LATER_STATE; any other way here means the prompt was answered.
		SharedPreferences prefs = getSharedPreferences("sudoku_prefs", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("pref_rate_answered",
				!getIntent().hasExtra(IntentKeys.ASK_LATER_STATE)).commit();

		gameList = (ListView) findViewById(R.id.gameList);
		gameList.setAdapter(new GameListAdapter(this, this, R.layout.game_list_row, games));
		gameList.setOnItemClickListener(new GameSelectListener(this));
		gameList.setOnScrollListener(new ChooseGameScrollListener(this));
		findViewById(R.id.randomGameButton).setOnClickListener(new RandomGameClickListener(this));
		loadGames(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("ChooseGameActivity", "Setting screen name: ChooseGameScreen");
		tracker.setScreenName("ChooseGameScreen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		// The played and solved marks follow the games opened since the list was last shown.
		levelStats = SudokuUtils.loadLevelStats(this);
		new NotifyAdapterRunnable(this).run();
	}
}
