/*
 * Erases from the selected cell. Outside draft mode it blanks the central number and sets the
 * cell's currentValues entry to 0; in draft mode it drops the last pencil-mark digit.
 */
package com.zenvevik.online.sudoku;

import android.view.View;
import android.widget.TextView;

class EraseClickListener implements View.OnClickListener {

	final SudokuActivity activity;
	
	EraseClickListener(SudokuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until CellClickListener has selected a cell.
		if (activity.gameView != null) {
			
			if (!activity.isDraftMode) {
				TextView tv = (TextView) activity.gameView.findViewById(R.id.centralNumber);
				tv.setText(" ");
				
				activity.currentValues[activity.selectedRow][activity.selectedColumn] = 0;
			} else {
				TextView tv = (TextView) activity.gameView.findViewById(R.id.possibilitiesTop);
				String text = tv.getText().toString();
				// Empty pencil text is left alone, so substring never gets a negative end index.
				if (text.length() > 0) {
					tv.setText(text.substring(0, text.length() - 1) );
				}
			}
		}
	}
}
