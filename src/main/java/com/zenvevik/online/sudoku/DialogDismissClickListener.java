/*
 * Closes the given dialog when the button it is attached to is clicked; LoginResultRunnable
 * attaches it to the login-failure dialog's OK button.
 */
package com.zenvevik.online.sudoku;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
		
		final LoginResultRunnable loginResult;
		final Dialog dialog;
		
		DialogDismissClickListener(LoginResultRunnable loginResult, Dialog dialog) {
			this.loginResult = loginResult;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
