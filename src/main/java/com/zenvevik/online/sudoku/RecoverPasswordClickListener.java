/*
 * Reads the typed email when the recovery button is clicked and starts the request.
 */
package com.zenvevik.online.sudoku;

import android.view.View;
import android.widget.EditText;

class RecoverPasswordClickListener implements View.OnClickListener {

	final ForgotPasswordActivity activity;
	
	RecoverPasswordClickListener(ForgotPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		String emailAdr = ((EditText) activity.findViewById(R.id.emailRecoverEditText)).getText().toString();
		// Only space characters are removed, so a typed "a b" is sent as "ab"; tabs and other
		// whitespace stay.
		ForgotPasswordActivity.startPasswordRecovery(activity, emailAdr.replace(" ", ""));
	}
}
