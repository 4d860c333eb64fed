/*
 * Calls hideSystemUi on every visibility change of the system bars, returning the game to
 * fullscreen after the bars appear.
 */
package com.renriza.RememberHat;

import android.view.View;

final class SystemUiVisibilityListener implements
		View.OnSystemUiVisibilityChangeListener {

	SystemUiVisibilityListener(Main activity) {
		mMain = activity;
	}

	public final void onSystemUiVisibilityChange(int flags) {
		mMain.hideSystemUi();

	}

	private Main mMain;
}
