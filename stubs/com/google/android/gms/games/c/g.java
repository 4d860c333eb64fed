// Stand-in for Google Play Games' loaded player score: the result of a load from the in-memory leaderboards.
package com.google.android.gms.games.c;

import com.google.android.gms.common.api.p;

public final class g implements p {

	public g(Long rawScore) {
		this.rawScore = rawScore;
	}

	public static final class Status {

		// Status code: 0, success, as a load from memory can't fail
		public int f() {
			return 0;
		}
	}

	public static final class Score {

		Score(long rawScore) {
			this.rawScore = rawScore;
		}

		// Raw score
		public long e() {
			return rawScore;
		}

		private final long rawScore;
	}

	// Status
	public Status b() {
		return new Status();
	}

	// The player's score, or null when none was submitted
	public Score c() {
		return rawScore == null ? null : new Score(rawScore);
	}

	private final Long rawScore;
}
