package com.zenvevik.online.sudoku;

import android.view.View;

class SignUpClickListener2 implements View.OnClickListener {

	final SignUpActivity activity;
	
	
	/**
	 * Constructor of this class.
	 * 
	 * @param parent - the signup activity.
	 */
	SignUpClickListener2(SignUpActivity parent) {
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
