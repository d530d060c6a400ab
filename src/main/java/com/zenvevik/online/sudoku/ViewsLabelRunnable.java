/*
 * Refreshes the puzzle screen's views label by formatting the static game's view count into the
 * viewsLabel string resource; ViewsUpdateTask posts this after changing the count.
 */
package com.zenvevik.online.sudoku;

import android.widget.TextView;

class ViewsLabelRunnable implements Runnable {
	
	final ViewsUpdateTask task;
	
	ViewsLabelRunnable(ViewsUpdateTask viewsUpdateTask) {
		this.task = viewsUpdateTask;
	}

	@Override
	public void run() {
		final TextView tv = (TextView) task.activity.findViewById(R.id.sudokuViewsLabel);
		tv.setText(String.format(task.activity.getString(R.string.viewsLabel), SudokuActivity.game.getViews()));
	}
}
