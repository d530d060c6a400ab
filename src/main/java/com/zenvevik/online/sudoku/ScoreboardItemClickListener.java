package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvevik.online.sudoku.util.SudokuUtils;

class ScoreboardItemClickListener implements
		AdapterView.OnItemClickListener {

	final ScoreboardActivity activity;

	/**
	 * Constructor of this class.
	 * 
	 * @param parent the scoreboard activity calling this class.
	 */
	ScoreboardItemClickListener(ScoreboardActivity parent) {
		activity = parent;
	}

	@Override
	public void onItemClick(AdapterView parentView, View view, int position,
			long id) {

		TextView idTV = (TextView) view.findViewById(R.id.scoreboardItemID);
		if(idTV != null) {
			String idString = idTV.getText().toString();
			if(SudokuUtils.isNullOrEmpty(idString)) return;
			
			// the value we are looking for
			String searchedUserId;
			try {
				// get the position of the item clicked
				int offset = Integer.parseInt(idString);
				// get the id corresponding to this position
				searchedUserId = activity.getUserIdByPosition(offset);
				// create new intent and pass the user id
				Intent nextIntent = new Intent();
				nextIntent.putExtra("user_id_extra", searchedUserId);
				nextIntent.setClass(activity.getApplicationContext(), ProfileActivity.class);
				activity.startActivity(nextIntent);
				
			} catch(NumberFormatException e) { 
				Log.d("ScoreboardActivity", "error when parsing the position"); 
			}
		}
	}
}
