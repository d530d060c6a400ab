/*
 * Applies a login outcome to LoginActivity's views. A non-null user id is stored under user_id in
 * the sudoku_prefs preferences and swaps the login form for the success layout. A non-null error
 * message opens the two-button dialog reduced to a single OK button that dismisses it. The two
 * checks are independent, so a result carrying both values does both; because it changes views, it
 * has to run on the UI thread.
 */
package com.zenvevik.online.sudoku;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class LoginResultRunnable implements Runnable {
	
	final LoginActivity activity;
	final String userId;
	final String errorMessage;
	
	LoginResultRunnable(LoginActivity activity, String userId, String errorMessage) {
		this.activity = activity;
		this.userId = userId;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		if (userId != null) {
    		SharedPreferences.Editor editor = activity.getSharedPreferences("sudoku_prefs", Context.MODE_PRIVATE).edit();
    		editor.putString("user_id", userId);
    		// commit writes the preferences synchronously, so the id is saved before the layouts
    		// are switched.
    		editor.commit();
    		
    		//Display successful layout
			activity.findViewById(R.id.loginFormLayout).setVisibility(View.GONE);
			activity.findViewById(R.id.loginSuccessfulLayout).setVisibility(View.VISIBLE);
		}
		// The blue button is hidden below, leaving only the green OK button, which closes the
		// dialog through DialogDismissClickListener.
		if (errorMessage != null) {
			final Dialog dialog = new Dialog(activity);
			dialog.setContentView(R.layout.dialog_two_buttons);
			
			//Title
			dialog.setTitle(activity.getString(R.string.loginFailed));
			
			//Message
			((TextView)dialog.findViewById(R.id.dialogMessageTV)).setText(errorMessage);
			
			//Dismiss button
			((Button)dialog.findViewById(R.id.dialogGreenBtn)).setText(activity.getString(R.string.ok).toUpperCase());
			((Button)dialog.findViewById(R.id.dialogGreenBtn)).setOnClickListener(new DialogDismissClickListener(this, dialog));
			
			//Disable second button
			((Button)dialog.findViewById(R.id.dialogBlueBtn)).setVisibility(View.GONE);
			
			//Show dialog
			dialog.show();
			
		}
	}

}
