/*
 * Shows the result screen after a wrong pick. It clears the round's hats and apple, keeps the
 * higher of this score and the saved best, and fills in both texts. It then passes the best score
 * to c_2.e.a when a().d() holds. If interstitialAd exists, it calls interstitialAd.c when
 * interstitialAd.a() is true, or passes adRequest when b() is false and a network is active.
 */
package com.renriza.RememberHat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.c_2;

import java.util.ArrayList;

final class ResultScreenRunnable implements Runnable {
	
	ResultScreenRunnable(Main activity)
	{
		mActivity = activity;
	}

	public final void run() {
		mActivity.showScreen(R.id.result);
		for(int i = 0; i < mActivity.hats.size(); i++)
			((ViewGroup)mActivity.findViewById(R.id.game)).removeView((View)mActivity.hats.get(i));

		// A fresh empty list makes the next game's RoundStarter skip the fade-out and call
		// setupRound directly.
		mActivity.hats = new ArrayList();
		mActivity.findViewById(R.id.apple).setAlpha(0.0F);
		// Only a higher score overwrites "score", so prefs keeps the best. With the default of 0,
		// any first positive score is stored.
		if(mActivity.score > mActivity.prefs.getInt("score", 0))
		{
			mActivity.prefsEditor.putInt("score", mActivity.score);
			mActivity.prefsEditor.commit();
		}
		((TextView)mActivity.findViewById(R.id.txt_result)).setText(mActivity.getString(R.string.score) + " " + mActivity.score);
		((TextView)mActivity.findViewById(R.id.txt_high_result)).setText(mActivity.getString(R.string.high_score) + " " + mActivity.prefs.getInt("score", 0));
		if(mActivity.a().d())
			c_2.e.a(mActivity.a(), mActivity.getString(R.string.leaderboard), mActivity.prefs.getInt("score", 0));
		if(mActivity.interstitialAd != null)
			if(mActivity.interstitialAd.a())
				mActivity.interstitialAd.c();
			else
			if(!mActivity.interstitialAd.b() && ((ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null)
				mActivity.interstitialAd.a(mActivity.adRequest);
	}
	
	private Main mActivity;
}
