/*
 * Tests the puzzle list and the board screen by driving them through Robolectric. The list is
 * built for mode 1, a row click opens SudokuActivity, and the tests then enter numbers, vote, go
 * back and resume. The controller kept in the list field is shared state: list() must run before
 * board() or backToList(). Those two pause and stop it while the board is in front, then restart
 * it so the rows refresh. Cells are addressed by their grid position from 0 to 80. Small helpers
 * read a cell's text, its background colour and the drawable a star was made from.
 */
package com.zenvevik.online.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zenvevik.online.sudoku.model.PuzzleInfo;
import com.zenvevik.online.sudoku.utils.IntentKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

public class GameBoardTest extends AppTestCase {

	/**
	 * Set by list() and used by board() and backToList(), so it is null until list() has run.
	 */
	ActivityController<ChooseGameActivity> list;

	ChooseGameActivity list() {
		list = Robolectric.buildActivity(ChooseGameActivity.class,
				new Intent().putExtra(IntentKeys.GAME_ID, 1)).setup();
		// The list shows a dialog while it loads, so its rows can only be read once that dialog
		// has closed.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return list.get();
	}

	SudokuActivity board(ChooseGameActivity a, int row) {
		// Clicks with the row's own child view, which only exists for rows on screen. The pause
		// and stop then follow the lifecycle a covered activity goes through, and backToList's
		// restart() needs that.
		a.gameList.performItemClick(a.gameList.getChildAt(row), row, 0);
		list.pause().stop();
		return open(a, SudokuActivity.class);
	}

	void backToList() {
		list.restart().start().resume();
		// Runs the work the resumed list posted to the main looper, so the rows show the played
		// and solved marks before they are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View cell(SudokuActivity s, int position) {
		// Uses the position as a child index, which holds only while the grid lays out all 81
		// cells from position 0.
		return ((GridView) s.findViewById(R.id.board)).getChildAt(position);
	}

	static void enter(SudokuActivity s, int position, int button) {
		((GridView) s.findViewById(R.id.board)).performItemClick(cell(s, position), position, 0);
		// Button 0 means only select the cell, which is how the tests tap a cell to highlight it
		// or clear the highlight.
		if (button != 0) {
			s.findViewById(button).performClick();
		}
	}

	/**
	 * Enters 4, 4 and 5, enough to finish the first listed puzzle: the last test expects the
	 * solved screen to start after it.
	 */
	static void solve(SudokuActivity s) {
		enter(s, 7, R.id.button4);
		enter(s, 31, R.id.button4);
		enter(s, 73, R.id.button5);
	}

	static int bg(View v) {
		// Assumes the cell background is a plain ColorDrawable; any other drawable makes the cast
		// throw.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	static int color(SudokuActivity s, int id) {
		// The app keeps its colours as string resources, so the expected value is parsed from the
		// same string the board uses.
		return Color.parseColor(s.getString(id));
	}

	static int art(View v, int id) {
		// Reports the drawable resource the view's background was inflated from, so a full, half
		// or empty star can be told apart.
		return shadowOf(v.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void listShowsServerPuzzlesAndLoadsNextPageAtEnd() {
		ListView rows = list().gameList;
		View row = rows.getChildAt(0);
		assertEquals("12-Jan-2024", text(row, R.id.dateRow));
		assertEquals("Easy", text(row, R.id.difficultyRow));
		assertEquals("Views: 12", text(row, R.id.viewsRow));
		assertEquals("Votes: 4", text(row, R.id.level_rating));
		assertEquals(R.drawable.start_enabled, art(row, R.id.star3));
		assertEquals(R.drawable.star_half_enabled, art(row, R.id.star4));
		assertEquals(R.drawable.star_disabled, art(row, R.id.star5));
		assertEquals("6", text(row, R.id.cell1));
		assertEquals("", text(rows.getChildAt(1), R.id.cell2));
		// The first page holds 5 puzzles.
		assertEquals(5, rows.getCount());

		// Selecting the last loaded row makes the list fetch the next page, which adds one row (5
		// to 6) and moves reviewPage to 1.
		rows.setSelection(4);
		waitUntil(() -> rows.getCount() == 6);
		assertEquals(1, list.get().reviewPage);
		rows.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		AtomicBoolean pageTwoDone = new AtomicBoolean();
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this marker only runs after any
		// page load queued before it has finished. The count can then be checked without racing a
		// load.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> pageTwoDone.set(true));
		waitUntil(pageTwoDone::get);
		assertEquals(6, rows.getCount());
		// The row's child index is its list position minus the first visible position, since only
		// visible rows have children.
		assertEquals("24-Dec-2024", text(rows.getChildAt(5 - rows.getFirstVisiblePosition()), R.id.dateRow));
		PuzzleInfo other = new PuzzleInfo();
		// A date in this dotted form comes back unchanged from getFormattedDate, unlike the server
		// dates above, which show as "24-Dec-2024".
		other.setAddDate("24.12.2024");
		assertEquals("24.12.2024", other.getFormattedDate());
	}

	@Test
	public void rowAndRandomGameOpenTheBoardAndRowsShowPlayedAndSolved() {
		ChooseGameActivity a = list();
		SudokuActivity s = board(a, 1);
		assertEquals("1", text(cell(s, 0), R.id.centralNumber));
		// Cell 0 holds a given 1, and an empty cell shows a single space, not an empty string.
		assertEquals(" ", text(cell(s, 1), R.id.centralNumber));
		// Leaving without solving marks the row as played: the disabled checkbox shows and the
		// enabled one is hidden.
		s.onBackPressed();
		backToList();
		assertEquals(View.VISIBLE, a.gameList.getChildAt(1).findViewById(R.id.checkbox_disabled).getVisibility());
		assertEquals(View.GONE, a.gameList.getChildAt(1).findViewById(R.id.checkbox_enable).getVisibility());

		solve(board(a, 0));
		backToList();
		assertEquals(View.VISIBLE, a.gameList.getChildAt(0).findViewById(R.id.checkbox_enable).getVisibility());

		// The random button picks a puzzle from the loaded games, so the board's first cell must
		// match the first digit of that puzzle, with 0 shown as a space.
		a.findViewById(R.id.randomGameButton).performClick();
		s = open(a, SudokuActivity.class);
		assertTrue(a.games.contains(SudokuActivity.game));
		assertEquals(SudokuActivity.game.getPuzzleString().substring(0, 1).replace("0", " "),
				text(cell(s, 0), R.id.centralNumber));
	}

	@Test
	public void boardTakesNumbersHighlightsNotesAndErases() {
		SudokuActivity s = board(list(), 0);
		enter(s, 7, R.id.button4);
		assertEquals("4", text(cell(s, 7), R.id.centralNumber));
		// A correct entry leaves the cell in the selected colour.
		assertEquals(color(s, R.string.color_selected_cell), bg(cell(s, 7)));
		enter(s, 31, R.id.button5);
		assertEquals("5", text(cell(s, 31), R.id.centralNumber));
		// A wrong entry is painted in the wrong-value colour, and the cell selected before goes
		// back to the normal colour.
		assertEquals(color(s, R.string.color_wrong_value_cell), bg(cell(s, 31)));
		assertEquals(color(s, R.string.color_normal_value_cell), bg(cell(s, 7)));

		// Tapping cell 14 marks it and cell 7 yellow, and a second tap brings 14 back to the
		// colour of a given cell.
		enter(s, 14, 0);
		assertEquals(color(s, R.string.color_yellow_selected_cell), bg(cell(s, 14)));
		assertEquals(color(s, R.string.color_yellow_selected_cell), bg(cell(s, 7)));
		enter(s, 14, 0);
		assertEquals(color(s, R.string.color_initial_value), bg(cell(s, 14)));

		// In draft mode the number buttons add notes to cell 31, and buttonx drops the last note,
		// so "12" becomes "1".
		s.findViewById(R.id.buttondraft).performClick();
		s.findViewById(R.id.button1).performClick();
		s.findViewById(R.id.button2).performClick();
		assertEquals("12", text(cell(s, 31), R.id.possibilitiesTop));
		s.findViewById(R.id.buttonx).performClick();
		assertEquals("1", text(cell(s, 31), R.id.possibilitiesTop));
		// Out of draft mode, buttonx erases the main number but keeps the notes.
		s.findViewById(R.id.buttondraft).performClick();
		s.findViewById(R.id.buttonx).performClick();
		assertEquals(" ", text(cell(s, 31), R.id.centralNumber));
		assertEquals("1", text(cell(s, 31), R.id.possibilitiesTop));

		// With error and hint modes off, a wrong 5 keeps the selected colour and tapping 14 gives
		// no yellow highlight.
		prefs().edit().putBoolean("pref_error_mode", false).putBoolean("pref_hint_mode", false).commit();
		s.findViewById(R.id.button5).performClick();
		assertEquals(color(s, R.string.color_selected_cell), bg(cell(s, 31)));
		enter(s, 14, 0);
		assertEquals(color(s, R.string.color_initial_value), bg(cell(s, 14)));

		// A recycled view shows the cell it is handed for: 31 (a 5 on blue) becomes the empty 73.
		GridView grid = s.findViewById(R.id.board);
		// The adapter reuses the view it is handed. Position 73 is row 8 (73 / 9), column 1 (73 %
		// 9), which is why it lands in cellViews[8][1].
		View recycled = grid.getAdapter().getView(73, cell(s, 31), grid);
		assertSame(recycled, s.cellViews[8][1]);
		assertEquals(" ", text(recycled, R.id.centralNumber));
		assertEquals(color(s, R.string.color_normal_value_cell), bg(recycled));
	}

	@Test
	public void voteOnceThenASecondVoteToasts() {
		SudokuActivity s = board(list(), 0);
		// The window's decor view holds the whole layout, so the stars and the votes label can be
		// found through it.
		View board = s.getWindow().getDecorView();
		assertEquals(R.drawable.star_half_enabled, art(board, R.id.star4));
		s.findViewById(R.id.star1).performClick();
		// The vote count goes from 4 to 5, and the lower mean turns star 4 from half to empty
		// while star 3 stays full.
		waitUntil(() -> text(board, R.id.sudokuVotesLabel).equals("Votes: 5"));
		assertEquals(R.drawable.start_enabled, art(board, R.id.star3));
		assertEquals(R.drawable.star_disabled, art(board, R.id.star4));
		// A second vote on the same puzzle is refused with a toast.
		s.findViewById(R.id.star5).performClick();
		assertEquals(s.getString(R.string.alreadyVotedLevel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backSavesAndResumeRestoresGridAndTime() throws InterruptedException {
		SudokuActivity s = board(list(), 0);
		enter(s, 7, R.id.button4);
		// Real time has to pass here, because the saved game starts with the elapsed milliseconds
		// before the first "##".
		Thread.sleep(500);
		s.onBackPressed();
		long saved = Long.parseLong(prefs().getString("pref_saved_game", "").split("##")[0]);
		assertTrue(saved >= 500);

		// Resuming from the main menu restores the entered 4. The solve time must then be at least
		// the saved time, so the clock carries on from where it stopped.
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.resumeGameButton).performClick();
		s = open(menu, SudokuActivity.class);
		assertEquals("4", text(cell(s, 7), R.id.centralNumber));
		solve(s);
		assertTrue(started(s, GameSolvedActivity.class).getLongExtra("extra_level_time", 0) >= saved);
	}
}
