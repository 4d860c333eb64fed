// Stand-in for the Google Mobile Ads SDK's interstitial ad; it has no ad to display and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;

public final class i {

	public i(Context context) {
	}

	public void a(String adUnitId) {
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	// Load: completes at once
	public void a(d_2 request) {
		// No unit id check and no load callback, unlike the SDK, which loads asynchronously.
		loaded = true;
	}

	public boolean a() {
		return loaded;
	}

	// Loading: never pending, as a load completes at once
	public boolean b() {
		return false;
	}

	// Show: nothing to display, so the ad is used up and closed at once
	public void c() {
		// Also closes when nothing is loaded, where the SDK shows nothing.
		loaded = false;
		if (listener != null)
			listener.c();
	}

	private a_2 listener;
	private boolean loaded;
}
