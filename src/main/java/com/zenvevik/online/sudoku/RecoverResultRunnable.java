/*
 * Shows the password-recovery outcome in a dialog that uses a two-button layout with the blue
 * button hidden. On success, the green button is labeled with the upper-cased login label and
 * closes the activity through FinishClickListener. On failure, it shows the failure message and a
 * try-again button; that button is handed this dialog through DismissDialogListener, and the
 * activity stays open.
 */
package com.zenvevik.online.sudoku;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class RecoverResultRunnable implements Runnable {

	final ForgotPasswordActivity activity;
	final boolean success;
	
	RecoverResultRunnable(ForgotPasswordActivity activity, final boolean success) {
		this.activity = activity;
		this.success = success;
	}
	
	@Override
	public void run() {
		if (success) {

			// The dialog is built on whatever thread runs this runnable, so it has to run on the
			// activity's UI thread.
			final Dialog dialog = new Dialog(activity);
			dialog.setContentView(R.layout.dialog_two_buttons);
			dialog.setTitle(activity.getString(R.string.titleForgotPasswordTitle));

			TextView tv = (TextView) dialog.findViewById(R.id.dialogMessageTV);
			tv.setText(activity.getString(R.string.recoverSuccessful));

			((Button) dialog.findViewById(R.id.dialogGreenBtn)).setText(activity.getString(R.string.loginButtonLabel).toUpperCase());
			( (Button) dialog.findViewById(R.id.dialogGreenBtn)).setOnClickListener(new FinishClickListener(this));
			( (Button) dialog.findViewById(R.id.dialogBlueBtn)).setVisibility(View.GONE);

			dialog.show();			

		} else {

			// The failure dialog is passed to its listener so that button can close this dialog
			// instead of the activity.
			final Dialog dialog = new Dialog(activity);
			dialog.setContentView(R.layout.dialog_two_buttons);
			dialog.setTitle(activity.getString(R.string.titleForgotPasswordTitle));

			TextView tv = (TextView) dialog.findViewById(R.id.dialogMessageTV);
			tv.setText(activity.getString(R.string.recoveredFiledMessage));

			((Button) dialog.findViewById(R.id.dialogGreenBtn)).setText(activity.getString(R.string.tryAgain).toUpperCase());
			( (Button) dialog.findViewById(R.id.dialogGreenBtn)).setOnClickListener(new DismissDialogListener(this, dialog));

			( (Button) dialog.findViewById(R.id.dialogBlueBtn)).setVisibility(View.GONE);

			dialog.show();

		}
	}
}
