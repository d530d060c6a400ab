/*
 * Converts the raw statistics reply into pairs with SudokuUtils.parseCommaPairs and passes them to
 * the statistics activity's displayStatistics; StatisticsTask posts this to the UI thread.
 */
package com.zenvevik.online.sudoku;

import com.zenvevik.online.sudoku.util.SudokuUtils;

class ShowStatisticsRunnable implements Runnable {

	final StatisticsTask task;
	final String statistics;
	
	ShowStatisticsRunnable(StatisticsTask statisticsTask, String statistics) {
		this.task = statisticsTask;
		this.statistics = statistics;
		
	}
	
	@Override
	public void run() {
		task.activity.displayStatistics(SudokuUtils.parseCommaPairs(statistics));
	}
	
}
