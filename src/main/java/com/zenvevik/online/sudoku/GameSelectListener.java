/*
 * Opens the tapped puzzle by storing it in SudokuActivity's static game field and then starting
 * SudokuActivity. The intent carries no extras, so the static field is the only hand-off shown
 * here.
 */
package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GameSelectListener implements AdapterView.OnItemClickListener {
	
	final ChooseGameActivity activity;
	
	GameSelectListener(ChooseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// position indexes activity.games directly, so that list must be in the same order as the
		// adapter's rows.
		SudokuActivity.game = activity.games.get(position);
		Intent intent = new Intent();
		intent.setClass(activity, SudokuActivity.class);
		activity.startActivity(intent);
	}

}
