/*
 * Fills the solved-game screen from the server's comma-pair response and records the player's
 * progress in preferences. Logged-in players see either a level-up message or the XP gained, and
 * their stored XP becomes the server's old XP plus this game's XP plus the bonus. Logged-out
 * players get a sign-up prompt instead, and the XP, game counts and time totals are worked out
 * locally from the game's difficulty. It must run on the UI thread because it touches views.
 */
package com.zenvevik.online.sudoku;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenvevik.online.sudoku.util.SudokuUtils;

import java.util.Map;

class ShowLevelStatsRunnable implements Runnable {
    
    final GameSolvedActivity activity;
    final String response;
    
    ShowLevelStatsRunnable(GameSolvedActivity activity, String response) {
        this.activity = activity;
        this.response = response;
    }
    
    @Override
    public void run() {
        
        // An empty response, as FetchStatsTask sends on failure, yields no keys, so both
        // comparison rows are hidden and every numeric value below stays 0.
        Map<String, String> responsePairs = SudokuUtils.parseCommaPairs(response);
        
        if (responsePairs.containsKey("avarage_time_total")) {
            
            // The value is parsed as a double and truncated toward zero, so "123.7" becomes 123
            // before formatting; a non-numeric value throws NumberFormatException.
            long avgTimeTotal = (long) Double.parseDouble(responsePairs.get("avarage_time_total")); 
            
            TextView avgEndGameSolvetimeTV = (TextView) activity
                    .findViewById(R.id.endGameTypeAvgSolveTime);
            String endGameType = activity.getIntent().getStringExtra("extra_difficulty");
            String labelAvg = String.format(activity.getString(R.string.endGameTypeAvg),
                    endGameType,
                    activity.formatTime(avgTimeTotal));
            avgEndGameSolvetimeTV.setText(labelAvg);
        } else {
            // With no global average, the whole comparison row is hidden rather than left with
            // placeholder text.
            activity.findViewById(R.id.comparisonAvg).setVisibility(View.GONE);
        }
        
        // The user's average is handled the same way, with its own row hidden when the key is
        // missing.
        if (responsePairs.containsKey("new_user_avarage")) {
            
            long newUserTimeAvg = (long) Double.parseDouble(responsePairs.get("new_user_avarage"));
            TextView avgUserSolveTimeOnDiffTV = (TextView) activity
                    .findViewById(R.id.endGameTypeAvgUserSolveTime);
            String endGameType = activity.getIntent().getStringExtra("extra_difficulty");
            String labelAvg = String.format(activity.getString(R.string.userGameTypeAvg),
                    endGameType,
                    activity.formatTime(newUserTimeAvg));
            avgUserSolveTimeOnDiffTV.setText(labelAvg);
            
        } else {
            activity.findViewById(R.id.userAvgDiffSolveTime).setVisibility(View.GONE);
        }
        
        // Each XP or level key is optional and defaults to 0 when absent; the int keys must be
        // integers, or parseInt throws.
        float oldXP = 0;
        if (responsePairs.get("old_user_xp") != null) {
            oldXP = Float.parseFloat(responsePairs.get("old_user_xp")); 
        }
        float xpThisGame = 0; 
        if (responsePairs.get("this_game_xp") != null) {
            xpThisGame = Float.parseFloat(responsePairs.get("this_game_xp")); 
        }
        int bonus = 0;
        if (responsePairs.get("bonus_xp") != null) {
            bonus = Integer.parseInt(responsePairs.get("bonus_xp")); 
        }
        int oldLevel = 0;
        if (responsePairs.get("old_level") != null) {
            oldLevel = Integer.parseInt(responsePairs.get("old_level")); 
        }
        int newLevel = 0;
        if (responsePairs.get("new_level") != null) {
            newLevel = Integer.parseInt(responsePairs.get("new_level")); 
        }
        
        TextView thisGameXP = (TextView) activity.findViewById(R.id.experienceTV);
        
        if (activity.loggedIn) {
        
            // A strictly higher new level shows the level-up text; otherwise the gained XP is
            // shown with the current level, for example bonus 2 plus game XP 10.5 formats 12.5.
            if (oldLevel < newLevel) {
                String thankYou = String.format(activity.getString(R.string.newLevelReached), newLevel);
                thisGameXP.setText(thankYou);
            } else {
                String thisGameXPString = String.format(activity.getString(R.string.newAddedXP),
                        SudokuUtils.formatDecimal(bonus + xpThisGame),
                        newLevel);
                thisGameXP.setText(thisGameXPString);
            }
          
            SharedPreferences preferences = activity.preferences;
            SharedPreferences.Editor editor = preferences.edit();
            // The stored total is recomputed from server values, for example 100 old XP plus 10
            // game XP plus a bonus of 2 stores 112.
            editor.putFloat("pref_user_xp", oldXP + xpThisGame + bonus);
            editor.commit();
        
        } else {
            
            thisGameXP.setTextSize(15);
            thisGameXP.setText(activity.getString(R.string.notLoggedInXp));
            // The prompt becomes clickable and leads to sign-up.
            thisGameXP.setOnClickListener(new OpenSignUpListener(this));
            
            SharedPreferences preferences = activity.preferences;
            SharedPreferences.Editor editor = preferences.edit();
            
            // pref_user_level is used here as a count of completed games and goes up by one on
            // each logged-out solve.
            int levelNumCompleted = preferences.getInt("pref_user_level", 0) + 1;
            
            int userNoEasy = preferences.getInt("pref_user_easy_no", 0);
            int userNoMedium = preferences.getInt("pref_user_medium_no", 0);
            int userNoHard = preferences.getInt("pref_user_hard_no", 0);
            int userNoVeryHard = preferences.getInt("pref_user_very_hard_no", 0);

            int userAvgEasy = preferences.getInt("pref_user_easy_avg", 0);
            int userAvgMedium = preferences.getInt("pref_user_medium_avg", 0);
            int userAvgHard = preferences.getInt("pref_user_hard_avg", 0);
            int userAvgVeryHard = preferences.getInt("pref_user_very_hard_avg", 0);
            
            // The extra is in milliseconds and integer division gives whole seconds, so 95400
            // becomes 95.
            long thisGameTime = activity.getIntent().getLongExtra(
                    "extra_level_time", 0l) / 1000l;
            int gameDifficulty = SudokuActivity.game.getDifficulty();
            float gameExperience = 0; 
            
            // Only a strictly shorter time than bestTime counts as a record; an equal time earns
            // no extra XP.
            boolean smallerRecord = activity.bestTime > thisGameTime;
            
            // difficulty: 1 easy, 2 medium, 3 hard, 4 very hard
            switch (gameDifficulty) {
            // Each case adds one game and its seconds to its difficulty's counters. The record
            // bonus is 10 percent of the base XP, for example 15 plus 1.5 on medium.
            case 1:
                userNoEasy++;
                userAvgEasy += thisGameTime;

                gameExperience = 10.0f;
                if (smallerRecord) {
                    gameExperience += 1.0f;
                }
                break;
            case 2:
                userNoMedium++;
                userAvgMedium += thisGameTime;

                gameExperience = 15.0f;
                if (smallerRecord) {
                    gameExperience += 1.5f;
                }
                break;
            case 3:
                userNoHard++;
                userAvgHard += thisGameTime;

                gameExperience = 25.0f;
                if (smallerRecord) {
                    gameExperience += 2.5f;
                }
                break;
            case 4:
                userNoVeryHard++;
                userAvgVeryHard += thisGameTime;

                gameExperience = 45.0f;
                if (smallerRecord) {
                    gameExperience += 4.5f;
                }
            break;
            // An unknown difficulty changes no counter and adds 0 XP, although the completed-game
            // count above still goes up.
            default:
                break;
            }
            
            editor.putInt("pref_user_easy_no", userNoEasy);
            editor.putInt("pref_user_medium_no", userNoMedium);
            editor.putInt("pref_user_hard_no", userNoHard);
            editor.putInt("pref_user_very_hard_no", userNoVeryHard);

            // The avg keys hold running totals of seconds, not means; a mean needs the matching
            // _no count.
            editor.putInt("pref_user_easy_avg", userAvgEasy);
            editor.putInt("pref_user_medium_avg", userAvgMedium);
            editor.putInt("pref_user_hard_avg", userAvgHard);
            editor.putInt("pref_user_very_hard_avg", userAvgVeryHard);
            
            float userXP = preferences.getFloat("pref_user_xp", 0);
            userXP += gameExperience;
            
            editor.putFloat("pref_user_xp", userXP);
            editor.putInt("pref_user_level", levelNumCompleted);
            
            // commit writes synchronously on the UI thread and returns only after the write is
            // finished.
            editor.commit();
            
            Log.d("GameSolvedActivity",
                    ("Stored: xp, num_lvl, easy_no, easy_time, " +
                            "medium_no, medium_time, hard_no, hard_time, vhard_no, vhar_time ") + 
                            userXP + " " + levelNumCompleted + " " +
                            userNoEasy + " " + userAvgEasy + " " + 
                            userNoMedium + " " + userAvgMedium + " " + 
                            userNoHard + " " + userAvgHard + " " +
                            userNoVeryHard + " " + userAvgVeryHard);
                    
        }
        
    }
    
}
