// Stand-in for the Google Mobile Ads SDK's ad listener; the real service is not part of this game.
package com.google.android.gms.ads;

public abstract class a_2 {

	// The ad was closed.
	public void c() {
	}
}
