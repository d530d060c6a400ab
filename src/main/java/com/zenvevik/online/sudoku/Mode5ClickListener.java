package com.zenvevik.online.sudoku;

import android.view.View;
import android.widget.Toast;

import com.zenvevik.online.sudoku.util.SudokuUtils;

/**
 * Listener for mode 5 click on the main menu.
 *
 */
class Mode5ClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	Mode5ClickListener (MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Method that deals with the game mode button pressing.
	 */
	@Override
	public void onClick(View v) {
		if (SudokuUtils.isNetworkAvailable(activity)) {
			activity.gameMode = 5;
			activity.startGame();
		} else {
			Toast.makeText(activity, activity.getString(R.string.noInternetConnectionInfo), Toast.LENGTH_LONG).show();
		}
		
	}

}
