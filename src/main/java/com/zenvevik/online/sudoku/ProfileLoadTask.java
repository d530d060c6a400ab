/*
 * Fetches the logged-in user's profile from the game server on a background thread and hands it to
 * ProfileActivity. requestProfile sends a SELECT_USER GET for activity.userId and reads the full
 * body. If the body contains user_id=, it strips that marker, parses the rest into
 * activity.profile and calls fillProfile; otherwise it logs the text after the first >. On every
 * outcome, exceptions included, the finally block posts a ProfileDismissRunnable to the UI thread
 * to close the loading dialog.
 */
package com.zenvevik.online.sudoku;

import android.os.AsyncTask;
import android.util.Log;

import com.zenvevik.online.sudoku.util.SudokuUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Asynchronous task that loads and displays the user's logged in profile
 *
 */
class ProfileLoadTask extends AsyncTask<Void, Void, Void> {
	
	final ProfileActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	ProfileLoadTask(ProfileActivity activity) {
		this.activity = activity;
	}
	
	protected Void requestProfile(Void... voids) {
		HttpClient httpclient = new DefaultHttpClient();
		
		// The user id comes from the activity, so it has to be set before this task is executed.
		String url = String.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=SELECT_USER&user_id=%s&ln=en", activity.userId);
		HttpGet httpGet = new HttpGet(SudokuUtils.removeWhitespace(url));
		HttpResponse response;
	    try {
	        response = httpclient.execute(httpGet);
	        
	        BufferedReader reader = new BufferedReader(new InputStreamReader(
	                response.getEntity().getContent()));

	        StringBuffer sb = new StringBuffer("");
	        String line = "";
	        String NL = System.getProperty("line.separator");
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + NL);
	        }
	        reader.close();
	        
	        String result = sb.toString();
	        
	        Log.d("ProfileActivity", "Response of GET request" + result);
	        if (result.contains("user_id=")) {
	    		// Only the marker text is removed; what remains is handed whole to
	    		// parseDelimitedPairs.
	    		result = result.replace("user_id=", "");
	    		
	    		// activity.profile is assigned before fillProfile, so the map is in place when the
	    		// profile fields are read.
	    		activity.profile = SudokuUtils.parseDelimitedPairs(result);
	    		
	    		//Fill profile info
				activity.fillProfile();
				
				//We are done with loading here; the spinner dialog is dismissed below
				return null;
	    	} else {
	    		//Log the error message
        		String errorMessage = result.substring(result.indexOf(">") + 1);
        		// A failure only reaches the log; the profile map and views are left unchanged.
        		Log.e("ProfileActivity", errorMessage);
        		return null;
	    	}
	        
	    } catch (ClientProtocolException e) {
        	// Each return here still passes through finally, so the loading dialog is dismissed
        	// after failures as well as after success.
        	e.printStackTrace();
        	return null;
	    } catch (IOException e) {
	    	e.printStackTrace();
	    	return null;
	    } finally {
	    	//Dismiss the loading dialog
	    	activity.runOnUiThread(new ProfileDismissRunnable(this));
	    }
	}

	@Override
	protected Void doInBackground(Void... params) {
		return requestProfile(params);
	}
}
