/*
 * Click handler that submits one fixed rating for one level, guarded so that each level can be
 * rated only once.
 */
package com.zenvevik.online.sudoku;

import android.view.View;
import android.widget.Toast;

import com.zenvevik.online.sudoku.util.SudokuUtils;

class RateLevelListener implements View.OnClickListener {
    
    final GameSolvedActivity activity; 
    /**
     * Not final, but only the constructor assigns them in the code shown here.
     */
    int level, rating;
    
    RateLevelListener(GameSolvedActivity activity, int level, int rating) {
        this.activity = activity;

        this.level = level;
        this.rating = rating;
    }
    
    @Override
    public void onClick(View v) {
        // when sending rating to the server check if current level has already been rated
        if (SudokuUtils.checkAndMarkRatedLevel(activity, level)) {
            Toast.makeText(activity,
                    R.string.alreadyVotedLevel,
                    Toast.LENGTH_LONG).show();
        } else {
            activity.sendRating(level, rating);
        }
    }
    
}
