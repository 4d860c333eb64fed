// Stand-in for the Google Mobile Ads SDK's banner view: an empty view that fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class g extends View {

	public g(Context context) {
		super(context);
	}

	public void a(String adUnitId) {
	}

	public void a(f_2 size) {
	}

	/**
	 * Loads nothing and checks nothing; the SDK throws when size or unit id is unset.
	 */
	public void a(d_2 request) {
	}

	public void a(a_2 listener) {
	}

	// Destroy
	public void d() {
	}
}
