/*
 * Downloads the puzzle list off the UI thread, passing the activity's uploadsShow and reviewPage
 * values as query parameters. A reply without error= is parsed with SudokuUtils.parsePuzzleList
 * and handed to activity.refreshGames. An error reply is only logged, and network exceptions are
 * only printed. The finally block shuts down the HTTP client and posts
 * DismissPuzzlesProgressRunnable to the UI thread. This closes the progress indicator after
 * success, after an error reply and after a caught failure alike.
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

class LoadPuzzlesTask extends AsyncTask<Void, Void, Void>
{

	final ChooseGameActivity activity;
	final boolean showProgress;
	
	LoadPuzzlesTask(ChooseGameActivity activity, boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	protected Void doInBackground(Void... arg0)
	{
		HttpClient client = new DefaultHttpClient();

		// Both parameters are formatted with %s, so their string forms go into the URL as they
		// are.
		String getURL = String.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=SELECT_PUZZLES&uploads_show=%s&review_page1=%s&ln=en", activity.uploadsShow, activity.reviewPage);
		
		HttpGet get = new HttpGet(SudokuUtils.removeWhitespace(getURL));
		HttpResponse responseGet;
		try
		{
			responseGet = client.execute(get);
			BufferedReader in = new BufferedReader(new InputStreamReader(responseGet
					.getEntity().getContent()));

			String line = null;
			StringBuffer sb = new StringBuffer("");
			
			String nl = System.getProperty("line.separator");
			while ((line = in.readLine()) != null)
			{
				sb.append(line + nl);
			}
			in.close();

			String responseString = sb.toString();
			
			Log.d("ChooseGameActivity", "Response of GET request"  + responseString);

			// error= anywhere in the body counts as failure, even when the rest of the reply looks
			// like a list.
			if (!responseString.contains("error="))
			{

				activity.refreshGames(SudokuUtils.parsePuzzleList(responseString));
				
			} else
			{
				Log.e("ChooseGameActivity", responseString);
			}
			
		} catch (ClientProtocolException ex)
		{
			ex.printStackTrace();
		}
		catch (IOException iox)	{
			iox.printStackTrace();
		} finally {
			// The shutdown runs in finally so the connection manager is released whether or not
			// the request threw.
			client.getConnectionManager().shutdown();
			
			// dismiss progress
			activity.runOnUiThread(new DismissPuzzlesProgressRunnable(this));			
		}

		return null;
	}
}
