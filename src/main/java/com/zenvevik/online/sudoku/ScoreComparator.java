/*
 * Orders RankEntry objects by ascending scoreboard position, so a sort puts position 1 first.
 * compare delegates to compareScores, whose Integer.compare cannot overflow the way a subtraction
 * of large or negative positions could.
 */
package com.zenvevik.online.sudoku;

import com.zenvevik.online.sudoku.model.RankEntry;

import java.util.Comparator;

class ScoreComparator implements Comparator<RankEntry> {
	
	final UserListTask task;
	
	/**
	 * Constructor of this class.
	 * 
	 * @param currentTask - the current user list task.
	 */
	ScoreComparator(UserListTask currentTask) {
		task = currentTask;
	}

	public int compareScores(RankEntry entry1, RankEntry entry2) {
		return Integer.compare(entry1.getPosition(), entry2.getPosition());
	}

	@Override
	public int compare(RankEntry entry1, RankEntry entry2) {
		return compareScores(entry1, entry2);
	}
}
