/*
 * Click handler on the solved-game screen that opens the statistics screen.
 */
package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

class GoToStatisticsListener implements View.OnClickListener {
    final GameSolvedActivity activity;
    
    GoToStatisticsListener (GameSolvedActivity activity) {
        this.activity = activity;
    }
    
    @Override 
    public void onClick(View view) {
        Intent statisticsIntent = new Intent();
        statisticsIntent.setClass(activity.getApplicationContext(), StatisticsActivity.class);
        // No flags are set, so pressing back from statistics returns to the solved-game screen.
        activity.startActivity(statisticsIntent);
    }
}
