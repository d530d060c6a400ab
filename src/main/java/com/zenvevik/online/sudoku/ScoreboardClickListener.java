package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenvevik.online.sudoku.util.SudokuUtils;

/**
 * Listener for {@link MainActivity}'s scoreboard button.
 *
 */
class ScoreboardClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	ScoreboardClickListener (MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Listener that deals with the event of pushing the button, by switching to {@link ScoreboardActivity}.
	 */
	@Override
	public void onClick(View v) {
		if (SudokuUtils.isNetworkAvailable(activity)) {
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), ScoreboardActivity.class);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, activity.getString(R.string.noInternetConnectionInfo), Toast.LENGTH_LONG).show();
		}
	}

}
