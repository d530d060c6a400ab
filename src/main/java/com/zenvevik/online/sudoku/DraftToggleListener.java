/*
 * Flips SudokuActivity's shared draft flag, which the number and erase listeners check, and
 * recolors the toggle to show the new state.
 */
package com.zenvevik.online.sudoku;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class DraftToggleListener implements View.OnClickListener {

	final SudokuActivity activity;
	
	DraftToggleListener(SudokuActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.isDraftMode = !activity.isDraftMode;
		

		TextView tv = (TextView) view;
		
		// The selected-cell color marks draft mode on, and the disabled color marks it off.
		tv.setBackgroundColor(
				Color.parseColor(
						activity.getString( activity.isDraftMode ? R.string.color_selected_cell	: R.string.color_draft_disabled)	
						)
					);		
	}

}
