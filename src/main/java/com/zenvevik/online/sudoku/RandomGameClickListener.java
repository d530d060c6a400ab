package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

/**
 * Listener class that is fired when {@link ChooseGameActivity}'s Random Game button is pushed.
 * Basically what it does is randomly start a game with one of the activity's puzzles.
 *
 */
class RandomGameClickListener implements View.OnClickListener {
	
	final ChooseGameActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	RandomGameClickListener (ChooseGameActivity activity) {
		this.activity = activity;
	}

	/**
	 * Method that determines behaviour when this listener's button is pushed.
	 */
	@Override
	public void onClick(View v) {
		
		int index = (int)(Math.random()*activity.games.size());
		
		if (index < activity.games.size()) {
			SudokuActivity.game = activity.games.get(index);
		} else {
			SudokuActivity.game = activity.games.get(0);
		}
		
		Intent intent = new Intent();
		intent.setClass(activity, SudokuActivity.class);
		activity.startActivity(intent);
	}

}
