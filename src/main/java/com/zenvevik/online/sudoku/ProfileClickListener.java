package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenvevik.online.sudoku.util.SudokuUtils;

/**
 * Clickable View that opens a different view based on whether the user is logged or not.
 * 
 */
class ProfileClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	/**
	 * Constructor.
	 * 
	 * @param activity
	 */
	ProfileClickListener (MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Listener that streamlines to {@link LoginActivity} when the user is not logged in,
	 * or to {@link ProfileActivity} if  he's already logged in, when the associated button is pressed.
	 */
	@Override
	public void onClick(View v) {	
		
		if (!activity.loggedIn) { //Case where user not logged
			if (SudokuUtils.isNetworkAvailable(activity)) {
				Intent intent = new Intent();
				intent.setClass(activity.getApplicationContext(), LoginActivity.class);
				activity.startActivity(intent);
			} else { //Case where we have no Internet connection
				Toast.makeText(activity, activity.getString(R.string.noInternetConnectionInfo), Toast.LENGTH_LONG).show();
			}
		} else { //Case where user is logged in
			if (SudokuUtils.isNetworkAvailable(activity)) {
				Intent intent = new Intent();
				intent.setClass(activity.getApplicationContext(), ProfileActivity.class);
				
				activity.startActivity(intent);
			} else { //Case where we have no Internet connection
				Toast.makeText(activity, activity.getString(R.string.noInternetConnectionInfo), Toast.LENGTH_LONG).show();
			}
		}
	}


}
