/*
 * Runnable that parses the server's new rating and passes it to the activity on the UI thread.
 */
package com.zenvevik.online.sudoku;

class UpdateRatingRunnable implements Runnable {

    final SubmitRatingTask task;
    final String response;

    UpdateRatingRunnable(SubmitRatingTask task, String response) {
        this.task = task;
        this.response = response;
    }
    
    @Override
    public void run() {
        // For a body "new_rating=4.5" followed by a newline, removing the prefix leaves "4.5" and
        // a newline; parseDouble trims whitespace and yields 4.5.
        task.activity.updateRating(Double.parseDouble(response.replace("new_rating=", "")));
    }
}
