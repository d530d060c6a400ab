/*
 * Makes a board cell the selected cell when it is tapped, but only for cells the puzzle leaves
 * blank. It restores the old selection's color, then records the new view, row and column on
 * SudokuActivity for the number and erase listeners.
 */
package com.zenvevik.online.sudoku;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class CellClickListener implements AdapterView.OnItemClickListener {
	
	final SudokuActivity activity;

	CellClickListener(SudokuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Grid position maps to row position / 9 and column position % 9; for example, position 23
		// gives row 2, column 5.
		int pval = activity.puzzleValues[position / 9][position % 9];
		
		activity.highlightValue(activity.currentValues[position / 9][position % 9]);
		
		if (pval == 0) {
			if (activity.gameView != null) {

				// The outgoing cell keeps the wrong-value color if activity.isValidMove rejects
				// its current value, so errors stay visible after the selection moves.
				if (activity.isValidMove(activity.selectedRow, activity.selectedColumn, activity.currentValues[activity.selectedRow][activity.selectedColumn])) 					
					activity.gameView.setBackgroundColor(Color.parseColor(activity.getString(R.string.color_normal_value_cell)));
				else
					activity.gameView.setBackgroundColor(Color.parseColor(activity.getString(R.string.color_wrong_value_cell)));
				
			}
			v.setBackgroundColor(Color.parseColor(activity.getString(R.string.color_selected_cell)));
			activity.gameView = v;
			activity.selectedRow = position / 9;
			activity.selectedColumn = position % 9;
		}
			
		
	}
}
