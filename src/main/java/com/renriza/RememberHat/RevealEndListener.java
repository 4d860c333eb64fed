/*
 * Runs after every hopHat lift and decides what follows. With no pressedHat, the lift was the
 * reveal at round start, so it hides the apple and begins shuffling. Otherwise, it compares the
 * player's pick with answerHat.
 */
package com.renriza.RememberHat;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

final class RevealEndListener implements Animator.AnimatorListener {

	RevealEndListener(Main activity)
	{
		mActivity = activity;
	}
	
	public final void onAnimationCancel(Animator animator) {
		
	}

	public final void onAnimationEnd(Animator animator) {
		if(mActivity.pressedHat != null)
		{
			if(mActivity.pressedHat == mActivity.answerHat)
			{
				// A correct pick earns 10 points and shows the complete message. After 3 s,
				// startRoundRunnable begins the next round at the difficulty already raised by
				// HatTouchListener.
				mActivity.score += 10;
				((TextView)mActivity.findViewById(R.id.txt_score)).setText(mActivity.getString(R.string.score) + " " + mActivity.score);
				if(!mActivity.prefs.getBoolean("mute", false) && mActivity.resumed)
					mActivity.soundPool.play(mActivity.soundWin, 1.0F, 1.0F, 0, 0, 1.0F);
				((TextView)mActivity.findViewById(R.id.mess)).setText(R.string.complete);
				mActivity.findViewById(R.id.mess).setVisibility(View.VISIBLE);
				mActivity.handler.postDelayed(mActivity.startRoundRunnable, 3000L);
			} else
			{
				// A wrong pick plays the game-over sound at volume 0.8, and after 3 s
				// gameOverRunnable shows the results. onBackPressed and onDestroy remove both
				// delayed posts.
				if(!mActivity.prefs.getBoolean("mute", false) && mActivity.resumed)
					mActivity.soundPool.play(mActivity.soundGameOver, 0.8F, 0.8F, 0, 0, 1.0F);
				((TextView)mActivity.findViewById(R.id.mess)).setText(R.string.game_over);
				mActivity.findViewById(R.id.mess).setVisibility(View.VISIBLE);
				mActivity.handler.postDelayed(mActivity.gameOverRunnable, 3000L);
			}
		} else
		{
			// The apple does not move with the hats, so it is hidden for the shuffle;
			// HatTouchListener repositions it on the pick.
			mActivity.findViewById(R.id.apple).setAlpha(0.0F);
			mActivity.shuffleHats();
		}
	}

	public final void onAnimationRepeat(Animator animator) {

	}

	public final void onAnimationStart(Animator animator) {

	}
	
	private Main mActivity;
}
