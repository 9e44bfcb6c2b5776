// Stand-in for Google Analytics: makes trackers and takes activity reports; sends nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics sInstance;
	private int mStartedActivities;

	public static synchronized GoogleAnalytics getInstance(final Context pContext) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(final String pTrackingId) {
		return new Tracker();
	}

	public void reportActivityStart(final Activity pActivity) {
		this.mStartedActivities++;
	}

	public void reportActivityStop(final Activity pActivity) {
		this.mStartedActivities--;
	}

	/** How many reported activities are started and not yet stopped. */
	public int getStartedActivityCount() {
		return this.mStartedActivities;
	}
}
