// Stand-in for the Google Mobile Ads SDK's ad request; the real service is not part of this game.
package com.google.android.gms.ads;

public final class d_2 {

	// The emulator's test-device id
	public static final String a = "EMULATOR";
}
