package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

class StatisticsHomeClickListener implements View.OnClickListener {

	final StatisticsActivity activity;

	/**
	 * Constructor of this class.
	 * 
	 * @param parent - the statistics activity.
	 */
	StatisticsHomeClickListener(StatisticsActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		// clear activity stack and start the home activity
		Intent nextIntent = new Intent();
		nextIntent.setClass(activity.getApplicationContext(), MainActivity.class);
		nextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(nextIntent);
	}
}
