// Stand-in for the Google Mobile Ads SDK's ad size; the real service is not part of this game.
package com.google.android.gms.ads;

public final class f_2 {

	// The smart banner
	public static final f_2 g = new f_2();
}
