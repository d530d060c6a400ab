/*
 * Converts dp to whole pixels by display density, so 10 dp at 1.5 gives 15.
 */
package com.zenvevik.online.sudoku.util;

import android.content.Context;

public class ViewUtils {

	public static int dpToPixels(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
