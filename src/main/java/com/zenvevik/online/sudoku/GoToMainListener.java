/*
 * Click handler on the solved-game screen that returns to the main menu.
 */
package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

class GoToMainListener implements View.OnClickListener {
    final GameSolvedActivity activity;
    
    GoToMainListener (GameSolvedActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent mainMenuIntent = new Intent();
        mainMenuIntent.setClass(activity.getApplicationContext(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current task's back stack, so pressing
        // back from the main menu cannot return to the solved screen.
        mainMenuIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(mainMenuIntent);
    }
}
