/*
 * Reports a view count for one puzzle off the UI thread. The views value is sent as the views_rand
 * parameter. When the reply contains add_views=, the number after it is added to the static
 * SudokuActivity.game's view count. ViewsLabelRunnable is then posted to the UI thread to redraw
 * the label. The HTTP client is shut down in finally on every path.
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

class ViewsUpdateTask extends AsyncTask<Void, Void, Void> {

	final SudokuActivity activity;
	final int puzzleId;
	final int views;
	
	ViewsUpdateTask(SudokuActivity sudokuActivity, int puzzleId, int viewsCount) {
		this.activity = sudokuActivity;
		this.puzzleId = puzzleId;
		this.views = viewsCount;
	}

	protected Void doInBackground(Void... arg0) {
		HttpClient client = new DefaultHttpClient();

		// The puzzle id and the views value are both formatted into the query with %s.
		String getURL = String.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=UPDATE_PUZZLE&id=%s&views_rand=%s&ln=en", puzzleId, views);
		
		Log.d("SudokuActivity", "GET request" + getURL);

		HttpGet get = new HttpGet(SudokuUtils.removeWhitespace(getURL));
		HttpResponse responseGet;
		try {
			responseGet = client.execute(get);
			BufferedReader in = new BufferedReader(new InputStreamReader(responseGet
					.getEntity().getContent()));

			String line = null;
			StringBuffer sb = new StringBuffer("");
			
			String nl = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + nl);
			}
			in.close();

			String responseString = sb.toString();
			
			Log.d("SudokuActivity", "Response of GET request"  + responseString);
			
			if (responseString.contains("add_views="))
			{
				// Integer.parseInt does not skip whitespace, so the line break appended while
				// reading must be removed. For example, "add_views=3\n" becomes "3", which is 3,
				// and 120 existing views become 123.
				String addedViews = responseString.replace("add_views=", "").replace("\n", "");
			
				// set
				SudokuActivity.game.setViews(Integer.parseInt(addedViews) + SudokuActivity.game.getViews());
				// views
				activity.runOnUiThread(new ViewsLabelRunnable(this));	 
			}
		}
		catch (ClientProtocolException ex) {
			ex.printStackTrace();
		}
		catch (IOException iox) {
			iox.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}

		return null;
	}
}
