package com.zenvevik.online.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.SudokuServer;

/**
 * Runs each test against a fresh stand-in server on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	private SudokuServer server;

	@Before
	public void startServer() throws IOException {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		server = SudokuServer.start(port);
		System.setProperty("sudoku.server", "http://127.0.0.1:" + port);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sudoku_prefs", Context.MODE_PRIVATE);
	}

	/** Runs the main looper until the tasks' results have arrived and the condition holds. */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The text of a view in the given row or screen. */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Asks the stand-in server directly, to see what the app's calls changed there. */
	static String fetch(String operation) {
		try (Scanner in = new Scanner(new URL(System.getProperty("sudoku.server")
				+ "/api_sudoku.php?operation=" + operation).openStream()).useDelimiter("\\A")) {
			return in.next();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen the given one started last, checked to be of the given class. */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen the given one started last, as Android would. */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}
}
