/*
 * Handles the player's pick after shuffling. On the first press while input is open, it locks
 * input, raises difficulty for the next round, moves the apple under answerHat and lifts the
 * pressed hat; RevealEndListener then judges the pick when that lift ends.
 */
package com.renriza.RememberHat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class HatTouchListener implements View.OnTouchListener {

	HatTouchListener(Main activity)
	{
		mActivity = activity;
	}
	
	public final boolean onTouch(View view, MotionEvent motionevent) {
		// Only ACTION_DOWN counts. Clearing acceptingInput first makes every later touch ignored
		// until ShuffleStepListener reopens input.
		if (mActivity.acceptingInput && motionevent.getAction() == MotionEvent.ACTION_DOWN)
		{
			mActivity.acceptingInput = false;
			mActivity.level++;
			mActivity.findViewById(R.id.apple).setAlpha(1.0F);
			mActivity.pressedHat = view;
			// Every pick shortens shuffle steps by 20 ms, down to 100, and adds one swap, up to
			// 30. For example, from the start values 300 and 5, the next round uses 280 and 6.
			mActivity.stepDuration = Math.max(mActivity.stepDuration - 20, 100);
			mActivity.sequenceLength = Math.min(mActivity.sequenceLength + 1, 30);
			((ImageView)view).setImageResource(R.drawable.hat_pressed);
			if (!mActivity.prefs.getBoolean("mute", false) && mActivity.resumed)
				mActivity.soundPool.play(mActivity.soundTap, 1.0F, 1.0F, 0, 0, 1.0F);
			// Re-centres the apple under answerHat's current position, because shuffling moved the
			// hat but not the apple.
			mActivity.findViewById(R.id.apple).setX(mActivity.answerHat.getX() + (mActivity.hatSize - mActivity.hatSize / 3) / 2.0F);
			mActivity.findViewById(R.id.apple).setY((mActivity.answerHat.getY() + 0.55F * mActivity.hatSize) - (mActivity.hatSize / 3) / 2.0F);
			mActivity.hopHat(view);
		}
		return false;
	}
	
	private Main mActivity;

}
