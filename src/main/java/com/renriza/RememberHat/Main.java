/*
 * Runs the whole hat-and-apple memory game as one activity whose fields are shared state, read and
 * written by the listener and runnable classes. A round runs from setupRound through
 * AppleRevealListener and hopHat to RevealEndListener, then through shuffleHats and
 * ShuffleStepListener for sequenceLength swaps. After a touch in HatTouchListener, it runs through
 * hopHat back to RevealEndListener, which posts the next round or the result screen on handler.
 * Each animation stage replaces animatorSet, so back navigation and onDestroy can stop whichever
 * stage is running. onCreate also sets up preferences, music, sound effects, ads and screen-scaled
 * text sizes.
 */
package com.renriza.RememberHat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.games.c_2;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Main extends com.google.b.a.a.a {

	/**
	 * The runnables are created once here so that handler.removeCallbacks later matches the same
	 * instances that were posted.
	 */
	public Main() {
		handler = new Handler();
		resumed = true;
		mCurScreen = R.id.main;
		hats = new ArrayList();
		startRoundRunnable = new RoundStarter(this);
		gameOverRunnable = new ResultScreenRunnable(this);
	}

	private float offsetX;
	private float offsetY;
	private boolean leaderboardRequested;
	/**
	 * Scales a size meant for a 540-pixel long side to the device's longer display side. For
	 * example, on a 1080-pixel side, 22 becomes 44.
	 */
	private float scaleToScreen(float size) {
		return Math.max(
				getResources().getDisplayMetrics().widthPixels,
				getResources().getDisplayMetrics().heightPixels)
				* size / 540F;
	}

	// Upper-case hex MD5 of the given string, or null if MD5 is unavailable
	private static String md5(String s) {
		try {
			byte digest[] = MessageDigest.getInstance("MD5").digest(
					s.getBytes());
			StringBuffer stringbuffer = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the last
				// two, so each byte keeps its leading zero. For example, 0x0A becomes "10a" and
				// then "0a".
				stringbuffer.append(Integer
						.toHexString(digest[i] & 0xff | 0x100).substring(1, 3));
			}

			return stringbuffer.toString().toUpperCase(Locale.ENGLISH);
		} catch (NoSuchAlgorithmException nosuchalgorithmexception) {
			return null;
		}
	}

	/**
	 * Hides all three screens, then shows the requested one. mCurScreen decides what onBackPressed
	 * does.
	 */
	final void showScreen(int i) {
		mCurScreen = i;
		findViewById(R.id.main).setVisibility(View.GONE);
		findViewById(R.id.game).setVisibility(View.GONE);
		findViewById(R.id.result).setVisibility(View.GONE);
		findViewById(mCurScreen).setVisibility(View.VISIBLE);
	}

	/**
	 * Lifts the view by 80% of its height, and each leg lasts 500 ms. During the reveal,
	 * pressedHat is null, so a second leg drops the hat back to its current y. After a touch, the
	 * pressed hat stays raised.
	 */
	final void hopHat(View view) {
		List<Animator> list = new ArrayList<Animator>();
		list.add(ObjectAnimator.ofFloat(view, "y", new float[] { view.getY()
				- view.getHeight() * 0.8F }));
		if (pressedHat == null) {
			list.add(ObjectAnimator.ofFloat(view, "y", new float[] { view
					.getY() }));
		}
		animatorSet = new AnimatorSet();
		animatorSet.playSequentially(list);
		animatorSet.setDuration(500L);
		animatorSet.addListener(new RevealEndListener(this));
		animatorSet.start();
	}

	/**
	 * Restores the sign-in label and drops any pending leaderboard request.
	 */
	@Override
	public final void d() {
		((Button) findViewById(R.id.btn_sign)).setText(getString(R.string.btn_sign_in));
		leaderboardRequested = false;
	}

	/**
	 * Shows the sign-out label. If the leaderboard button asked for it, submits the saved best
	 * score when one exists and opens the leaderboard activity with request code 9999.
	 */
	@Override
	public final void e() {
		((Button) findViewById(R.id.btn_sign)).setText(getString(R.string.btn_sign_out));
		if (leaderboardRequested) {
			if (prefs.contains("score")) {
				c_2.e.a(a(),
						getString(R.string.leaderboard),
						prefs.getInt("score", 0));
			}
			startActivityForResult(
					c_2.e.a(a(),
							getString(R.string.leaderboard)), 9999);
		}
		// ScoreResultCallback handles the result, saving the returned score only if it beats the
		// local best.
		c_2.e.a(a(), getString(R.string.leaderboard), 2, 0).a(
				new ScoreResultCallback(this));
		leaderboardRequested = false;
	}

	final void setupRound() {
		findViewById(R.id.apple).setAlpha(0.0F);
		// Hat count grows by one every three levels, between 3 and 7. Levels 0 to 2 give 3 hats,
		// level 3 gives 4, and level 12 or above gives 7.
		int i = (int) Math.min(3.0D + Math.floor(level / 3), 7D);
		hatSize = screenLong / i;
		// offsetX centres the row by splitting the pixels lost to integer division. With
		// screenLong 1000 and 3 hats, hatSize is 333 and offsetX is 0.5. offsetY centres the row
		// vertically in screenShort.
		offsetX = (screenLong - (screenLong / i) * i) / 2.0F;
		offsetY = (screenShort - screenLong / i) / 2.0F;
		findViewById(R.id.apple).getLayoutParams().width = findViewById(
				R.id.apple).getLayoutParams().height = hatSize / 3;
		List<Animator> list = new ArrayList<Animator>();
		hats = new ArrayList();
		for (int j = 0; j < i; j++) {
			ImageView imageview = new ImageView(this);
			imageview.setImageResource(R.drawable.hat_default);
			((ViewGroup) findViewById(R.id.game)).addView(imageview);
			// Each hat is a hatSize square that starts transparent, and all hats fade in together
			// over 500 ms.
			imageview.getLayoutParams().width = imageview.getLayoutParams().height = hatSize;
			imageview.setX(offsetX + j * hatSize);
			imageview.setY(offsetY);
			imageview.setAlpha(0.0F);
			imageview.setOnTouchListener(new HatTouchListener(this));
			hats.add(imageview);
			list.add(ObjectAnimator.ofFloat(imageview, "alpha",
					new float[] { 1.0F }));
		}

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(list);
		animatorSet.setDuration(500L);
		animatorSet.addListener(new AppleRevealListener(this));
		animatorSet.start();
		// Picks an index from 0 to i-1 as the hat hiding the apple.
		answerHat = (View) hats.get((int) Math.round(Math.random()
				* (i - 1)));
		// The apple is a third of a hat, centred horizontally with its centre 55% down the hat.
		// With hatSize 300, the apple is 100 px, placed 100 px right of the hat and 115 px below
		// its top.
		findViewById(R.id.apple).setX(
				answerHat.getX()
						+ (hatSize - hatSize / 3) / 2.0F);
		findViewById(R.id.apple).setY(
				(answerHat.getY() + 0.55F * hatSize)
						- (hatSize / 3) / 2.0F);
		// Hats were added after these views, so score and message are brought back above them.
		findViewById(R.id.txt_score).bringToFront();
		findViewById(R.id.mess).bringToFront();
	}
	
	/**
	 * Swaps two distinct hats picked at random, re-rolling the second until it differs; setupRound
	 * always makes at least three hats. The first hat arcs over and the second dips under while
	 * both slide to each other's x.
	 */
	final void shuffleHats() {
		View view = (View) hats.get((int) Math.round((hats.size() - 1)
				* Math.random()));
		View view1;
		for (view1 = (View) hats.get((int) Math.round((hats.size() - 1)
				* Math.random())); view == view1; view1 = (View) hats
				.get((int) Math.round((hats.size() - 1) * Math.random()))) {
		}

		// Targets are computed from the positions before the swap. With hats at x 0 and 333, the
		// first ends at 333 and the second at 0, and each final y leg returns its hat to its
		// starting y.
		float distance = Math.abs(view.getX() - view1.getX());
		List<Animator> list = new ArrayList<Animator>();
		list.add(ObjectAnimator.ofFloat(view, "y",
				new float[] { view.getY() - view.getHeight()
						* 0.75F }));
		if (view1.getX() > view.getX()) {
			list.add(ObjectAnimator.ofFloat(view, "x",
					new float[] { view.getX() + distance }));
		} else {
			list.add(ObjectAnimator.ofFloat(view, "x", new float[] { view
					.getX() - distance }));
		}
		list.add(ObjectAnimator.ofFloat(view, "y",
				new float[] { view.getY() }));
		AnimatorSet animatorset = new AnimatorSet();
		animatorset
				.playSequentially(list);
		
		List<Animator> list1 = new ArrayList<Animator>();
		list1.add(ObjectAnimator.ofFloat(view1, "y",
				new float[] { view1.getY() + view1.getHeight()
						* 0.75F }));
		if (view1.getX() > view.getX()) {
			list1.add(ObjectAnimator.ofFloat(view1, "x",
					new float[] { view1.getX() - distance }));
		} else {
			list1.add(ObjectAnimator.ofFloat(view1, "x", new float[] { distance
					+ view1.getX() }));
		}
		list1.add(ObjectAnimator.ofFloat(view1, "y",
				new float[] { view1.getY() }));
		AnimatorSet animatorset1 = new AnimatorSet();
		animatorset1
				.playSequentially(list1);

		// Both paths play at once using stepDuration. ShuffleStepListener then either starts the
		// next swap or opens input.
		animatorSet = new AnimatorSet();
		animatorSet.playTogether(new Animator[] {
				animatorset, animatorset1 });
		animatorSet.setDuration(stepDuration);
		animatorSet.addListener(new ShuffleStepListener(this));
		animatorSet.start();
	}

	// Immersive sticky fullscreen
	final void hideSystemUi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/**
	 * Leaving the game screen stops the round outright: pending round or result posts are removed,
	 * and the hats are taken off the layout.
	 */
	public void onBackPressed() {
		switch (mCurScreen) {
		case R.id.game:
			showScreen(R.id.main);
			handler.removeCallbacks(startRoundRunnable);
			handler.removeCallbacks(gameOverRunnable);
			if (animatorSet != null) {
				// Listeners are removed before cancel, because cancel still ends the set, and an
				// end listener would otherwise continue the round on the main screen.
				animatorSet.removeAllListeners();
				animatorSet.cancel();
			}
			for (int i = 0; i < hats.size(); i++) {
				((ViewGroup) findViewById(R.id.game))
						.removeView((View) hats.get(i));
			}
			// An empty list makes the next RoundStarter call setupRound directly instead of fading
			// out old hats.
			hats = new ArrayList();
			return;
		case R.id.main:
			super.onBackPressed();
			return;
		case R.id.result:
			showScreen(R.id.main);
			return;
		default:
			return;
		}
	}

	public void onClick(final View view) { // CLICK LISTENER
		switch (view.getId()) {
		case R.id.btn_sign:
			if (a().d()) {
				c();
				d();
			} else {
				b();
			}
			break;
		case R.id.btn_sound:
			// Toggles the "mute" preference and sets music volume to 0.2 or 0 to match. commit
			// writes the change at once.
			if (prefs.getBoolean("mute", false)) {
				prefsEditor.putBoolean("mute", false);
				bgMusic.setVolume(0.2F, 0.2F);
				((Button) findViewById(R.id.btn_sound))
						.setText(getString(R.string.btn_mute));
			} else {
				prefsEditor.putBoolean("mute", true);
				bgMusic.setVolume(0.0F, 0.0F);
				((Button) findViewById(R.id.btn_sound))
						.setText(getString(R.string.btn_sound));
			}
			prefsEditor.commit();
			break;
		case R.id.btn_leaderboard:
			// The flag is read and cleared by e(), which then opens the leaderboard.
			leaderboardRequested = true;
			if (a().d()) {
				e();
			} else {
				b();
			}
			break;
		case R.id.btn_home:
			showScreen(R.id.main);
			break;
		case R.id.btn_start:
		case R.id.btn_start2:
			// A new game resets score and difficulty to the values that HatTouchListener then
			// raises after every pick.
			score = 0;
			level = 0;
			stepDuration = 300;
			sequenceLength = 5;
			handler.post(startRoundRunnable);
			break;
		case R.id.btn_exit:
			finish();
			break;
		}

	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.main);
		super.a.b(0);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// Ads are set up only when the show_admob resource is true. The admob_test resource adds
		// d_2.a and the MD5 of ANDROID_ID to the request builder.
		if (getResources().getBoolean(R.bool.show_admob)) {
			e_2 ad_req_builder = new e_2();
			if (getResources().getBoolean(R.bool.admob_test)) {
				ad_req_builder.b(d_2.a)
						.b(md5(Settings.Secure.getString(
								getContentResolver(),
								Settings.Secure.ANDROID_ID)));
			}
			adRequest = ad_req_builder.a();
			interstitialAd = new com.google.android.gms.ads.i(this);
			interstitialAd.a(getString(R.string.adMob_interstitial));
			interstitialAd.a(new InterstitialCloseListener(this));
			// The banner exists only if a network is active at creation; otherwise bannerAd stays
			// null, which onDestroy checks.
			if (((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo() != null) {
				bannerAd = new com.google.android.gms.ads.g(this);
				bannerAd.a(getString(R.string.adMob_banner));
				bannerAd.a(f_2.g);
				((ViewGroup) findViewById(R.id.admob)).addView(bannerAd);
				bannerAd.a(adRequest);
				interstitialAd.a(adRequest);
			}
		}
		bgMusic = new MediaPlayer();
		try {
			AssetFileDescriptor assetfiledescriptor = getAssets().openFd(
					"snd_bg.mp3");
			bgMusic.setDataSource(assetfiledescriptor.getFileDescriptor(),
					assetfiledescriptor.getStartOffset(),
					assetfiledescriptor.getLength());
			assetfiledescriptor.close();
			bgMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
			bgMusic.setLooping(true);
			// Music starts silent and is raised to 0.2 below unless muted. Any failure while
			// loading it is swallowed, so the game runs without music.
			bgMusic.setVolume(0.0F, 0.0F);
			bgMusic.prepare();
			bgMusic.start();
		} catch (Exception exception) {

		}
		if (prefs.getBoolean("mute", false)) {
			((Button) findViewById(R.id.btn_sound))
					.setText(getString(R.string.btn_sound));
		} else {
			bgMusic.setVolume(0.2F, 0.2F);
		}
		// SoundPool plays up to three effects at once. The loaded IDs are played by
		// HatTouchListener and RevealEndListener.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		try {
			soundGameOver = soundPool.load(getAssets().openFd(
					"snd_game_over.mp3"), 1);
			soundWin = soundPool.load(getAssets().openFd("snd_info.mp3"), 1);
			soundTap = soundPool.load(getAssets().openFd("snd_hit.mp3"), 1);
		} catch (IOException ioexception) {

		}
		// Re-hides the system bars whenever they reappear.
		findViewById(R.id.all).setOnSystemUiVisibilityChangeListener(
				new SystemUiVisibilityListener(this));
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"CooperBlack.otf");
		((TextView) findViewById(R.id.txt_result)).setTypeface(typeface);
		((TextView) findViewById(R.id.txt_high_result)).setTypeface(typeface);
		((TextView) findViewById(R.id.txt_score)).setTypeface(typeface);
		((TextView) findViewById(R.id.mess)).setTypeface(typeface);
		((TextView) findViewById(R.id.txt_score)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(22F));
		// Score margins scale with the screen like the text sizes below.
		FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) findViewById(
				R.id.txt_score).getLayoutParams();
		layoutparams.setMargins((int) scaleToScreen(6F),
				(int) scaleToScreen(2F), 0, 0);
		findViewById(R.id.txt_score).setLayoutParams(layoutparams);
		((TextView) findViewById(R.id.btn_sign)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(22F));
		((TextView) findViewById(R.id.btn_leaderboard)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(22F));
		((TextView) findViewById(R.id.btn_sound)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(22F));
		((TextView) findViewById(R.id.btn_start)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(30F));
		((TextView) findViewById(R.id.btn_exit)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(22F));
		((TextView) findViewById(R.id.btn_home)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(24F));
		((TextView) findViewById(R.id.btn_start2)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(24F));
		((TextView) findViewById(R.id.txt_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(60F));
		((TextView) findViewById(R.id.txt_high_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(30F));
		((TextView) findViewById(R.id.mess)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaleToScreen(30F));
	}

	protected void onDestroy() {
		// Pending posts and animation listeners are dropped so nothing touches the released
		// players or views after destruction. Both ad objects get a null listener and are then
		// cleared.
		handler.removeCallbacks(startRoundRunnable);
		handler.removeCallbacks(gameOverRunnable);
		bgMusic.release();
		soundPool.release();
		if (animatorSet != null) {
			animatorSet.removeAllListeners();
			animatorSet.cancel();
		}
		if (bannerAd != null) {
			bannerAd.a((a_2) null);
			bannerAd.destroyDrawingCache();
			bannerAd.d();
			bannerAd = null;
		}
		if (interstitialAd != null) {
			interstitialAd.a((a_2) null);
			interstitialAd = null;
		}
		adRequest = null;
		super.onDestroy();
	}

	protected void onPause() {
		// resumed gates every sound effect in the listeners, and music is silenced while paused.
		resumed = false;
		bgMusic.setVolume(0.0F, 0.0F);
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		resumed = true;
		// Restores music to 0.2 unless the player muted it.
		if (!prefs.getBoolean("mute", false) && resumed) {
			bgMusic.setVolume(0.2F, 0.2F);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			hideSystemUi();
		}
	}

	com.google.android.gms.ads.i interstitialAd;
	/**
	 * The animation stage that is currently running. Every stage replaces it so that onBackPressed
	 * and onDestroy can cancel it.
	 */
	AnimatorSet animatorSet;
	/**
	 * The layout's longer and shorter sides in pixels, measured by RoundStarter before each round.
	 */
	int screenLong;
	int screenShort;
	private com.google.android.gms.ads.g bannerAd;
	d_2 adRequest;
	private MediaPlayer bgMusic;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	SoundPool soundPool;
	int soundTap;
	int soundWin;
	int soundGameOver;
	Runnable startRoundRunnable;
	Runnable gameOverRunnable;
	Handler handler;
	boolean resumed;
	int hatSize;
	View answerHat;
	/**
	 * Null during the reveal and shuffle, and set by HatTouchListener on a pick. RevealEndListener
	 * branches on it.
	 */
	View pressedHat;
	int sequenceLength;
	int stepDuration;
	/**
	 * Counts finished swaps in the current round and is reset to 0 by RoundStarter.
	 */
	int stepIndex;
	int score;
	/**
	 * Counts picks since the start button was pressed and sets the hat count in setupRound.
	 */
	int level;
	boolean acceptingInput;
	private int mCurScreen;
	/**
	 * The ImageViews of the current round in row order, empty between games.
	 */
	List hats;

}
