/*
 * Attempts a login against the game server on a background thread and reports the outcome to
 * LoginActivity.onLoginResult. requestLogin sends the URL-encoded email and password as a LOGIN
 * GET request and reads the full response. Any body containing user_id= counts as success: the id
 * is saved in sudoku_prefs and then reported. Otherwise the text after the first > is reported as
 * the error, and transport exceptions report the no-internet message. The HTTP client is shut down
 * in finally on every path.
 */
package com.zenvevik.online.sudoku;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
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
 * Asynchronous task class that makes a login attempt
 *
 */
class LoginTask extends AsyncTask<Void, Void, Void> {

	final LoginActivity activity;
	final String email;
	final String password;
	
	/**
	 * Constructor
	 * 
	 * @param activity the activity calling this task
	 * @param email user email
	 * @param password user password
	 */
	LoginTask(LoginActivity activity, String email, String password) {
		this.activity = activity;
		this.email = email;
		this.password = password;
	}
	
	protected Void requestLogin(Void... voids) {
		HttpClient httpclient = new DefaultHttpClient();
		
		String url = String.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=LOGIN&email=%s&password=%s&ln=en", Uri.encode(email), Uri.encode(password));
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
	        
	        Log.d("LoginActivity", "Response of GET request" + result);
	    	if (result.contains("user_id=")) {
	    		// The id is the body with every user_id= removed and surrounding whitespace
	    		// trimmed, e.g. a body of user_id=42 followed by a newline yields 42.
	    		String userId = result.replace("user_id=", "").trim();
	    		SharedPreferences.Editor editor = activity.getSharedPreferences("sudoku_prefs", Context.MODE_PRIVATE).edit();
	    		editor.putString("user_id", userId);
	    		editor.commit();
	    		activity.onLoginResult(userId, null);
	    	} else {
        		// indexOf returns -1 when the body has no >, so the whole body becomes the
        		// message; otherwise only what follows the first > is kept, e.g. <b>Wrong password
        		// gives Wrong password.
        		String errorMessage = result.substring(result.indexOf(">") + 1);
        		activity.onLoginResult(null, errorMessage);
        		return null;
	    	}
	    } catch (ClientProtocolException e) {
        	e.printStackTrace();
        	// Both exception handlers report the same no-internet string, so the activity sees
        	// protocol and I/O failures the same way.
        	activity.onLoginResult(null, activity.getString(R.string.noInternetConnectionInfo));
	    } catch (IOException e) {
	    	e.printStackTrace();
	    	activity.onLoginResult(null, activity.getString(R.string.noInternetConnectionInfo));
	    } finally {
	    	httpclient.getConnectionManager().shutdown();
	    }
		
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return requestLogin(params);
	}
}
