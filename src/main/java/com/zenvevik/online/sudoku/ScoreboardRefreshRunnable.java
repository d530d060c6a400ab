/*
 * Redraws the scoreboard list after its entries change and, when the user's rank is known, moves
 * the list toward it.
 */
package com.zenvevik.online.sudoku;

import android.widget.ArrayAdapter;

import com.zenvevik.online.sudoku.model.RankEntry;

class ScoreboardRefreshRunnable implements Runnable {
  
  final ScoreboardActivity activity;
  
  /**
   * Constructor of this class.
   * 
   * @param parent - current scoreboard activity
   */
  ScoreboardRefreshRunnable(ScoreboardActivity parent) {
    activity = parent;
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public void run() {
    ArrayAdapter<RankEntry> adapter = (ArrayAdapter<RankEntry>) activity.listView.getAdapter();
    adapter.notifyDataSetChanged();
    // A nonzero userPosition means the rank was loaded. With shouldScroll set, the list steps one
    // item. Otherwise, on the last loaded page, it scrolls to the user's row index: position 57
    // with first loaded entry 51 gives index 6.
    if(activity.userPosition != 0
      && activity.shouldScroll) {
      activity.listView.smoothScrollByOffset(1);
    }
    else if(activity.userPosition != 0 
        && activity.currentPage == activity.lastPage) {
      activity.listView.smoothScrollToPosition(activity.userPosition 
            - activity.rankEntries.get(0).getPosition());
    }
  }
}
