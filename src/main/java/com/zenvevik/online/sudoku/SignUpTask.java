package com.zenvevik.online.sudoku;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvevik.online.sudoku.util.SudokuUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class SignUpTask extends AsyncTask<Void, Void, Void> {
  
  final SignUpActivity activity;
  
  final float tmpXp;
  final int numGames;
  final int numEasy;
  final double avgEasy;
  final int numMedium;
  final double avgMedium;
  final int numHard;
  final double avgHard;
  final int numVeryHard;
  final double avgVeryHard;

  /**
   * Constructor of this class.
   * 
   * @param parent		  - signup activity
   * @param xp			  - score of registered user
   * @param games			- total games
   * @param easySolved			- number of easy games solved
   * @param easyAverage	  - avg. time for easy games
   * @param medSolved 		- number of medium games solved
   * @param mediumAverage	  - avg. time for medium games
   * @param hardSolved		- number of hard games solved
   * @param hardAverage	  - average time for hard games
   * @param vhardSolved		- number of very hard games solved
   * @param veryHardAverage	  - avg. time for very hard games
   */
  SignUpTask(final SignUpActivity parent, final float xp, 
        final int games, final int easySolved, final double easyAverage,
        final int medSolved, final double mediumAverage, final int hardSolved,
        final double hardAverage, final int vhardSolved, final double veryHardAverage) {
    
    activity = parent;
    
    tmpXp = xp;
    numGames = games;
    numEasy = easySolved;
    avgEasy = easyAverage;
    numMedium = medSolved;
    avgMedium = mediumAverage;
    numHard = hardSolved;
    avgHard = hardAverage;
    numVeryHard = vhardSolved;
    avgVeryHard = veryHardAverage;
  }

  /**
   * This method is invoked in the background thread and it is needed to perform
   * the signup operation.
   */
  protected Void signUp(Void... params) {
    
    HttpClient client = new DefaultHttpClient();
    
    String urlString = String
        .format(
        SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=SIGNUP&ln=en&user_name=%s&email=%s&password=%s&tmp_xp=%s&num_games=%s&num_easy=%s&avarage_easy=%s&num_medium=%s&avarage_medium=%s&num_hard=%s&avarage_hard=%s&num_very_hard=%s&avarage_very_hard=%s&ln=en",
        // name, mail, pass
        Uri.encode(activity.username), Uri.encode(activity.email), Uri.encode(activity.password),
        // tmpXp and other stats
        tmpXp, numGames, numEasy, avgEasy,
        numMedium, avgMedium, numHard, avgHard,
        numVeryHard, avgVeryHard);

    urlString = SudokuUtils.removeWhitespace(urlString);

    HttpGet httpGet = new HttpGet(urlString);
    try {
      HttpResponse response = client.execute(httpGet);
      // Get the response
      InputStream content = response.getEntity().getContent();
      BufferedReader rd = new BufferedReader(new InputStreamReader(content));

      StringBuffer responseBuffer = new StringBuffer("");
      String line = "";
      String NL = System.getProperty("line.separator");
      while ((line = rd.readLine()) != null) {
        responseBuffer.append(line + NL);
      }

      rd.close();
      String responseString = responseBuffer.toString();
      Log.d("SignUpActivity", ("Response of GET request" + responseString));
     // check if the response contains user_id (success)
      if (responseString.contains("user_id=")) {
        // get the user id only
        String userId = responseString.replace("user_id=", "").trim();
        // save the user id locally
        SharedPreferences.Editor editor = activity.getSharedPreferences(
            "sudoku_prefs", Context.MODE_PRIVATE).edit();
        editor.putString("user_id", userId);
        editor.commit();
        activity.showSuccess();
      } else {
        // If other problems occured.
        String errorCode = responseString.replace("<$>", "##");
        String[] parts = errorCode.split("##");
        
        if(errorCode.contains("mail_in_use=1")){
          if(parts.length > 2) {
            String message = parts[1];
            // show error 
            activity.showMessage(message);
          }
        } else {
          // try to show formatted message, if available
          if(parts.length > 2) {
            String message = parts[1];
            String[] availableUserNames = 
                parts[2].split(",");
            // show choose an username dialog
            activity.showFormattedMessage(message, availableUserNames);
          }
        }
      }
    } catch (ClientProtocolException ex1) {
      ex1.printStackTrace();
      activity.showError(activity.getString(R.string.noInternetConnectionInfo));
    } catch (IOException ex2) {
      ex2.printStackTrace();
      activity.showError(activity.getString(R.string.noInternetConnectionInfo));
    } finally {
      client.getConnectionManager().shutdown();
    }

    return null;
  }

  @Override
  protected Void doInBackground(Void... params) {
    return signUp(params);
  }

}
