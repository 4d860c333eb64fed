/*
 * Result callback from Main.e. It copies the int value of c().e() into the "score" preference only
 * when the result is non-null, b().f() is 0, c() is non-null, and that value beats the saved best.
 */
package com.renriza.RememberHat;

import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;

final class ScoreResultCallback implements q {

	ScoreResultCallback(Main activity)
	{
		mActivity = activity;
	}
	
	public final void a(p result) {
		com.google.android.gms.games.c.g scoreResult = (com.google.android.gms.games.c.g)result;
        if(scoreResult != null && scoreResult.b().f() == 0 && scoreResult.c() != null && (int)scoreResult.c().e() > mActivity.prefs.getInt("score", 0))
        {
        	mActivity.prefsEditor.putInt("score", (int)scoreResult.c().e());
        	mActivity.prefsEditor.commit();
        }
	}
	
	private Main mActivity;
}
