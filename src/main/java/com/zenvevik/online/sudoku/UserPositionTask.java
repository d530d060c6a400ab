/*
 * Fetches the logged-in user's scoreboard position on a background thread, then opens the
 * scoreboard at that user's page. doInBackground sends a GET with the user id, parses the
 * comma-separated reply and stores the page and position in ScoreboardActivity fields. A UI-thread
 * runnable then closes the progress dialog if requested. AsyncTask runs onPostExecute on the UI
 * thread after the background work, and it calls showScoreboard with the stored reviewPage, so
 * page loading starts only after the position fields are set.
 */
package com.zenvevik.online.sudoku;

import android.os.AsyncTask;
import android.util.Log;

import com.zenvevik.online.sudoku.util.SudokuUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UserPositionTask extends AsyncTask<Void, Void, Void> {

	final ScoreboardActivity activity;
	final boolean dismissDialog;

	/**
	 * Constructor of this class.
	 * 
	 * @param parentActivity	- the activity calling this class.
	 * @param dismiss		- <code>true</code> if the progress dialog should be dismissed when done.
	 */
	UserPositionTask(ScoreboardActivity parentActivity,
			boolean dismiss) {

		activity = parentActivity;
		dismissDialog = dismiss;
	}

	/**
	 * This method gets the position of authenticated user in the scoreboard
	 */
	protected Void loadPosition(Void... params) {

		HttpClient client = new DefaultHttpClient();
		String urlString = String
				.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=GET_USER_POSITION&get_user_id=%s",
						activity.getLoggedInUserId());

		urlString = SudokuUtils.removeWhitespace(urlString);
		HttpGet httpGet = new HttpGet(urlString);
		try {
			HttpResponse response = client.execute(httpGet);
			// Get the response
			InputStream content = response.getEntity().getContent();
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					content));

			StringBuffer responseBuffer = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = rd.readLine()) != null) {
				responseBuffer.append(line + NL);
			}

			rd.close();
			String responseString = responseBuffer.toString();
			Log.d("ScoreboardActivity",
					("Response of GET request" + responseString));

			// A reply containing "error=" is only logged, and the activity fields keep their
			// previous values, yet onPostExecute still shows the scoreboard.
			if (!responseString.contains("error=")) {
				Map<String, String> outputValues = SudokuUtils
						.parseCommaPairs(responseString);
				// set the values received from request
				try {
					// The same page number becomes reviewPage, currentPage and lastPage, so the
					// user's page starts out as the only loaded page. A missing key also lands in
					// the catch, since parseInt throws NumberFormatException on null. Fields
					// assigned before a failed parse keep their new values.
					int rPage1 = Integer.parseInt(outputValues.get("review_page1"));
					activity.reviewPage = rPage1;
					activity.userPosition = Integer.parseInt(outputValues.get("position"));
					activity.currentPage = rPage1;
					activity.lastPage = rPage1;
				} catch (NumberFormatException ex3) {
				  ex3.printStackTrace();
				}

			} else {
				Log.e("ScoreboardActivity", responseString);
			}

		} catch (ClientProtocolException ex1) {
			ex1.printStackTrace();
		} catch (IOException ex2) {
			ex2.printStackTrace();
		} finally {
			activity.runOnUiThread(new DismissProgressRunnable(this));
		}

		return null;
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);

		activity.showScoreboard(true, activity.reviewPage);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadPosition(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

}
