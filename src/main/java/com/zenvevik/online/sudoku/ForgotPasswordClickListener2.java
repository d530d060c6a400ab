package com.zenvevik.online.sudoku;

import android.view.View;
import android.widget.EditText;

class ForgotPasswordClickListener2 implements View.OnClickListener {

	final ForgotPasswordActivity activity;
	
	ForgotPasswordClickListener2(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		String emailAdr = ((EditText) activity.findViewById(R.id.emailRecoverEditText)).getText().toString();
		ForgotPasswordActivity.startPasswordRecovery(activity, emailAdr.replace(" ", ""));
	}
}
