package com.zenvevik.online.sudoku;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.zenvevik.online.sudoku.util.SudokuUtils;

/**
 * Listener for when the scoreboard scrolls. It does various tasks such as loading the
 * previous or next page, and some other UI loading operations.
 *
 */
class ScoreboardScrollListener implements AbsListView.OnScrollListener {

	final ScoreboardActivity activity;
	
	ScoreboardScrollListener(ScoreboardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
		int lastInScreen = firstVisibleItem + visibleItemCount;
		
		if ((firstVisibleItem == 0) && !activity.topLoadLocked) { //We wanna go backwards and load the previous page
			//Check if we reached the top of the list
	        View v = activity.listView.getChildAt(0);
	        int offset = (v == null) ? 0 : v.getTop();
	        if (offset == 0) { 
	        	//Only load while the list is being scrolled
	        	if (activity.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { //We wanna go backwards and load the previous page
					//Go to the previous page
					activity.topPage--;
					
					//Only when there is a search query and a previous page exists
					if (!SudokuUtils.isNullOrEmpty(activity.getSearchQuery()) && activity.topPage >= 0) {
						Log.d("ScoreboardActivity", "Reached top");
						
						activity.loading = true;
						
						//Load the previous page
						activity.loadScoreboard(false, activity.topPage);
					}
	        	}
	        	return;
	        }
		}
		
		
		if ((firstVisibleItem + visibleItemCount == totalItemCount) //The last item to be loaded equals the last item in the list
				&& (activity.lastLoadedIndex != lastInScreen)) { //Check that we don't try to load the last item over and over again
			//We reached the end of the list
			
			Log.d("ScoreboardActivity", "Last item in lv. Try to load more.");
			
			activity.lastLoadedIndex = lastInScreen;
			
			//Without a search query, page through the alternate list
			if (SudokuUtils.isNullOrEmpty(activity.getSearchQuery())) {
				
				activity.alternatePage++;
				activity.loading = false;
				
				activity.loadScoreboard(false, activity.alternatePage);
			} else {	
				activity.page++;
				activity.loading = false;
				
				activity.loadScoreboard(false, activity.page);
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		activity.scrollState = scrollState;
	}

}
