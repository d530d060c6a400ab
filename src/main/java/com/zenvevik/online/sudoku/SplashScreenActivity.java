/*
 * Shows a splash layout, then opens MainActivity after a short delay, or shows a toast and exits
 * at once when no network is available.
 */
package com.zenvevik.online.sudoku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenvevik.online.sudoku.util.SudokuUtils;

public class SplashScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		// if there is no internet connection - finish the app after showing appropriate toast
		if (!SudokuUtils.isNetworkAvailable(SplashScreenActivity.this)) {
			Toast.makeText(SplashScreenActivity.this, getString(R.string.noInternetConnectionInfo), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		final Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
		Thread timerThread = new Thread() {
			public void run() {
				try {
					// Waits 1500 ms on a background thread so the UI thread is not blocked.
					sleep(1500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// In finally, so MainActivity still starts and the splash still closes even if
					// the sleep is interrupted.
					startActivity(intent);
					finish();
				}
			}
		};
		timerThread.start();
	}
}
