// Stand-in for Google Analytics' Tracker: keeps its tracking id; sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
	private final String mTrackingId;

	Tracker(final String pTrackingId) {
		this.mTrackingId = pTrackingId;
	}

	public String getTrackingId() {
		return this.mTrackingId;
	}
}
