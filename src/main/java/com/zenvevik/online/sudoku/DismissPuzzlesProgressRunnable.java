/*
 * Closes the puzzle-loading dialog once a page load ends, but only when that load opened one.
 */
package com.zenvevik.online.sudoku;

class DismissPuzzlesProgressRunnable implements Runnable {

	final LoadPuzzlesTask task;

	DismissPuzzlesProgressRunnable(LoadPuzzlesTask loadPuzzlesTask) {
		this.task = loadPuzzlesTask;
	}
	
	@Override
	public void run() {
		if (task.showProgress)
			task.activity.progressDialog.dismiss();
	}
}
