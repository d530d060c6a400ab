package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

/**
 * Listener for the clickable icon/button that redirects to Settings.
 *
 */
class SettingsClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	SettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Listener that starts {@link SettingsActivity} when the button associated to this listener is pressed.
	 */
	@Override
	public void onClick(View v) {	
		Intent intent = new Intent();
		
		intent.setClass(activity.getApplicationContext(), SettingsActivity.class);
		activity.startActivity(intent);
	}


}
