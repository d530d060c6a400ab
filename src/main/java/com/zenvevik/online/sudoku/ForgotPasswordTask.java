/*
 * Sends a password-recovery request for one email address off the UI thread and reports the
 * outcome through ForgotPasswordActivity.showRecoverResult. The address is URL-encoded into a GET
 * query, and the whole response body is read into one string. Success is judged only by whether
 * that string contains email_sent=1. A negative reply and both caught failures (protocol or I/O)
 * all report false, so the user sees the same failure dialog in each case.
 */
package com.zenvevik.online.sudoku;

import android.os.AsyncTask;
import android.util.Log;

import com.zenvevik.online.sudoku.util.SudokuUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ForgotPasswordTask extends AsyncTask<Void, Void, Void> {

	final ForgotPasswordActivity activity;
	final String email;
	
	ForgotPasswordTask(ForgotPasswordActivity activity, String email) {
		this.activity = activity;
		this.email = email;		
	}

	protected Void doInBackground(Void... arg0) {
		HttpClient client = new DefaultHttpClient();

		HttpResponse responseGet;
		try {
			// URL-encoding makes characters such as @ or + in the address safe inside the query
			// string before removeWhitespace is applied to the whole URL.
			String getURL = String.format(SudokuUtils.getServerAddress() + "/api_sudoku.php?operation=FORGOT_PASSWORD&email=%s&ln=en", URLEncoder.encode(email, "UTF-8"));

			HttpGet get = new HttpGet(SudokuUtils.removeWhitespace(getURL));
			responseGet = client.execute(get);
			BufferedReader in = new BufferedReader(new InputStreamReader(responseGet
					.getEntity().getContent()));

			String line = null;
			StringBuffer sb = new StringBuffer("");
			
			// Lines are rejoined with the platform separator; the check below uses contains, so
			// the trailing separator does not affect the result.
			String nl = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + nl);
			}
			in.close();

			String responseString = sb.toString();
			
			Log.d("ForgotPasswordActivity", "Response of GET request"  + responseString);
			
			if (responseString.contains("email_sent=1"))
			{				
				ForgotPasswordActivity.showRecoverResult(activity, true);
			} else {
			
				ForgotPasswordActivity.showRecoverResult(activity,false);	
				
			}
		}
		catch (ClientProtocolException ex) {
			ex.printStackTrace();
			ForgotPasswordActivity.showRecoverResult(activity, false);
		}
		catch (IOException iox) {
			iox.printStackTrace();
			ForgotPasswordActivity.showRecoverResult(activity, false);
		}

		return null;
	}
}
