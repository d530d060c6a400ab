/*
 * Tests the statistics screen for three cases: logged out, logged in with data, and a stored user
 * id the server does not know. openStatistics() opens the screen from the main menu and waits
 * until no loading dialog shows. Logged in, the level, the XP progress, the per-difficulty counts
 * and shares, the pie chart and the average times come from the server. For an unknown id the
 * fields stay empty and the chart has no slices.
 */
package com.zenvevik.online.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ProgressBar;

import com.echo.holographlibrary.PieGraph;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StatisticsTest extends AppTestCase {

	private static StatisticsActivity openStatistics() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.statisticsButton).performClick();
		StatisticsActivity stats = open(main, StatisticsActivity.class);
		// loadingDialog can be null, which is taken to mean no load is running.
		waitUntil(() -> stats.loadingDialog == null || !stats.loadingDialog.isShowing());
		return stats;
	}

	@Test
	public void loggedOutOffersLoginAndHome() {
		StatisticsActivity stats = openStatistics();
		// Logged out, only the login and home section shows.
		assertEquals(View.VISIBLE, stats.findViewById(R.id.stats_not_logged_in).getVisibility());
		assertEquals(View.GONE, stats.findViewById(R.id.stats_logged_in).getVisibility());
		stats.findViewById(R.id.statsLoginBtn).performClick();
		started(stats, LoginActivity.class);
		stats.findViewById(R.id.statsHomeBtn).performClick();
		started(stats, MainActivity.class);
	}

	@Test
	public void loggedInShowsServerFigures() {
		prefs().edit().putString("user_id", "1\n").commit();
		StatisticsActivity stats = openStatistics();
		assertEquals(View.GONE, stats.findViewById(R.id.stats_not_logged_in).getVisibility());
		assertEquals("Level 7", text(stats, R.id.stats_level));
		assertEquals("612 XP", text(stats, R.id.progressText));
		ProgressBar bar = (ProgressBar) stats.findViewById(R.id.stats_progress);
		// The bar runs to the next level's 700 XP, and 700 - 612 leaves 88.
		assertEquals(700, bar.getMax());
		assertEquals(612, bar.getProgress());
		assertEquals("88 XP left to level 8", text(stats, R.id.stats_points_left));
		assertEquals("Puzzles solved: 28", text(stats, R.id.stats_total_solved));
		// 8 + 10 + 6 + 4 = 28 solved puzzles.
		assertEquals("8 10 6 4", text(stats, R.id.stats_total_easy) + " " + text(stats, R.id.stats_total_medium)
				+ " " + text(stats, R.id.stats_total_hard) + " " + text(stats, R.id.stats_total_very_hard));
		// Percentages are cut down, not rounded: 8 / 28 is 28.57, shown as 28%, and 10 / 28 is
		// 35.7, shown as 35%.
		assertEquals("28% 35% 21% 14%", text(stats, R.id.stats_easy_percent) + " "
				+ text(stats, R.id.stats_medium_percent) + " " + text(stats, R.id.stats_hard_percent) + " "
				+ text(stats, R.id.stats_very_hard_percent));
		PieGraph graph = (PieGraph) stats.findViewById(R.id.graph);
		assertEquals(4, graph.getSlices().size());
		// Slice 1 holds the medium count of 10.
		assertEquals(10f, graph.getSlices().get(1).getValue(), 0);
		assertEquals(View.VISIBLE, stats.findViewById(R.id.graphLayout).getVisibility());
		// Averages are written as minutes and seconds.
		assertEquals("3 min 32 s", text(stats, R.id.stats_average_easy));
		assertEquals("6 min 46 s", text(stats, R.id.stats_average_medium));
		assertEquals("5 min 45 s", text(stats, R.id.stats_average_hard));
		assertEquals("6 min 48 s", text(stats, R.id.stats_average_very_hard));
	}

	@Test
	public void unknownUserLeavesFiguresEmpty() {
		prefs().edit().putString("user_id", "99\n").commit();
		StatisticsActivity stats = openStatistics();
		assertFalse(stats.loadingDialog.isShowing());
		assertEquals("", text(stats, R.id.stats_level));
		assertEquals("", text(stats, R.id.stats_total_solved));
		// With no figures, the chart gets no slices.
		assertEquals(0, ((PieGraph) stats.findViewById(R.id.graph)).getSlices().size());
	}
}
