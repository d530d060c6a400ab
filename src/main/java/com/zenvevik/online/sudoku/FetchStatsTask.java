/*
 * Fetches level statistics for a finished game with a blocking HTTP GET on a background thread and
 * hands the response text to GameSolvedActivity.handleLevelStats. The body is read line by line
 * into one string. A response containing "error", or a protocol or I/O failure, also posts
 * ShowErrorToast to the UI thread.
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

class FetchStatsTask extends AsyncTask<Void, Void, Void> {
    final GameSolvedActivity activity;
    final String url;

    FetchStatsTask(GameSolvedActivity activity, String url) {
        super();

        this.activity = activity;
        this.url = url;
    }

    protected Void doInBackground(Void... params) {
        
        HttpClient client = new DefaultHttpClient();

        // Whitespace is stripped from the caller's URL before the request is built.
        HttpGet get = new HttpGet(SudokuUtils.removeWhitespace(url));

        HttpResponse response;
        try {
            response = client.execute(get);
            BufferedReader rd;

            rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            StringBuffer result = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = rd.readLine()) != null) {
                result.append(line + NL);
            }
            rd.close();

            String responseString = result.toString();
            Log.d("GameSolvedActivity", "Response of GET request" + responseString);

            // The response is still passed on below even after the error toast is queued.
            if (responseString.contains("error")) {
                activity.runOnUiThread(new ShowErrorToast(this));
            }

            activity.handleLevelStats(responseString);

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            activity.runOnUiThread(new ShowErrorToast(this));
            // On failure an empty string is passed, so handleLevelStats runs once on every path,
            // always from this background thread.
            activity.handleLevelStats("");
        }

        catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(new ShowErrorToast(this));
            activity.handleLevelStats("");
        }
        return null;
    }

}
