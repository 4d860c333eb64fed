/*
 * Once the hats from setupRound have faded in, shows the apple and lifts the answer hat.
 * RoundStarter has already cleared pressedHat, so that lift also drops the hat back and then
 * starts the shuffle.
 */
package com.renriza.RememberHat;

import android.animation.Animator;

final class AppleRevealListener implements Animator.AnimatorListener {

	AppleRevealListener(Main activity)
	{
		mActivity = activity;
	}
	
	public final void onAnimationCancel(Animator animator) {

	}

	public final void onAnimationEnd(Animator animator) {

		mActivity.findViewById(R.id.apple).setAlpha(1.0F);
		mActivity.hopHat(mActivity.answerHat);

	}

	public final void onAnimationRepeat(Animator animator) {

	}

	public final void onAnimationStart(Animator animator) {

	}
	
	private Main mActivity;
}
