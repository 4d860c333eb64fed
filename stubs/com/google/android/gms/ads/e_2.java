// Stand-in for the Google Mobile Ads SDK's ad request builder; the real service is not part of this game,
// so test devices change nothing.
package com.google.android.gms.ads;

public final class e_2 {

	/**
	 * Ignores the device id, unlike the SDK builder, which adds it as a test device.
	 */
	public e_2 b(String testDevice) {
		return this;
	}

	public d_2 a() {
		return new d_2();
	}
}
