// Stand-in for Google Play Games' leaderboards: the best score per leaderboard is held in memory for the
// process, with no account and no network.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.q;
import com.google.android.gms.games.c.g;
import com.google.b.a.a.a;

import java.util.HashMap;
import java.util.Map;

public final class c_2 {

	public static final c_2 e = new c_2();

	// A pending load, handed to its callback when asked
	public static final class PendingScore {

		PendingScore(g result) {
			this.result = result;
		}

		public void a(q callback) {
			callback.a(result);
		}

		private final g result;
	}

	// Submit a score: the best one per leaderboard stays
	public void a(a.SignIn client, String leaderboardId, long score) {
		// Ignores the client and its sign-in, and always keeps the higher score, though real
		// leaderboards can rank lower scores first.
		Long best = scores.get(leaderboardId);
		if (best == null || score > best)
			scores.put(leaderboardId, score);
	}

	// The intent that shows a leaderboard
	public Intent a(a.SignIn client, String leaderboardId) {
		// The client is ignored; the library needs it connected.
		return new Intent(SHOW_LEADERBOARD).putExtra(LEADERBOARD_ID, leaderboardId);
	}

	// Load the player's score on a leaderboard
	public PendingScore a(a.SignIn client, String leaderboardId, int timeSpan, int collection) {
		// Time span and collection are ignored: one score per leaderboard serves every span.
		return new PendingScore(new g(scores.get(leaderboardId)));
	}

	public static final String SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String LEADERBOARD_ID = "leaderboard_id";

	private final Map<String, Long> scores = new HashMap<String, Long>();
}
