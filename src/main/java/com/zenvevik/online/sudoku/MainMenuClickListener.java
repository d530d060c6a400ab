package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

/**
 * Listener that switches back to the {@link MainActivity} when the associated button is pressed.
 *
 */
class MainMenuClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	MainMenuClickListener (LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Listener that deals with the event when the Main Menu button is pressed.
	 */
	@Override
	public void onClick(View v) {	
		
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		
	}

}
