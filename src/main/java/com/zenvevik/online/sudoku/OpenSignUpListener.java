/*
 * Click handler that opens sign-up through the activity of the ShowLevelStatsRunnable that
 * attached it to the logged-out experience label.
 */
package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.view.View;

class OpenSignUpListener implements View.OnClickListener {
    final ShowLevelStatsRunnable updater;
    
    OpenSignUpListener(ShowLevelStatsRunnable updater) {
        this.updater = updater;
    }
    
    @Override
    public void onClick(View v) {
        Intent signUpIntent = new Intent();
        signUpIntent.setClass(updater.activity.getApplicationContext(), SignUpActivity.class);
        // These flags clear the existing task, so sign-up starts with no earlier screens behind
        // it.
        signUpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        updater.activity.startActivity(signUpIntent);
    }
}
