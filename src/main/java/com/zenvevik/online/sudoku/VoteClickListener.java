/*
 * Handles a vote tap for one level. If SudokuUtils.checkAndMarkRatedLevel returns true, a toast
 * says the level was already voted. Otherwise the level and vote are sent through
 * updateRatingAsync.
 */
package com.zenvevik.online.sudoku;

import android.view.View;
import android.widget.Toast;

import com.zenvevik.online.sudoku.util.SudokuUtils;

class VoteClickListener implements View.OnClickListener {

	final SudokuActivity activity;
	
	int level;
	int vote;
	
	VoteClickListener(SudokuActivity activity, int level, int vote) {
		this.activity = activity;
		this.level = level;
		this.vote = vote;
	}
	
	@Override
	public void onClick(View view) {
		// check if is already voted
		if (SudokuUtils.checkAndMarkRatedLevel(activity, level))
		{
			Toast.makeText(activity, R.string.alreadyVotedLevel, Toast.LENGTH_LONG).show();
		} else 
		{
			activity.updateRatingAsync(level, vote);
		}
	}
}
