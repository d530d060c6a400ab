/*
 * Fetches statistics for the activity's userId off the UI thread. A reply without error= is posted
 * to the UI thread as ShowStatisticsRunnable for parsing and display. An error reply is only
 * logged. A protocol or I/O failure shows the no-connection toast on the UI thread. The finally
 * block shuts down the client and then posts DismissStatisticsDialogRunnable. Because posts from
 * this worker thread run in order, the results or the toast are queued ahead of closing the
 * loading dialog.
 */
package com.zenvevik.online.sudoku;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zenvevik.online.sudoku.util.SudokuUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class StatisticsTask extends AsyncTask<Void, Void, Void>
{

	final StatisticsActivity activity;
	StatisticsTask(StatisticsActivity statisticsActivity) {
		this.activity = statisticsActivity;
	}

	protected Void doInBackground(Void... arg0)
	{
		HttpClient client = new DefaultHttpClient();

		String getURL = String.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=STATISTICS&user_id=%s&ln=en", activity.userId);

		HttpGet get = new HttpGet(SudokuUtils.removeWhitespace(getURL));
		HttpResponse responseGet;
		try {
			responseGet = client.execute(get);
			BufferedReader in = new BufferedReader(
					new InputStreamReader(responseGet.getEntity().getContent()));

			String line = null;
			StringBuffer sb = new StringBuffer("");
			String nl = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + nl);
			}
			in.close();

			String responseString = sb.toString();

			Log.d("StatisticsActivity", "Response of GET request"  + responseString);

			// error= anywhere in the body marks the whole reply as failed, and the raw text is
			// kept for the log.
			if (!responseString.contains("error="))
			{
				// process the response
				activity.runOnUiThread(new ShowStatisticsRunnable(this, responseString));
			} else {
				Log.e("StatisticsActivity", responseString);
			}

		} catch (ClientProtocolException ex) {
			ex.printStackTrace();
			// The toast is created through runOnUiThread because doInBackground runs on a worker
			// thread.
			activity.runOnUiThread(() -> Toast.makeText(activity, R.string.noInternetConnectionInfo, Toast.LENGTH_LONG).show());
		} catch (IOException iox) {
			iox.printStackTrace();
			activity.runOnUiThread(() -> Toast.makeText(activity, R.string.noInternetConnectionInfo, Toast.LENGTH_LONG).show());
		} finally {
			client.getConnectionManager().shutdown();
			// The dismiss is queued in finally so the loading dialog closes after success, after
			// an error reply and after a caught failure.
			activity.runOnUiThread(new DismissStatisticsDialogRunnable(this));
		}

		return null;
	}
}
