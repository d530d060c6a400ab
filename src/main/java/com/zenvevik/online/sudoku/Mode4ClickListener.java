package com.zenvevik.online.sudoku;

import android.view.View;
import android.widget.Toast;

import com.zenvevik.online.sudoku.util.SudokuUtils;

/**
 * Listener for mode 4 click on the main menu.
 *
 */
class Mode4ClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	Mode4ClickListener (MainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Controller that decides the course of operations when clicking one of the mode button.
	 */
	@Override
	public void onClick(View v) {
		if (SudokuUtils.isNetworkAvailable(activity)) {
			activity.gameMode = 4;
			activity.startGame();
		} else {
			Toast.makeText(activity, activity.getString(R.string.noInternetConnectionInfo), Toast.LENGTH_LONG).show();
		}
		
	}
}
