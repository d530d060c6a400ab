package com.zenvevik.online.sudoku;

import android.os.AsyncTask;
import android.util.Log;

import com.zenvevik.online.sudoku.model.RankEntry;
import com.zenvevik.online.sudoku.util.SudokuUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UserListTask extends AsyncTask<Void, Void, Void> {

	final int reviewPage;
	final boolean dismissDialog;
	final ScoreboardActivity activity;

	/**
	 * Constructor of this class.
	 * 
	 * @param parentActivity	- the activity calling this class.
	 * @param page				- the refreshed page, i.e. the first page to load.
	 * @param dismiss			- <code>true</code> if the progress dialog should be dismissed when done.
	 */
	UserListTask(ScoreboardActivity parentActivity,
			int page, boolean dismiss) {

		activity = parentActivity;
		reviewPage = page;
		dismissDialog = dismiss;
	}

	/**
	 * This method loads a number of users in the scoreboard, starting from the
	 * page passed in as constructor argument.
	 */
	protected Void loadUsers(Void... params) {

		HttpClient client = new DefaultHttpClient();
		String urlString = String
				.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=SELECT_USERS&review_page1=%s&ln=en",
						reviewPage);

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

			if (!responseString.contains("error=")) {
				List<RankEntry> users = SudokuUtils.parseRankList(responseString);
				activity.updateScoreboard(users, new ScoreComparator(UserListTask.this));

			} else {
				Log.e("ScoreboardActivity", responseString);
			}

		} catch (ClientProtocolException ex1) {
			ex1.printStackTrace();
		} catch (IOException ex2) {
			ex2.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
			activity.runOnUiThread(new DismissUserListRunnable(this));
		}

		return null;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return loadUsers(params);
	}
}
