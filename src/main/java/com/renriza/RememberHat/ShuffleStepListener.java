/*
 * Ends each swap from shuffleHats by counting it in stepIndex. It starts the next swap until
 * sequenceLength swaps are done, then opens input for HatTouchListener. With sequenceLength 5,
 * input opens after the fifth swap.
 */
package com.renriza.RememberHat;

import android.animation.Animator;

final class ShuffleStepListener implements Animator.AnimatorListener {

	ShuffleStepListener(Main activity)
	{
		mActivity = activity;
	}
	
	public final void onAnimationCancel(Animator animator) {

	}

	public final void onAnimationEnd(Animator animator) {
		mActivity.stepIndex++;
		if(mActivity.stepIndex == mActivity.sequenceLength)
			mActivity.acceptingInput = true;
		else
			mActivity.shuffleHats();
	}

	public final void onAnimationRepeat(Animator animator) {
		
	}

	public final void onAnimationStart(Animator animator) {
		
	}
	
	
	private Main mActivity;

}
