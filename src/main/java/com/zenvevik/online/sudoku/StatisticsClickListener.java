package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenvevik.online.sudoku.util.SudokuUtils;

/**
 * Listener for the {@link MainActivity}'s clickable image/Statistics button.
 *
 */
class StatisticsClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	StatisticsClickListener (MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Listener that opens {@link StatisticsActivity} if an internet connection is available.
	 */
	@Override
	public void onClick(View v) {
		
		if (SudokuUtils.isNetworkAvailable(activity)) {
			//Go to statistics activity to see the statistics
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(), StatisticsActivity.class);
			activity.startActivity(intent);
		} else {
			//We have no Internet connection.
			Toast.makeText(activity, activity.getString(R.string.noInternetConnectionInfo), Toast.LENGTH_LONG).show();
		}
	}


}
