/*
 * Plays puzzles to the end and checks the solved screen. play() picks the first puzzle of a mode,
 * advances the looper clock by the given seconds and enters every missing digit from the puzzle's
 * solution. solve() then opens GameSolvedActivity and waits for its experience line, the last text
 * filled once the server replies. The tests read the time, averages, XP and level, the saved
 * prefs, rating, sharing and navigation, and what happens when the statistics reply is an error.
 */
package com.zenvevik.online.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zenvevik.online.sudoku.utils.IntentKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// The board's clock (System.currentTimeMillis) follows the looper's, so a solve takes a set time.
@Config(instrumentedPackages = "com.zenvevik.online.sudoku.SudokuActivity")
public class GameSolvedTest extends AppTestCase {

	/** Picks the first puzzle of the mode's list and enters every missing number on the board. */
	private static SudokuActivity play(int mode, int seconds) {
		ChooseGameActivity list = Robolectric.buildActivity(ChooseGameActivity.class,
				new Intent().putExtra(IntentKeys.GAME_ID, mode)).setup().get();
		// The list loads asynchronously, so no row can be clicked before games holds at least one
		// puzzle.
		waitUntil(() -> !list.games.isEmpty());
		// The click passes a null view and only the position, since this path relies on the
		// position alone.
		list.gameList.performItemClick(null, 0, 0);
		SudokuActivity board = open(list, SudokuActivity.class);
		// Advancing the looper clock by this many seconds sets the solve time the board measures,
		// for example 95 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		GridView grid = (GridView) board.findViewById(R.id.board);
		String puzzle = SudokuActivity.game.getPuzzleString();
		// A board has 81 cells, and a '0' in the puzzle string marks an empty one.
		for (int p = 0; p < 81; p++) {
			if (puzzle.charAt(p) == '0') {
				grid.performItemClick(grid.getChildAt(p), p, 0);
				// Builds the button id name from the solution digit, for example digit 7 gives
				// "button7", and resolves it through getIdentifier.
				String button = "button" + SudokuActivity.game.getPuzzleStringResult().charAt(p);
				board.findViewById(board.getResources().getIdentifier(button, "id", board.getPackageName())).performClick();
			}
		}
		return board;
	}

	private static GameSolvedActivity solve(int mode, int seconds) {
		GameSolvedActivity solved = open(play(mode, seconds), GameSolvedActivity.class);
		// The experience line is filled last, so once it has text the rest of the screen has been
		// set.
		waitUntil(() -> text(solved, R.id.experienceTV).length() > 0);
		return solved;
	}

	@Test
	public void loggedInSolveShowsTimeAveragesAndLevelUp() {
		prefs().edit().putString("user_id", "2\n").commit();
		GameSolvedActivity solved = solve(1, 95);
		// 95 seconds shows as 1:35 (one minute and 35 seconds).
		assertEquals("1:35", text(solved, R.id.endGameTime));
		assertEquals("Easy", text(solved, R.id.endGameType));
		assertEquals("Average Easy time: 2:33", text(solved, R.id.endGameTypeAvgSolveTime));
		assertEquals("Your average Easy time: 2:43", text(solved, R.id.endGameTypeAvgUserSolveTime));
		assertEquals("Congratulations! You reached level 2", text(solved, R.id.experienceTV));
	}

	@Test
	public void comparisonOffHidesRowsAndXpLineShows() {
		prefs().edit().putString("user_id", "1\n").putBoolean("pref_show_comparison_mode", false).commit();
		GameSolvedActivity solved = solve(1, 95);
		assertEquals(View.GONE, solved.findViewById(R.id.comparisonAvg).getVisibility());
		assertEquals(View.GONE, solved.findViewById(R.id.userAvgDiffSolveTime).getVisibility());
		assertEquals("+11 XP, level 7", text(solved, R.id.experienceTV));
		// With comparison off, the rows are hidden while the XP line and the stored XP still
		// update.
		assertEquals(623.5f, prefs().getFloat("pref_user_xp", 0), 0);
	}

	@Test
	public void backFromTheSolvedScreenKeepsTheSolveTime() {
		SudokuActivity board = play(1, 95);
		// A pause and resume must not add time: the saved game still holds 95000 ms, which divided
		// by 1000 gives 95.
		board.onPause();
		board.onResume();
		board.onBackPressed();
		assertEquals(95, Long.parseLong(prefs().getString("pref_saved_game", "").split("##")[0]) / 1000);
	}

	@Test
	public void guestProgressIsKeptAndCarriedOverOnSignUp() {
		GameSolvedActivity solved = solve(1, 95);
		assertEquals("Average Easy time: 2:33", text(solved, R.id.endGameTypeAvgSolveTime));
		assertEquals(View.GONE, solved.findViewById(R.id.userAvgDiffSolveTime).getVisibility());
		// A guest's XP is kept locally: 11 after the first easy solve.
		assertEquals(11f, prefs().getFloat("pref_user_xp", 0), 0);
		// The same time again is no record: no bonus, and the best time stays.
		solve(1, 95);
		// The second 95-second solve adds only 10, for 21.
		assertEquals(21f, prefs().getFloat("pref_user_xp", 0), 0);
		assertEquals(95, prefs().getLong("pref_best_time_1", 0));
		solved = solve(4, 200);
		// 200 seconds shows as 3:20, and this very hard solve takes XP from 21 to 70.5.
		assertEquals("3:20", text(solved, R.id.endGameTime));
		assertEquals(70.5f, prefs().getFloat("pref_user_xp", 0), 0);
		assertEquals(2, prefs().getInt("pref_user_easy_no", 0));
		// pref_user_easy_avg holds the sum of the easy times, 95 + 95 = 190, next to the count of
		// 2. After sign-up the statistics show 190 / 2 = 95 per easy solve.
		assertEquals(190, prefs().getInt("pref_user_easy_avg", 0));
		assertEquals(1, prefs().getInt("pref_user_very_hard_no", 0));
		assertEquals(200, prefs().getInt("pref_user_very_hard_avg", 0));
		assertEquals("Sign up to keep your XP and level", text(solved, R.id.experienceTV));
		// For a guest the experience line links to sign-up.
		solved.findViewById(R.id.experienceTV).performClick();
		SignUpActivity signUp = open(solved, SignUpActivity.class);
		((EditText) signUp.findViewById(R.id.usernameEditText)).setText("zoe");
		((EditText) signUp.findViewById(R.id.emailEditText)).setText("zoe@example.com");
		((EditText) signUp.findViewById(R.id.passwordEditText)).setText("pw");
		((EditText) signUp.findViewById(R.id.passwordReTypeEditText)).setText("pw");
		signUp.findViewById(R.id.signUpScreenButton).performClick();
		// A non-empty user_id means the sign-up reply has come back.
		waitUntil(() -> !prefs().getString("user_id", "").isEmpty());
		// The solved screen is still open below sign-up, so its statistics button can be used.
		solved.findViewById(R.id.goToStatisticsBtn).performClick();
		StatisticsActivity stats = open(solved, StatisticsActivity.class);
		waitUntil(() -> text(stats, R.id.stats_total_solved).length() > 0);
		assertEquals("2", text(stats, R.id.stats_total_easy));
		assertEquals("1", text(stats, R.id.stats_total_very_hard));
		assertEquals(stats.formatDuration("95"), text(stats, R.id.stats_average_easy));
		assertEquals(stats.formatDuration("200"), text(stats, R.id.stats_average_very_hard));
	}

	@Test
	public void ratesOnceThenToasts() {
		GameSolvedActivity solved = solve(1, 95);
		ImageView star4 = (ImageView) solved.findViewById(R.id.star4);
		// The puzzle starts with a half star in the fourth place.
		assertEquals(R.drawable.star_half_enabled, shadowOf(star4.getDrawable()).getCreatedFromResId());
		solved.findViewById(R.id.star1).performClick();
		// The server's new mean of 3.5 over 4 votes and a 1 is 3.0: the half star goes.
		waitUntil(() -> shadowOf(star4.getDrawable()).getCreatedFromResId() == R.drawable.star_disabled);
		solved.findViewById(R.id.star5).performClick();
		// A second rating on the same puzzle is refused with this toast.
		assertEquals("You have already rated this puzzle", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesAndButtons() {
		GameSolvedActivity solved = solve(1, 95);
		String link = "http://www.puzzle-site.example/puzzles/en/u1/";
		solved.findViewById(R.id.shareTwitterBtn).performClick();
		Intent tweet = shadowOf(solved).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// The tweet link carries the solve time, 1:35, and the puzzle's page.
		assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text=I solved this Sudoku in 1:35&url=" + link));
		solved.findViewById(R.id.shareFacebookBtn).performClick();
		// The share goes through a chooser that wraps an ACTION_SEND intent, and that intent's
		// text holds the puzzle link.
		Intent chooser = shadowOf(solved).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
		solved.findViewById(R.id.goToMainBtn).performClick();
		// Going home clears the task, so back does not return to the solved screen.
		assertTrue((started(solved, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		solved.findViewById(R.id.goToScoreboardBtn).performClick();
		started(solved, ScoreboardActivity.class);
		solved.findViewById(R.id.goToStatisticsBtn).performClick();
		started(solved, StatisticsActivity.class);
	}

	@Test
	public void errorReplyToasts() {
		SudokuActivity board = play(1, 95);
		Intent intent = started(board, GameSolvedActivity.class);
		// Points the statistics request at puzzle 99 instead of 1 and starts the solved screen
		// with that intent, so the server reply is an error.
		intent.putExtra("extra_URL_to_call", intent.getStringExtra("extra_URL_to_call").replace("puzzle_num=1&", "puzzle_num=99&"));
		GameSolvedActivity solved = Robolectric.buildActivity(GameSolvedActivity.class, intent).setup().get();
		waitUntil(() -> text(solved, R.id.experienceTV).length() > 0);
		assertEquals("Could not get the puzzle's statistics", ShadowToast.getTextOfLatestToast());
		// On an error the comparison rows stay hidden and a toast explains it.
		assertEquals(View.GONE, solved.findViewById(R.id.comparisonAvg).getVisibility());
	}
}
