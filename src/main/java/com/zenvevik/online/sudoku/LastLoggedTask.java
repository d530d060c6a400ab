/*
 * Sends a LAST_LOGGED request for one user id to the game server on a background thread and only
 * logs the reply. doInBackground delegates to requestLastLogged, which builds the URL, runs a GET,
 * reads the whole body line by line, and shuts the client's connection manager down in its finally
 * block. Nothing from the response is handed back to the activity; the task always completes with
 * null.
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
 * Asynchronous task that reports the last visit of the user to the server.
 *
 */
class LastLoggedTask extends AsyncTask<Void, Void, Void> {

	final MainActivity activity;
	final String userId;
	
	/**
	 * Constructor
	 * 
	 * @param userId user id for which to set last visit
	 */
	LastLoggedTask(MainActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}
	
	protected Void requestLastLogged(Void... voids) {
		HttpClient httpclient = new DefaultHttpClient();
		
		// The user id is put into the query through format, and removeWhitespace is applied to the
		// finished URL before the GET is built.
		String url = String.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=LAST_LOGGED&user_id=%s&ln=en", userId);
		HttpGet httpGet = new HttpGet(SudokuUtils.removeWhitespace(url));
		HttpResponse response;
	    try {
	        response = httpclient.execute(httpGet);
	        
	        BufferedReader reader = new BufferedReader(new InputStreamReader(
	                response.getEntity().getContent()));

	        StringBuffer sb = new StringBuffer("");
	        String line = "";
	        String NL = System.getProperty("line.separator");
	        // readLine strips line breaks, so the platform separator is appended to each line to
	        // keep the body's original line structure.
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + NL);
	        }
	        reader.close();
	        
	        String result = sb.toString();
	        
	        Log.d("MainActivity", "Response of GET request" + result);
	    } catch (ClientProtocolException e) {
        	e.printStackTrace();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    } finally {
	    	// Running in finally releases the client's connections whether the request succeeded
	    	// or threw.
	    	httpclient.getConnectionManager().shutdown();
	    }
		
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return requestLastLogged(params);
	}
}
