// Stand-in for Google Play services' result callback; the real services are not part of this game.
package com.google.android.gms.common.api;

public interface q {

	void a(p result);
}
