/*
 * Holds one Analytics tracker for the whole app, created from the R.xml.global_tracker resource on
 * first request. getTracker is synchronized, so concurrent first calls get the same instance.
 */
package com.zenvevik.online.sudoku;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class SudokuApplication extends Application {
    private Tracker tracker;


    synchronized public Tracker getTracker() {
        if (tracker == null) {
	    GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker); 
        }
        return tracker;
    }
}
