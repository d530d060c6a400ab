/*
 * Closes the statistics activity's loading dialog once StatisticsTask posts this runnable at the
 * end of its request.
 */
package com.zenvevik.online.sudoku;

class DismissStatisticsDialogRunnable implements Runnable {

	final StatisticsTask task;
	
	DismissStatisticsDialogRunnable(StatisticsTask statisticsTask) {
		this.task = statisticsTask;
	}
	
	@Override
	public void run() {
		task.activity.loadingDialog.dismiss();
	}
	
}
