// Stand-in for Google Play Games' base game activity and its sign-in helper: the player signs in at once
// when asked, with no account and no network.
package com.google.b.a.a;

import android.app.Activity;

public abstract class a extends Activity {

	// The sign-in helper, which is also the API client
	public static final class SignIn {

		// Most automatic sign-in attempts: the stand-in never signs in by itself, so any limit holds
		public void b(int attempts) {
		}

		// Whether the player is signed in
		public boolean d() {
			return signedIn;
		}

		private boolean signedIn;
	}

	protected final SignIn a = new SignIn();

	// The API client
	public final SignIn a() {
		return a;
	}

	// Sign-in asked for by the player
	public final void b() {
		// Succeeds at once and calls e() before returning; the real helper signs in
		// asynchronously, may fail and then calls d().
		a.signedIn = true;
		e();
	}

	// Sign out
	public final void c() {
		a.signedIn = false;
	}

	// Sign-in failed
	public abstract void d();

	// Sign-in succeeded
	public abstract void e();
}
