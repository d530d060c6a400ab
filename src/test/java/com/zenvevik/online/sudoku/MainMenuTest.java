/*
 * Tests the app from launch through the main menu. The splash screen either starts the menu or,
 * with no network, toasts and closes. The difficulty buttons may first show a rate prompt, and
 * each of its three choices still leads on to that mode's game list. The other tests cover the
 * resume button, reporting a logged-in visit, settings being cancelled or saved, and how the
 * error-mode setting changes the board. Many checks read the shared prefs the app writes or the
 * intent an activity started.
 */
package com.zenvevik.online.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.zenvevik.online.sudoku.model.PuzzleInfo;
import com.zenvevik.online.sudoku.utils.IntentKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class MainMenuTest extends AppTestCase {

	private static MainActivity menu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks a difficulty button and opens the rate prompt it starts, checking the mode. */
	private static RateMeActivity prompt(MainActivity main, int button, int mode) {
		main.findViewById(button).performClick();
		RateMeActivity rate = open(main, RateMeActivity.class);
		// The prompt carries the chosen mode on to the list it starts.
		assertEquals(mode, rate.getIntent().getIntExtra(IntentKeys.GAME_ID, -1));
		return rate;
	}

	/** Opens the game list the rate prompt started, which loads that mode's puzzles. */
	private static void gameList(RateMeActivity rate, int mode) {
		ChooseGameActivity list = open(rate, ChooseGameActivity.class);
		assertEquals(mode, list.getIntent().getIntExtra(IntentKeys.GAME_ID, -1));
		waitUntil(() -> !list.games.isEmpty());
		// The list's first puzzle has the difficulty of the mode it was opened for.
		assertEquals(mode, list.games.get(0).getDifficulty());
	}

	@Test
	public void launchShowsSplashThenMainMenu() {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// The timer thread starts the main menu, then finishes the splash.
		waitUntil(splash::isFinishing);
		MainActivity main = open(splash, MainActivity.class);
		assertEquals("Easy", ((Button) main.findViewById(R.id.easyGameButton)).getText().toString());
		assertEquals("Very hard+", ((Button) main.findViewById(R.id.veryHardPlusGameButton)).getText().toString());
	}

	@Test
	public void launchWithoutNetworkToastsAndCloses() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		// Without a network no activity is started at all.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void askLaterKeepsPromptNoThanksStopsIt() {
		MainActivity main = menu();
		RateMeActivity rate = prompt(main, R.id.hardGameButton, 3);
		// After "ask later" the prompt still appears on the next difficulty click, here medium
		// (mode 2).
		rate.findViewById(R.id.askLaterId).performClick();
		gameList(rate, 3);
		rate = prompt(main, R.id.mediumGameButton, 2);
		rate.findViewById(R.id.NoThanksId).performClick();
		gameList(rate, 2);
		// After "no thanks" a difficulty click goes straight to the game list, here easy (mode 1).
		main.findViewById(R.id.easyGameButton).performClick();
		assertEquals(1, started(main, ChooseGameActivity.class).getIntExtra(IntentKeys.GAME_ID, -1));
	}

	@Test
	public void rateMeOpensStorePageAndStopsPrompt() {
		MainActivity main = menu();
		RateMeActivity rate = prompt(main, R.id.veryHardGameButton, 4);
		rate.findViewById(R.id.rateMeId).performClick();
		// "Rate me" opens the store page for the app's package, and from then on very hard+ (mode
		// 5) skips the prompt.
		Intent store = shadowOf(rate).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().contains("id=com.zenvevik.online.sudoku"));
		gameList(rate, 4);
		main.findViewById(R.id.veryHardPlusGameButton).performClick();
		assertEquals(5, started(main, ChooseGameActivity.class).getIntExtra(IntentKeys.GAME_ID, -1));
	}

	@Test
	public void resumeShownOnlyWithSavedGame() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		View resume = controller.get().findViewById(R.id.resumeGameButton);
		assertEquals(View.GONE, resume.getVisibility());
		prefs().edit().putString("pref_saved_game", "saved").commit();
		// The menu only checks for a saved game when it resumes, so a pause and resume is needed
		// before the button shows.
		controller.pause().resume();
		assertEquals(View.VISIBLE, resume.getVisibility());
		resume.performClick();
		// Resume starts the board with resume_game set to true.
		assertTrue(started(controller.get(), SudokuActivity.class).getBooleanExtra("resume_game", false));
	}

	@Test
	public void loggedInMenuReportsVisit() {
		prefs().edit().putString("user_id", "1\n").commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		String today = "last_visit=" + LocalDate.now();
		// Opening the menu while logged in sends today's date as last_visit, read back here from
		// the server.
		waitUntil(() -> fetch("SELECT_USER&user_id=1").contains(today));
		controller.get().findViewById(R.id.profileButton).performClick();
		started(controller.get(), ProfileActivity.class);
		// With user_id removed, the same button leads to login once the menu resumes.
		prefs().edit().remove("user_id").commit();
		controller.pause().resume();
		controller.get().findViewById(R.id.profileButton).performClick();
		started(controller.get(), LoginActivity.class);
	}

	@Test
	public void settingsCancelledOrSaved() {
		MainActivity main = menu();
		main.findViewById(R.id.settingsButton).performClick();
		SettingsActivity settings = open(main, SettingsActivity.class);
		((CheckBox) settings.findViewById(R.id.errorMode)).setChecked(false);
		// Leaving without saving writes nothing to prefs, even though a box was unchecked.
		settings.findViewById(R.id.goToHomePageSettingsBtn).performClick();
		assertTrue(settings.isFinishing());
		assertFalse(prefs().contains("pref_error_mode"));

		main.findViewById(R.id.settingsButton).performClick();
		settings = open(main, SettingsActivity.class);
		// The box shows checked by default, since nothing was saved.
		assertTrue(((CheckBox) settings.findViewById(R.id.errorMode)).isChecked());
		((CheckBox) settings.findViewById(R.id.errorMode)).setChecked(false);
		((CheckBox) settings.findViewById(R.id.showComparison)).setChecked(false);
		settings.findViewById(R.id.saveSettingsBtn).performClick();
		assertTrue(settings.isFinishing());
		assertFalse(prefs().getBoolean("pref_error_mode", true));
		assertFalse(prefs().getBoolean("pref_show_comparison_mode", true));
		// Hint mode was left alone and reads as true.
		assertTrue(prefs().getBoolean("pref_hint_mode", false));

		main.findViewById(R.id.settingsButton).performClick();
		settings = open(main, SettingsActivity.class);
		assertFalse(((CheckBox) settings.findViewById(R.id.errorMode)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.showComparison)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.hintMode)).isChecked());
	}

	/** Enters 9 next to a given 9 on a board and returns the cell's colour. */
	private static int clashColour() {
		PuzzleInfo game = new PuzzleInfo();
		// A 9 followed by 80 zeros gives an 81-cell board with only cell 0 filled.
		game.setPuzzleString("9" + "0".repeat(80));
		// The board reads its puzzle from the static game field, so the field must be set before
		// the activity is built.
		SudokuActivity.game = game;
		SudokuActivity board = Robolectric.buildActivity(SudokuActivity.class).setup().get();
		GridView grid = (GridView) board.findViewById(R.id.board);
		// Cell 1 is in the same row as the given 9 in cell 0, so a 9 there clashes.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		board.findViewById(R.id.button9).performClick();
		return ((ColorDrawable) grid.getChildAt(1).getBackground()).getColor();
	}

	@Test
	public void boardMarksClashOnlyInErrorMode() {
		int wrong = Color.parseColor(RuntimeEnvironment.getApplication().getString(R.string.color_wrong_value_cell));
		// Error mode is on by default, so the clash shows the wrong-value colour.
		assertEquals(wrong, clashColour());
		prefs().edit().putBoolean("pref_error_mode", false).commit();
		assertFalse(wrong == clashColour());
	}
}
