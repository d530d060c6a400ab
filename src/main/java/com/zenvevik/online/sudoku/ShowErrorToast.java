/*
 * Runnable that FetchStatsTask posts to the UI thread to show a long error toast, using the task's
 * activity for the context.
 */
package com.zenvevik.online.sudoku;

import android.widget.Toast;

class ShowErrorToast implements Runnable {
    final FetchStatsTask task;

    ShowErrorToast(FetchStatsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.activity.getApplicationContext(),
                R.string.errorWhenGettingLevelStats,
                Toast.LENGTH_LONG).show();
    }
}
