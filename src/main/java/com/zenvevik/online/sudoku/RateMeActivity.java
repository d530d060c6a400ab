/*
 * Shows a prompt to rate the app, with handlers that each start ChooseGameActivity carrying the
 * game id this screen received. onCreate must first read that id, and it closes the screen when
 * none was passed. rateMe also opens the app's Play Store page, and askLater also passes an
 * ask-later state of 0.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvevik.online.sudoku.utils.IntentKeys;

public class RateMeActivity extends Activity {

	Button rateMeButton;
	Button askLaterButton;
	Button noThanksButton;
	LinearLayout rateMeLayout;
	
	int noThanksChosen;
	/**
	 * -1 means no game id was supplied, and onCreate finishes the activity in that case.
	 */
	private int gameId = -1;
	private int askLaterState = -1;
	
    public void rateMe(View v) {
    	Intent moveIntent = new Intent();
	    moveIntent.setClass(RateMeActivity.this, ChooseGameActivity.class);
	    moveIntent.putExtra(IntentKeys.GAME_ID, gameId);
	    startActivity(moveIntent);
	    
		// The store page is started after the game chooser, so it opens on top, and going back
		// from it returns to the chooser.
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zenvevik.online.sudoku"));
        startActivity(intent);        
    }
    
    public void noThanks(View v) {
    	noThanksChosen = 1;
    	Intent moveIntent = new Intent();
	    moveIntent.setClass(RateMeActivity.this, ChooseGameActivity.class);
	    moveIntent.putExtra(IntentKeys.GAME_ID, gameId);
	    startActivity(moveIntent);
    }
    
    public void askLater(View v) {
		Intent moveIntent = new Intent();
		moveIntent.setClass(RateMeActivity.this, ChooseGameActivity.class);
		moveIntent.putExtra(IntentKeys.GAME_ID, gameId);
		//setting the ask later state to 0 so user will be ask later
		askLaterState = 0;
		moveIntent.putExtra(IntentKeys.ASK_LATER_STATE, askLaterState);
		startActivity(moveIntent);
    	
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_me_layout);
		
		rateMeButton = (Button)findViewById(R.id.rateMeId);
        askLaterButton = (Button)findViewById(R.id.askLaterId);
        noThanksButton = (Button)findViewById(R.id.NoThanksId);
        rateMeLayout = (LinearLayout)findViewById(R.id.rateMeLayout);
        
        Intent intent = getIntent();
		// The -1 default is returned when the extra is absent, which triggers the early finish
		// below.
		gameId = intent.getIntExtra(IntentKeys.GAME_ID, -1);
		if (gameId == -1) {
			// finish immediately if gameId was not intialized right
			finish();
			return;
		}
    }
}
