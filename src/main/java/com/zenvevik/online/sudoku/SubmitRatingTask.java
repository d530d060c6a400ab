/*
 * Sends one puzzle rating to the server as a GET with the operation, puzzle id, rating and
 * language in the query string, on a background thread. The whole response body is read. A body
 * containing "new_rating=" is handed to UpdateRatingRunnable on the UI thread. Failures are only
 * printed, so the screen shows nothing when a request fails.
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

class SubmitRatingTask extends AsyncTask<Void, Void, Void> {
    
    final GameSolvedActivity activity;
    
    final int puzzleId, rating;
    
    SubmitRatingTask(GameSolvedActivity activity, int puzzleId, int rating) {
        super();
        this.activity = activity;
        
        this.puzzleId = puzzleId;
        this.rating = rating;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        HttpClient client = new DefaultHttpClient();

        // The server address is joined into the format string, so any % in it would be read as a
        // format directive.
        String requestURL = String.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=" + 
                "UPDATE_PUZZLE&id=%s&rating=%s&ln=en",
                puzzleId, rating);
        Log.d("GameSolvedActivity", "GET request" + requestURL);
        // Whitespace is stripped from the finished URL before the request is built.
        HttpGet get = new HttpGet(SudokuUtils.removeWhitespace(requestURL));
        HttpResponse response;
        try {
            response = client.execute(get);
            BufferedReader rd;
            rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            StringBuffer result = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = rd.readLine()) != null) {
                // Each line gets a line separator, so the body ends with a trailing newline.
                result.append(line + NL);
            }
            rd.close();
            
            String responseString = result.toString();
           
            // server responds with the updated rating
            Log.d("GameSolvedActivity", "Response of GET request" + responseString);
            // Any other response is only logged and leaves the displayed rating unchanged.
            if (responseString.contains("new_rating=")) {
                activity.runOnUiThread(new UpdateRatingRunnable(this, responseString));
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        }
        
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection manager is shut down on every path, including after exceptions.
            client.getConnectionManager().shutdown();
        }
                
        return null;
    }

}
