package com.zenvevik.online.sudoku;

import android.view.View;

class SubmitSignUpListener implements View.OnClickListener {

	final SignUpActivity activity;
	
	
	/**
	 * Constructor of this class.
	 * 
	 * @param parent - the signup activity.
	 */
	SubmitSignUpListener(SignUpActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		// get the values from fields
		activity.readInputFields();

		if (activity.validateInput()) {
			activity.sendUserStats();
		}
	}
}
