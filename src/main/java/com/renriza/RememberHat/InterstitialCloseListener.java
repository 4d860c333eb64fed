/*
 * Listener set on interstitialAd in onCreate. Its override c passes the shared adRequest back to
 * interstitialAd.a, but only when an active network is reported.
 */
package com.renriza.RememberHat;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.a_2;

final class InterstitialCloseListener extends a_2 {
	

	InterstitialCloseListener(Main activity)
	{
		mActivity = activity;
	}
	
	@Override
	public final void c()
	{
		// getActiveNetworkInfo returns null when no network is active, so nothing is passed while
		// offline.
		if(((ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null)
            mActivity.interstitialAd.a(mActivity.adRequest);
	}

	private Main mActivity;
	
}
