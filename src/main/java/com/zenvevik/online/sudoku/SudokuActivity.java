/*
 * Runs one Sudoku game: it builds the board from the shared static PuzzleInfo, tracks the player's
 * grid, highlights and checks entries, times play and hands a finished solve to
 * GameSolvedActivity. puzzleValues holds the given digits and currentValues the player's board,
 * both 9 by 9 with 0 for an empty cell. The adapter and listeners created in onCreate work on
 * these package-visible fields through the activity passed to them. Play time accumulates in
 * elapsedTime across onResume and onPause, and pressing back serializes the game into
 * "sudoku_prefs" so that a later start with "resume_game" restores it.
 */
package com.zenvevik.online.sudoku;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenvevik.online.sudoku.model.Puzzle;
import com.zenvevik.online.sudoku.model.PuzzleInfo;
import com.zenvevik.online.sudoku.util.SudokuUtils;

/**
 * Activity that shows a Sudoku board and lets the user solve it.
 */
public class SudokuActivity extends Activity {
	int[][] puzzleValues = new int[9][9];
	int[][] currentValues = new int[9][9];
	private int starIds[] = new int[] { R.id.star1, R.id.star2, R.id.star3,
			R.id.star4, R.id.star5 };
	/**
	 * Static and shared. When not resuming, onCreate reads it without a null check, so it must
	 * already be set when the activity starts.
	 */
	static PuzzleInfo game;
	private GridView boardGrid;
	View[][] cellViews = new View[9][9];
	/**
	 * selectedValue is the digit currently highlighted, or -1 when none is. hasSelectedCell says
	 * whether a highlight is showing, and highlightValue flips both.
	 */
	int selectedRow, selectedColumn;
	boolean hasSelectedCell = false;
	int selectedValue = -1;
	View gameView;
	boolean isDraftMode = false;
	private long levelStartTime;
	private boolean resumedGame = false;
	private long elapsedTime = 0;
	
	private Tracker tracker;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	final void updateRatingStars() {
		// A rating of 3.5 gives full stars at indices 0 to 2 and a half star at index 3. All five
		// stars are first reset to disabled, so stars left over from a higher earlier rating are
		// cleared.
		double rating = game.getRating();
		int starRating = (int) Math.floor(rating);
		double halfStar = rating - starRating;
		for (int i = 0; i < 5; ++i) {
			((ImageView) findViewById(starIds[i])).setBackground(getResources()
					.getDrawable(R.drawable.star_disabled));
		}
		for (int i = 0; i < starRating; ++i) {
			((ImageView) findViewById(starIds[i])).setBackground(getResources()
					.getDrawable(R.drawable.start_enabled));
		}
		if (halfStar > 0) {
			((ImageView) findViewById(starIds[starRating])).setBackground(
					getResources().getDrawable(R.drawable.star_half_enabled));
		}

		TextView totalVotesText = (TextView) findViewById(R.id.sudokuVotesLabel);
		totalVotesText.setText(String.format(getString(R.string.votesLabel),
				game.getVotes()));
	}

	/**
	 * Works as a toggle. With no highlight showing, it stores value and colours every matching
	 * cell as selected; the next call ignores its argument and restores the stored value's cells
	 * to normal. A value of 0 with no highlight does nothing, and when hint mode is off every call
	 * returns without changing state.
	 */
	void highlightValue(int value) {
		SharedPreferences prefs = getSharedPreferences(
				"sudoku_prefs", Context.MODE_PRIVATE);
		boolean isHintModeActive = prefs.getBoolean("pref_hint_mode", true);
		if (!isHintModeActive){
			return;
		}
		if (hasSelectedCell) {
			value = selectedValue;
			selectedValue = -1;
		} else if (value == 0) {
			return;
		} else {
			selectedValue = value;
		}
		hasSelectedCell = !hasSelectedCell;
		String colorString;
		if (hasSelectedCell) {
			colorString = getString(R.string.color_yellow_selected_cell);
		} else {
			colorString = getString(R.string.color_normal_value_cell);
		}
		if (value != -1) {
			for (int i = 0; i < 9; ++i) {
				for (int j = 0; j < 9; ++j) {
					if (currentValues[i][j] == value) {
						// A matching cell that conflicts gets the wrong-value colour in both the
						// highlight pass and the restore pass.
						if (isValidMove(i, j, currentValues[i][j])) {
							cellViews[i][j].setBackgroundColor(Color
									.parseColor(colorString));
							Log.d("SudokuActivity", "Color yellow this " + i
									+ " " + j);
							if (i == 0 && j == 0) {
								boardGrid.getChildAt(0).setBackgroundColor(
										Color.parseColor(colorString));
							}
						} else {
							cellViews[i][j].setBackgroundColor(Color
									.parseColor(getString(R.string.color_wrong_value_cell)));
						}
						// On the restore pass, a digit given by the original puzzle gets its own
						// colour back instead of the normal one.
						if (puzzleValues[i][j] == value && !hasSelectedCell) {
							cellViews[i][j].setBackgroundColor(Color
									.parseColor(getString(R.string.color_initial_value)));
						}
					}
				}
			}
		}
	}

	final void updateRatingAsync(int levelId, final int rating) {
		new RatingUpdateTask(this, levelId, rating).execute();
	}

	/**
	 * Character i of the string goes to row i / 9, column i % 9, so character 40 lands on the
	 * centre cell 4,4. When resuming, only the givens are filled, because currentValues already
	 * came from the saved game.
	 */
	private void loadInitialBoard(String puzzleString) {
		if (!SudokuUtils.isNullOrEmpty(puzzleString)) {
			for (int i = 0; i < puzzleString.length(); ++i) {
				int val = Character.getNumericValue(puzzleString.charAt(i));
				puzzleValues[i / 9][i % 9] = val;
				if (!resumedGame) {
					currentValues[i / 9][i % 9] = val;
				}
			}
		}
	}

	/**
	 * Returns true without checking when error mode is off or the cell is empty. Otherwise the
	 * value fails if it appears elsewhere in the same column, row or 3 by 3 box of currentValues.
	 * The box starts at the row and column rounded down to a multiple of 3, so cell 4,7 is checked
	 * against rows 3 to 5 and columns 6 to 8.
	 */
	final boolean isValidMove(int row, int column, int value) {
		SharedPreferences prefs = getSharedPreferences(
				"sudoku_prefs", Context.MODE_PRIVATE);
		boolean errorMode = prefs.getBoolean("pref_error_mode", true);
		if (!errorMode){
			return true;
		}
		if (value == 0) {
			return true;
		}
		for (int i = 0; i < 9; ++i) {
			if (i != row) {
				if (currentValues[i][column] == value) {
					Log.d("SUDOKU", "Red because of " + i + " " + column);
					return false;
				}
			}
		}
		for (int j = 0; j < 9; ++j) {
			if (j != column) {
				if (currentValues[row][j] == value) {
					Log.d("SUDOKU", "Red because of " + row + " " + j);
					return false;
				}
			}
		}
		int initialRow = (row / 3) * 3;
		int initialColumn = (column / 3) * 3;
		for (int i = initialRow; i < (initialRow + 3); ++i) {
			for (int j = initialColumn; j < (initialColumn + 3); ++j) {
				if ((i != row) || (j != column)) {
					if (currentValues[i][j] == value) {
						Log.d("SUDOKU", "Red because of " + i + " " + j);
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Difficulty 1 to 4 maps to the matching button label, and any other value gives an empty
	 * string.
	 */
	private String getDifficultyLabel(int difficulty) {
		String label = "";
		switch (difficulty) {
		case 1:
			label = getString(R.string.easyGameButtonLabel);
			break;
		case 2:
			label = getString(R.string.mediumGameButtonLabel);
			break;
		case 3:
			label = getString(R.string.hardGameButtonLabel);
			break;
		case 4:
			label = getString(R.string.veryHardPlusGameButtonLabel);
			break;
		}
		return label;
	}

	/**
	 * Returns at the first empty cell. Otherwise it compares the 81 digits, read row by row, with
	 * the stored result string and does nothing unless they match exactly.
	 */
	final void checkSolved() {
		StringBuffer solutionString = new StringBuffer();
		for (int i = 0; i < 9; ++i) {
			for (int j = 0; j < 9; ++j) {
				if (currentValues[i][j] == 0) {
					return;
				} else {
					solutionString.append(currentValues[i][j]);
				}
			}
		}
		if (SudokuUtils.isNullOrEmpty(game.getPuzzleStringResult())
				|| game.getPuzzleStringResult().compareTo(
						solutionString.toString()) != 0) {
			return;
		}
		// Resetting the start time after adding to elapsedTime means the onPause that follows when
		// leaving for the result screen adds only the time since the solve.
		elapsedTime += System.currentTimeMillis() - levelStartTime;
		levelStartTime = System.currentTimeMillis();
		final SharedPreferences prefs = getSharedPreferences(
				"sudoku_prefs", Context.MODE_PRIVATE);
		String userId = prefs.getString("user_id", "");
		// The solving time goes into the query in whole seconds as elapsedTime / 1000, while the
		// intent extra keeps milliseconds.
		String url = String
				.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=PUZZLE_STATISTICS&solving_time=%s&avarage_time=%s&avarage_votes=%s&difficult=%s&puzzle_num=%s&user_id=%s&ln=en",
						elapsedTime / 1000, 	game.getAverageTime(),
						game.getAverageVotes(),
						game.getDifficulty(), game.getId(), userId);
		Log.d("SudokuActivity", "Constructed URL: " + url);
		SudokuUtils.saveLevelStat(this, game.getId(), 2);
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), GameSolvedActivity.class);
		intent.putExtra("extra_URL_to_call", url);
		intent.putExtra("extra_rating", game.getRating());
		intent.putExtra("extra_level_time", elapsedTime);
		intent.putExtra("extra_avg_lvl_time", game.getAverageTime());
		intent.putExtra("extra_difficulty", getDifficultyLabel(game
				.getDifficulty()));
		intent.putExtra("extra_level_id", game.getId());
		startActivity(intent);
	}

	private void updateViewsAsync(int levelId, int views) {
		new ViewsUpdateTask(this, levelId, views).execute();
	}

	@Override
	public void onBackPressed() {
		// Time since the last resume is added before saving, so the stored elapsed time includes
		// this session. commit writes synchronously before super finishes the activity.
		elapsedTime += System.currentTimeMillis() - levelStartTime;
		Puzzle puzzle = new Puzzle(elapsedTime, game, currentValues, "");
		String serializedGame = puzzle.serialize();
		Log.d("SudokuActivity", "Saved serialized game: " + serializedGame);
		SharedPreferences prefs = getSharedPreferences(
				"sudoku_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pref_saved_game", serializedGame);
		editor.commit();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sudoku_layout);
		SudokuApplication application = (SudokuApplication) getApplication();
		tracker = application.getTracker();
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

		resumedGame = getIntent().getBooleanExtra("resume_game", false);
		if (resumedGame) {
			SharedPreferences prefs = getSharedPreferences(
					"sudoku_prefs", Context.MODE_PRIVATE);
			String serializedGame = prefs.getString("pref_saved_game", "");
			if (!SudokuUtils.isNullOrEmpty(serializedGame)) {
				Puzzle resumedPuzzle = new Puzzle(serializedGame);
				game = resumedPuzzle.getInfo();
				currentValues = resumedPuzzle.getGrid();
				elapsedTime = resumedPuzzle.getElapsedTime();
			}
		}
		SudokuUtils.saveLevelStat(this, game.getId(), 1);

		TextView levelTypeText = (TextView) findViewById(R.id.sudokuTypeLabel);
		levelTypeText.setText(getDifficultyLabel(game.getDifficulty()));

		TextView totalViewsText = (TextView) findViewById(R.id.sudokuViewsLabel);
		totalViewsText.setText(String.format(getString(R.string.viewsLabel),
				game.getViews()));

		updateRatingStars();

		loadInitialBoard(game.getPuzzleString());

		boardGrid = (GridView) findViewById(R.id.board);
		boardGrid.setAdapter(new SudokuCellAdapter(this, this));
		boardGrid.setOnItemClickListener(new CellClickListener(this));

		findViewById(R.id.button1).setOnClickListener(
				new NumberButtonListener(this, 1));
		findViewById(R.id.button2).setOnClickListener(
				new NumberButtonListener(this, 2));
		findViewById(R.id.button3).setOnClickListener(
				new NumberButtonListener(this, 3));
		findViewById(R.id.button4).setOnClickListener(
				new NumberButtonListener(this, 4));
		findViewById(R.id.button5).setOnClickListener(
				new NumberButtonListener(this, 5));
		findViewById(R.id.button6).setOnClickListener(
				new NumberButtonListener(this, 6));
		findViewById(R.id.button7).setOnClickListener(
				new NumberButtonListener(this, 7));
		findViewById(R.id.button8).setOnClickListener(
				new NumberButtonListener(this, 8));
		findViewById(R.id.button9).setOnClickListener(
				new NumberButtonListener(this, 9));
		for (int i = 0; i < 5; ++i) {
			findViewById(starIds[i]).setOnClickListener(
					new VoteClickListener(this, game.getId(), (i + 1)));
		}
		findViewById(R.id.buttonx).setOnClickListener(
				new EraseClickListener(this));
		findViewById(R.id.buttondraft).setOnClickListener(
				new DraftToggleListener(this));

		// View counts are sampled. Below 30 views there is a 1 in 10 chance to add 10, otherwise a
		// 1 in 200 chance to add 200, so each open adds 1 on average.
		if (game.getViews() < 30) {
			int random = (int) (Math.random() * 10);
			Log.d("SudokuActivity", "Generated random for <30 is " + random);
			if (random == 1) {
				updateViewsAsync(game.getId(), 10);
			}
		} else {
			int random = (int) (Math.random() * 200);
			if (random == 1) {
				updateViewsAsync(game.getId(), 200);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, which stamps levelStartTime, so elapsedTime counts only time the
		// screen spends in the foreground.
		elapsedTime += System.currentTimeMillis() - levelStartTime;
		Log.d("SudokuActivity", "onPause timmer " + elapsedTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		levelStartTime = System.currentTimeMillis();

		Log.i("SudokuActivity", "Setting screen name: SudokuScreen");
		tracker.setScreenName("SudokuScreen");

		tracker.send(new HitBuilders.ScreenViewBuilder().build());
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
