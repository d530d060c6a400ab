package com.zenvevik.online.sudoku;

/**
 * A simple runnable to dismiss the progress dialog.
 */
class DismissUserListRunnable implements Runnable {
	
	final UserListTask task;
	
	/**
	 * Constructor of this class.
	 * 
	 * @param currentTask - the current user list task.
	 */
	DismissUserListRunnable(UserListTask currentTask) {
		task = currentTask;
	}

	@Override
	public void run() {
		if(task.dismissDialog) {
			task.activity.progressDialog.dismiss();
			task.activity.loading = false;
		}
	}
}
