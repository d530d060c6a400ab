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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;

/** On a tall phone, where a page of the ranking (25 rows) must still be taller than the screen. */
@Config(qualifiers = "w412dp-h915dp")
public class ScoreboardTest extends AppTestCase {

	@Before
	public void touchMode() {
		// A finger drives the list, as on a phone.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	static ScoreboardActivity openScoreboard() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.scoreboardButton).performClick();
		ScoreboardActivity board = open(main, ScoreboardActivity.class);
		waitUntil(() -> board.listView.getCount() == 25 && !board.progressDialog.isShowing());
		settle(board, 25);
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
		assertTrue(list.getLastVisiblePosition() < 24);

		scrollToEnd(board, 50);
		assertEquals(26, position(list, 25));
		scrollToEnd(board, 70);
	}

	@Test
	public void loggedInOpensAtOwnPageAndLoadsAboveAndBelow() {
		// nadia is 30th, on the middle of the ranking's three pages.
		prefs().edit().putString("user_id", "39\n").commit();
		ScoreboardActivity board = openScoreboard();
		ListView list = board.listView;
		assertEquals(26, position(list, 0));
		assertTrue(list.getFirstVisiblePosition() <= 4 && list.getLastVisiblePosition() >= 4);
		TextView name = cell(list, 4, R.id.scoreboardItemUserName);
		assertEquals("nadia", name.getText().toString());
		assertTrue(bold(name) && bold(cell(list, 4, R.id.scoreboardItemID)));
		assertFalse(bold(cell(list, 3, R.id.scoreboardItemUserName)));

		// Only a page taller than the screen scrolls: to its end loads the page below, back to the top the page above.
		list.smoothScrollToPosition(24);
		settle(board, 45);
		assertEquals(70, position(list, 44));
		list.smoothScrollToPosition(0);
		settle(board, 70);
		assertEquals(1, position(list, 0));
	}

	@Test
	public void rowOpensThatProfile() {
		ScoreboardActivity board = openScoreboard();
		ListView list = board.listView;
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("4", started(board, ProfileActivity.class).getStringExtra("user_id_extra"));
	}
}
