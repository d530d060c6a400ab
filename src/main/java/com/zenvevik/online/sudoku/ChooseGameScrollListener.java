package com.zenvevik.online.sudoku;

import android.util.Log;
import android.widget.AbsListView;

class ChooseGameScrollListener implements AbsListView.OnScrollListener {

	final ChooseGameActivity activity;

	/**
	 * Constructor of this class.
	 * 
	 * @param parent - the choose game activity.
	 */
	ChooseGameScrollListener(ChooseGameActivity parent) {
		activity = parent;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible,

	int visibleCount, int totalCount) {

		int lastVisibleItemIndex = firstVisible + visibleCount;

		if ((firstVisible + visibleCount == totalCount)
				&& (activity.lastLoadedIndex != lastVisibleItemIndex)) {

			Log.d("ChooseGameActivity",
					"Last item in lv. Try to load more.");
			activity.lastLoadedIndex = lastVisibleItemIndex;
			activity.reviewPage++;
			// just load the games, only on scroll to bottom
			activity.loadGames(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
