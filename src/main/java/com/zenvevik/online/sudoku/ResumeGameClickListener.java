package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

/**
 * Listener for the Resume Game button
 *
 */
class ResumeGameClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	ResumeGameClickListener (MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Method that resumes the game, every time the associated button is pressed.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), SudokuActivity.class);
		intent.putExtra("resume_game", true);
		activity.startActivity(intent);
	}
}
