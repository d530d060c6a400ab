package com.zenvevik.online.sudoku;

/**
 * A simple runnable to dismiss the progress dialog.
 */
class DismissProgressRunnable implements Runnable {
	
	final UserPositionTask task;
	
	DismissProgressRunnable(UserPositionTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if(task.dismissDialog) {
			task.activity.progressDialog.dismiss();
			task.activity.loading = false;
		}
	}
}
