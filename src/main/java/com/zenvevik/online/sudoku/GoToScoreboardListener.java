/*
 * Click handler on the solved-game screen that opens the scoreboard.
 */
package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

class GoToScoreboardListener implements View.OnClickListener {
    final GameSolvedActivity activity;
    
    GoToScoreboardListener(GameSolvedActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent scoreboardIntent = new Intent();
        scoreboardIntent.setClass(activity.getApplicationContext(), ScoreboardActivity.class);
        // No flags are set, so pressing back from the scoreboard returns to the solved-game
        // screen.
        activity.startActivity(scoreboardIntent);
    }
}
