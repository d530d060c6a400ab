/*
 * Closes the password-recovery activity when the success dialog's button is pressed, reaching it
 * through the runnable that built the dialog.
 */
package com.zenvevik.online.sudoku;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final RecoverResultRunnable task;
	
	FinishClickListener(RecoverResultRunnable task) {
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		task.activity.finish();
	}
}
