package com.zenvevik.online.sudoku;

class DismissProgressRunnable2 implements Runnable {

	final LoadPuzzlesTask task;

	DismissProgressRunnable2(LoadPuzzlesTask loadPuzzlesTask) {
		this.task = loadPuzzlesTask;
	}
	
	@Override
	public void run() {
		if (task.showProgress)
			task.activity.progressDialog.dismiss();
	}
}
