package com.zenvevik.online.sudoku;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevik.online.sudoku.model.RankEntry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;

public class ScoreboardTest extends AppTestCase {

	@Before
	public void touchMode() {
		// A finger drives the list, as on a phone.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	private static ScoreboardActivity openScoreboard() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.scoreboardButton).performClick();
		ScoreboardActivity board = open(main, ScoreboardActivity.class);
		waitUntil(() -> board.listView.getCount() == 10 && !board.progressDialog.isShowing());
		settle(board, 10);
		return board;
	}

	/** Lets a scroll run its frames and waits for the rows it loads. */
	private static void settle(ScoreboardActivity board, int rows) {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil(() -> board.listView.getCount() == rows);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(rows, board.listView.getCount());
	}

	/** Scrolls to the last row and waits for the page loading below; the ranking runs on unbroken. */
	private static void scrollToEnd(ScoreboardActivity board, int rows) {
		board.listView.smoothScrollToPosition(board.listView.getCount() - 1);
		settle(board, rows);
		assertEquals(rows, position(board.listView, rows - 1));
	}

	private static int position(ListView list, int index) {
		return ((RankEntry) list.getItemAtPosition(index)).getPosition();
	}

	private static TextView cell(ListView list, int index, int id) {
		return (TextView) list.getChildAt(index - list.getFirstVisiblePosition()).findViewById(id);
	}

	private static boolean bold(TextView text) {
		Typeface typeface = text.getTypeface();
		return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
	}

	@Test
	public void loggedOutShowsFirstPageAndLoadsNextAtEnd() {
		ScoreboardActivity board = openScoreboard();
		ListView list = board.listView;
		assertEquals("1", cell(list, 0, R.id.scoreboardItemID).getText().toString());
		assertEquals("carla", cell(list, 0, R.id.scoreboardItemUserName).getText().toString());
		assertEquals("25", cell(list, 0, R.id.scoreboardItemLevel).getText().toString());
		assertTrue(list.getLastVisiblePosition() < 9);

		scrollToEnd(board, 20);
		assertEquals(11, position(list, 10));
		scrollToEnd(board, 25);
	}

	@Test
	public void loggedInOpensAtOwnPageAndLoadsAboveAndBelow() {
		prefs().edit().putString("user_id", "1\n").commit();
		ScoreboardActivity board = openScoreboard();
		ListView list = board.listView;
		assertEquals(11, position(list, 0));
		assertTrue(list.getFirstVisiblePosition() <= 2 && list.getLastVisiblePosition() >= 2);
		TextView name = cell(list, 2, R.id.scoreboardItemUserName);
		assertEquals("anna", name.getText().toString());
		assertTrue(bold(name) && bold(cell(list, 2, R.id.scoreboardItemID)));
		assertFalse(bold(cell(list, 1, R.id.scoreboardItemUserName)));

		// A fling down and back up to the top loads the page above.
		list.smoothScrollBy(100, 100);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, list.getFirstVisiblePosition());
		list.smoothScrollBy(-300, 100);
		settle(board, 20);
		assertEquals(1, position(list, 0));
		scrollToEnd(board, 25);
	}

	@Test
	public void rowOpensThatProfile() {
		ScoreboardActivity board = openScoreboard();
		ListView list = board.listView;
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("4", started(board, ProfileActivity.class).getStringExtra("user_id_extra"));
	}
}
