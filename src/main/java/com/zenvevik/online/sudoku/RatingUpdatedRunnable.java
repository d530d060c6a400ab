/*
 * Counts an accepted vote locally by adding one to the game's vote total, then redraws the
 * activity's rating stars from the updated game.
 */
package com.zenvevik.online.sudoku;

class RatingUpdatedRunnable implements Runnable {

	final RatingUpdateTask task;
	
	RatingUpdatedRunnable(RatingUpdateTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		SudokuActivity.game.setVotes(SudokuActivity.game.getVotes() + 1);
		task.activity.updateRatingStars();	
	}
}
