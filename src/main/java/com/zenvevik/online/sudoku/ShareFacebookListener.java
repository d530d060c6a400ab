/*
 * Shares the solved puzzle as a link with the Facebook share dialog. The link points to the
 * puzzle's page and includes the game's string form. The post's title contains the formatted solve
 * time and its image URL is built from the puzzle number.
 */
package com.zenvevik.online.sudoku;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

class ShareFacebookListener implements View.OnClickListener {
    final GameSolvedActivity activity;
    final long solveTime;
    
    ShareFacebookListener(GameSolvedActivity activity, long solveTime) {
        this.activity = activity;
        this.solveTime = solveTime;
    }
    
    @Override
    public void onClick(View view) { 
       
        // The game is read from the static SudokuActivity.game, so it must still hold the
        // just-solved puzzle when this click happens.
        String facebookShareURL = String.format("http://www.puzzle-site.example/puzzles/en/u%s/%s",
                activity.puzzleNumber,
                SudokuActivity.game.toString());
        Log.d("GameSolvedActivity", "Facebook URL " + facebookShareURL);
        // Nothing is shared unless the dialog can show ShareLinkContent; this listener has no
        // other share path.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            
            // The shareMessage resource must contain one %s placeholder, which takes the solve
            // time formatted by the activity.
            String title = String.format(activity.getString(R.string.shareMessage),
                    activity.formatTime(solveTime));
            String shareDescription = activity.getString(R.string.shareDescription);
            
            // The image URL carries only the puzzle number, with the same "u" prefix used in the
            // page URL.
            String shareButtonURL = String.format("http://www.puzzle-site.example/sudoku_face_share.php?puzzle_num=u%s",
                    activity.puzzleNumber);
            
            ShareLinkContent linkContent =
                    new ShareLinkContent.Builder().setContentTitle(title).setContentDescription(shareDescription)
                            .setContentUrl(Uri.parse(facebookShareURL))
                            .setImageUrl(Uri.parse(shareButtonURL)).build();
            
            ShareDialog shareDialog = new ShareDialog(activity);
            // AUTOMATIC mode lets the SDK choose between the native app, web and feed dialogs.
            shareDialog.show(linkContent, ShareDialog.Mode.AUTOMATIC);
            
        }
    }
}
