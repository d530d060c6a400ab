/*
 * Tells the game list's adapter that its data changed so the list rebuilds its rows; the adapter
 * must be an ArrayAdapter or the cast throws.
 */
package com.zenvevik.online.sudoku;

import android.widget.ArrayAdapter;

class NotifyAdapterRunnable implements Runnable {
	
	final ChooseGameActivity activity;
	
	NotifyAdapterRunnable(ChooseGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((ArrayAdapter)activity.gameList.getAdapter()).notifyDataSetChanged();
	}
}
