package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

/**
 * Listener for {@link LoginActivity}'s sign up button. 
 *
 */
class SignUpClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	SignUpClickListener (LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Listener that starts {@link SignUpActivity} when the button associated to this listener is pressed.
	 */
	@Override
	public void onClick(View v) {	
		Intent intent = new Intent();
		
		intent.setClass(activity.getApplicationContext(), SignUpActivity.class);
		activity.startActivity(intent);
	}


}
