/*
 * Handles one digit button. Outside draft mode it shows the digit in the selected cell, colors the
 * cell by activity.isValidMove, stores the digit in currentValues and calls checkSolved. In draft
 * mode it appends the digit to the cell's pencil-mark text instead.
 */
package com.zenvevik.online.sudoku;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class NumberButtonListener implements View.OnClickListener {

	final SudokuActivity activity;
	
	int number;
	
	NumberButtonListener(SudokuActivity activity, int number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(View v) {

		// Taps are ignored until a cell has been selected.
		if (activity.gameView != null) {
			
			if (!activity.isDraftMode) {
				TextView tv = (TextView) activity.gameView.findViewById(R.id.centralNumber);
				tv.setText(String.valueOf(number));
				
				// The move is checked before the digit is written into currentValues below, so
				// isValidMove runs while the cell still holds its previous value.
				if (activity.isValidMove(activity.selectedRow, activity.selectedColumn, number)) {					
					activity.gameView.setBackgroundColor(Color.parseColor(activity.getString(R.string.color_selected_cell))
										);
				} else {
					
					activity.gameView.setBackgroundColor(Color.parseColor(activity.getString(R.string.color_wrong_value_cell))
										);
				}
				
				// The value is stored before checkSolved so the solved check sees the new digit.
				activity.currentValues[activity.selectedRow][activity.selectedColumn] = number;
				activity.checkSolved();
			} else {
				TextView tv = (TextView) activity.gameView.findViewById(R.id.possibilitiesTop);
				String text = tv.getText().toString();
				// Pencil text is capped at five characters: "1234" accepts one more digit, while
				// "12345" ignores further taps.
				if (text.length() != 5) {
					tv.setText(text + number);
				}
				
			}
		}
	}
}
