package com.renriza.RememberHat;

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
		if(((ConnectivityManager)mActivity.getSystemService("connectivity")).getActiveNetworkInfo() != null)
            mActivity.interstitialAd.a(mActivity.adRequest);
	}

	private Main mActivity;
	
}
