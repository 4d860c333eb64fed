/*
 * Drives the game activity under Robolectric through its screens, rounds, scoring, sound, sign-in,
 * leaderboard and ads, and checks the activity's fields and views after each step. The main looper
 * is advanced by hand, so time passes only inside the helpers. The in-memory leaderboard and ad
 * classes settle every call at once, which makes each outcome visible right after the call that
 * caused it. The leaderboard map is static, so it is emptied before each test.
 */
package com.renriza.RememberHat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.g;
import com.google.android.gms.common.api.p;
import com.google.android.gms.games.c_2;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * These are replaced on every launch, so a relaunch inside a test points them at the new
	 * activity.
	 */
	private ActivityController<Main> controller;
	private Main main;
	/**
	 * This holds the shadow of the most recently created player, so after a relaunch it refers to
	 * the new activity's music.
	 */
	private ShadowMediaPlayer music;

	@Before
	public void setUp() throws Exception {
		// Every media source is given a 60000 ms duration with no preparation delay, so the music
		// can prepare and start during setup.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = shadow);
		// The leaderboard singleton keeps its scores for the whole process, so a score submitted
		// in one test would otherwise leak into the next.
		Field scores = c_2.class.getDeclaredField("scores");
		scores.setAccessible(true);
		((Map<?, ?>) scores.get(c_2.e)).clear();
	}

	private void launch() {
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
	}

	/**
	 * A 0-second idle runs only the tasks that are already due, such as those posted by the click.
	 */
	private void click(int id) {
		main.findViewById(id).performClick();
		idle(0);
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * A single ACTION_DOWN at the origin counts as a touch. The one-second idle lets the reaction
	 * to the touch take effect.
	 */
	private void touch(View hat) {
		hat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle(1);
	}

	/**
	 * This returns the first hat unless it is the answer, otherwise the second, so it needs at
	 * least two hats.
	 */
	private View wrongHat() {
		return (View) (main.hats.get(0) == main.answerHat ? main.hats.get(1) : main.hats.get(0));
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Each round takes one second for the touch plus three more. By then the "Complete!" message
	 * is gone and the next round accepts input, as the single-round test shows.
	 */
	private void win(int rounds) {
		for (int i = 0; i < rounds; i++) {
			touch(main.answerHat);
			idle(3);
		}
	}

	private void lose() {
		touch(wrongHat());
		idle(3);
	}

	/**
	 * The load hands its result to the callback synchronously, so the array is filled before the
	 * method returns. The value stays -1 when no score was ever submitted.
	 */
	private long leaderboardScore() {
		long[] raw = { -1 };
		c_2.e.a(main.a(), main.getString(R.string.leaderboard), 2, 0).a((p result) -> {
			com.google.android.gms.games.c.g loaded = (com.google.android.gms.games.c.g) result;
			if (loaded.c() != null)
				raw[0] = loaded.c().e();
		});
		return raw[0];
	}

	/**
	 * The music starts at volume 0.2, and the admob container's first child is the banner view
	 * class.
	 */
	@Test
	public void launchShowsMainScreenWithMusicSoundsAndBanner() {
		launch();
		assertTrue(shown(R.id.main));
		assertFalse(shown(R.id.game));
		assertFalse(shown(R.id.result));
		assertEquals("Sign in", text(R.id.btn_sign));
		assertEquals("Mute", text(R.id.btn_sound));
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		assertEquals(0.2F, music.getLeftVolume(), 0);
		ViewGroup admob = main.findViewById(R.id.admob);
		assertTrue(admob.getChildAt(0) instanceof g);
		assertTrue(main.interstitialAd.a());
	}

	/**
	 * The game view has 6 children here: 3 hats plus 3 other views, which is also the count left
	 * once the hats are removed after a loss.
	 */
	@Test
	public void startPlaysRoundWithThreeHatsThenAcceptsTouch() {
		launch();
		click(R.id.btn_start);
		assertTrue(shown(R.id.game));
		assertEquals(3, main.hats.size());
		assertEquals(6, ((ViewGroup) main.findViewById(R.id.game)).getChildCount());
		assertTrue(main.hats.contains(main.answerHat));
		assertEquals(5, main.stepIndex);
		assertEquals(0, main.findViewById(R.id.apple).getAlpha(), 0);
		assertTrue(main.acceptingInput);
		assertEquals("Score 0", text(R.id.txt_score));
	}

	/**
	 * One round is worth 10 points. Level 1 raises the sequence to 6 steps at 280 each.
	 */
	@Test
	public void rightHatScoresAndStartsHarderRound() {
		launch();
		click(R.id.btn_start);
		touch(main.answerHat);
		assertEquals("Score 10", text(R.id.txt_score));
		assertEquals("Complete!", text(R.id.mess));
		assertTrue(shown(R.id.mess));
		idle(3);
		assertFalse(shown(R.id.mess));
		assertEquals(1, main.level);
		assertEquals(280, main.stepDuration);
		assertEquals(6, main.sequenceLength);
		assertEquals(6, main.stepIndex);
		assertTrue(main.acceptingInput);
	}

	/**
	 * After 3 wins there are 4 hats, steps of 240 and 8 steps. After 26 wins the values stop at 7
	 * hats, steps of 100 and 30 steps. The score is 26 × 10 = 260, and the game view has 7 hats +
	 * 3 = 10 children.
	 */
	@Test
	public void difficultyRisesToItsCaps() {
		launch();
		click(R.id.btn_start);
		win(2);
		assertEquals(3, main.hats.size());
		win(1);
		assertEquals(4, main.hats.size());
		assertEquals(240, main.stepDuration);
		assertEquals(8, main.sequenceLength);
		win(23);
		assertEquals(7, main.hats.size());
		assertEquals(10, ((ViewGroup) main.findViewById(R.id.game)).getChildCount());
		assertEquals(100, main.stepDuration);
		assertEquals(30, main.sequenceLength);
		assertEquals("Score 260", text(R.id.txt_score));
	}

	/**
	 * The "Game over" message shows over the still-visible game. Three seconds later the result
	 * screen appears with score 10, which beats the empty best and so becomes the stored best.
	 */
	@Test
	public void wrongHatEndsGameAndShowsResult() {
		launch();
		click(R.id.btn_start);
		win(1);
		touch(wrongHat());
		assertEquals("Game over", text(R.id.mess));
		assertTrue(shown(R.id.game));
		idle(3);
		assertTrue(shown(R.id.result));
		assertEquals("Score 10", text(R.id.txt_result));
		assertEquals("Best 10", text(R.id.txt_high_result));
		assertEquals(10, main.prefs.getInt("score", 0));
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.game)).getChildCount());
	}

	/**
	 * A score of 10 against a stored best of 20 leaves both the stored value and the shown best at
	 * 20.
	 */
	@Test
	public void bestScoreKeptOnlyWhenBeaten() {
		launch();
		main.prefsEditor.putInt("score", 20).commit();
		click(R.id.btn_start);
		win(1);
		lose();
		assertEquals("Score 10", text(R.id.txt_result));
		assertEquals("Best 20", text(R.id.txt_high_result));
		assertEquals(20, main.prefs.getInt("score", 0));
	}

	/**
	 * A loss while signed in submits the stored best of 70, not the round's score of 0.
	 */
	@Test
	public void lostGameSignedInSubmitsBest() {
		launch();
		click(R.id.btn_sign);
		main.prefsEditor.putInt("score", 70).commit();
		click(R.id.btn_start);
		lose();
		assertEquals(70, leaderboardScore());
	}

	/**
	 * Playing again from the result screen resets the score and returns to 3 hats.
	 */
	@Test
	public void resultScreenPlaysAgainOrGoesHome() {
		launch();
		click(R.id.btn_start);
		win(1);
		lose();
		click(R.id.btn_start2);
		assertTrue(shown(R.id.game));
		assertEquals("Score 0", text(R.id.txt_score));
		assertEquals(3, main.hats.size());
		lose();
		click(R.id.btn_home);
		assertTrue(shown(R.id.main));
	}

	/**
	 * The mute choice is stored under "mute" in preferences and read back on the next launch,
	 * which starts the new player at volume 0.
	 */
	@Test
	public void soundButtonMutesAndIsKeptAcrossLaunches() {
		launch();
		click(R.id.btn_sound);
		assertEquals("Sound", text(R.id.btn_sound));
		assertEquals(0, music.getLeftVolume(), 0);
		assertTrue(main.prefs.getBoolean("mute", false));
		controller.pause().stop().destroy();
		launch();
		assertEquals("Sound", text(R.id.btn_sound));
		assertEquals(0, music.getLeftVolume(), 0);
		click(R.id.btn_sound);
		assertEquals("Mute", text(R.id.btn_sound));
		assertEquals(0.2F, music.getLeftVolume(), 0);
		assertFalse(main.prefs.getBoolean("mute", true));
	}

	/**
	 * Signing in copies the higher leaderboard score of 500 into preferences and starts no
	 * activity for a result. After signing out, a stored 900 survives the next sign-in because the
	 * leaderboard's 500 is lower.
	 */
	@Test
	public void signInRestoresHigherLeaderboardScoreAndSignsOut() {
		launch();
		c_2.e.a(main.a(), main.getString(R.string.leaderboard), 500);
		click(R.id.btn_sign);
		assertEquals("Sign out", text(R.id.btn_sign));
		assertTrue(main.a().d());
		assertEquals(500, main.prefs.getInt("score", 0));
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		click(R.id.btn_sign);
		assertEquals("Sign in", text(R.id.btn_sign));
		assertFalse(main.a().d());
		main.prefsEditor.putInt("score", 900).commit();
		click(R.id.btn_sign);
		assertEquals(900, main.prefs.getInt("score", 0));
	}

	/**
	 * When signed out, the leaderboard button first signs in and submits the stored 30, then opens
	 * the board. A second press opens it straight away.
	 */
	@Test
	public void leaderboardSignsInFirstThenOpens() {
		launch();
		main.prefsEditor.putInt("score", 30).commit();
		click(R.id.btn_leaderboard);
		assertEquals("Sign out", text(R.id.btn_sign));
		assertEquals(30, leaderboardScore());
		assertLeaderboardOpened();
		click(R.id.btn_leaderboard);
		assertLeaderboardOpened();
	}

	/**
	 * This consumes the next started-for-result intent, so each call checks one opening. The
	 * leaderboard id is expected to be "best_score".
	 */
	private void assertLeaderboardOpened() {
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(9999, started.requestCode);
		assertEquals("best_score", started.intent.getStringExtra(c_2.LEADERBOARD_ID));
	}

	/**
	 * Back from the result screen goes to the main screen, and back from the main screen finishes
	 * the activity.
	 */
	@Test
	public void backReturnsToMainAndThenFinishes() {
		launch();
		click(R.id.btn_start);
		lose();
		main.onBackPressed();
		assertTrue(shown(R.id.main));
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/**
	 * Back during the "Complete!" pause removes the hats at once. The round that was due after the
	 * pause does not start, even once 5 seconds have passed.
	 */
	@Test
	public void backFromGameCancelsTheRound() {
		launch();
		click(R.id.btn_start);
		touch(main.answerHat);
		main.onBackPressed();
		assertTrue(shown(R.id.main));
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.game)).getChildCount());
		idle(5);
		assertTrue(shown(R.id.main));
		assertEquals(0, main.hats.size());
	}

	@Test
	public void exitFinishes() {
		launch();
		click(R.id.btn_exit);
		assertTrue(main.isFinishing());
	}

	/**
	 * runOneTask runs only the first queued task, so the shuffle is still in progress and the
	 * touch changes nothing. After the shuffle, a wrong hat touched during the "Complete!" pause
	 * neither ends the game nor replaces the message.
	 */
	@Test
	public void touchesBeforeShuffleEndsOrAfterFirstAreIgnored() {
		launch();
		main.findViewById(R.id.btn_start).performClick();
		shadowOf(Looper.getMainLooper()).runOneTask();
		main.answerHat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(0, main.level);
		idle(0);
		touch(main.answerHat);
		touch(wrongHat());
		assertEquals(1, main.level);
		assertEquals("Complete!", text(R.id.mess));
	}

	/**
	 * The loss shows the loaded interstitial, which closes at once, and the close loads the next
	 * one while the network is up.
	 */
	@Test
	public void closedInterstitialLoadsNextWhenNetworkUp() {
		launch();
		click(R.id.btn_start);
		lose();
		assertTrue(main.interstitialAd.a());
	}

	/**
	 * With no active network, no banner is added and nothing is loaded. With the network up, the
	 * game-over step loads an ad because none was ready. When the network drops again, the next
	 * game over shows the ready ad, and the close cannot load another.
	 */
	@Test
	public void adsNeedNetworkAndInterstitialShownWhenLoadedElseLoaded() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		launch();
		assertEquals(0, ((ViewGroup) main.findViewById(R.id.admob)).getChildCount());
		assertFalse(main.interstitialAd.a());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		click(R.id.btn_start);
		lose();
		assertTrue(main.interstitialAd.a());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		click(R.id.btn_start2);
		lose();
		assertFalse(main.interstitialAd.a());
	}

	/**
	 * Pausing sets the volume to 0, and resuming restores 0.2 only when sound is not muted.
	 */
	@Test
	public void pauseSilencesMusicAndResumeRestoresIt() {
		launch();
		controller.pause();
		assertEquals(0, music.getLeftVolume(), 0);
		controller.resume();
		assertEquals(0.2F, music.getLeftVolume(), 0);
		click(R.id.btn_sound);
		controller.pause().resume();
		assertEquals(0, music.getLeftVolume(), 0);
	}

	/**
	 * The focus gain and the system UI change on the root must both reapply the same flags.
	 */
	@Test
	public void focusAndSystemUiChangesHideSystemUi() {
		launch();
		View decor = main.getWindow().getDecorView();
		decor.setSystemUiVisibility(0);
		main.onWindowFocusChanged(true);
		assertEquals(5894, decor.getSystemUiVisibility());
		decor.setSystemUiVisibility(0);
		main.findViewById(R.id.all).dispatchSystemUiVisibilityChanged(0);
		assertEquals(5894, decor.getSystemUiVisibility());
	}

	/**
	 * Destroying the activity releases the player, leaving it in the END state, and clears the
	 * interstitial field.
	 */
	@Test
	public void destroyReleasesPlayerAndAds() {
		launch();
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, music.getState());
		assertNull(main.interstitialAd);
	}
}
