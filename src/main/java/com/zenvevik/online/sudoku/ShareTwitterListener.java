/*
 * Opens a tweet-compose link holding the solve-time message and the puzzle page URL. If an
 * installed app whose package starts with "com.twitter" can handle the link, the intent is pinned
 * to that app; otherwise any viewer, such as a browser, can open it.
 */
package com.zenvevik.online.sudoku;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.List;

class ShareTwitterListener implements View.OnClickListener {
    
    final GameSolvedActivity activity;
    final long solveTime;
    
    ShareTwitterListener (GameSolvedActivity activity, long solveTime) {
        this.activity = activity;
        this.solveTime = solveTime;
    }
    
    @Override
    public void onClick(View view) {
        String sudokuURL = String.format("http://www.puzzle-site.example/puzzles/en/u%s/%s",
                activity.puzzleNumber,
                SudokuActivity.game.toString());
        String formatedTime = String.format(activity.getString(R.string.shareTwetterMessage), activity.formatTime(solveTime));
        // The message and URL are inserted into the query string without URL-encoding.
        String sharedUrl = String.format(
                "https://twitter.com/intent/tweet?text=%s&url=%s",
                formatedTime, sudokuURL);
        
        Intent tweetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedUrl));
        PackageManager packManager = activity.getPackageManager();
        
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, 0);
        // When several packages match, the last one in the list wins; with no match the intent
        // stays unpinned.
        for (ResolveInfo resolveInfo: resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                tweetIntent.setPackage(resolveInfo.activityInfo.packageName);
            }
        }
        
        activity.startActivity(tweetIntent);
    }
    
}
