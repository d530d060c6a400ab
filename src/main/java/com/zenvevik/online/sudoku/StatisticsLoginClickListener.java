/*
 * Opens the login screen when its view is clicked on the statistics screen, leaving the statistics
 * activity on the back stack below it.
 */
package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

class StatisticsLoginClickListener implements View.OnClickListener {

	final StatisticsActivity activity;

	/**
	 * Constructor of this class.
	 * 
	 * @param parent - the statistics activity.
	 */
	StatisticsLoginClickListener(StatisticsActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		Intent nextIntent = new Intent();
		nextIntent.setClass(activity.getApplicationContext(), LoginActivity.class);
		activity.startActivity(nextIntent);
	}
}
