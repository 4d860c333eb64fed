/*
 * After RoundStarter has faded out the previous round's hats and apple, removes those hat views
 * from the game layout and builds the new round with setupRound.
 */
package com.renriza.RememberHat;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

final class HatsClearListener implements Animator.AnimatorListener {

	HatsClearListener(RoundStarter round)
	{
		mRound = round;
	}
	
	public final void onAnimationCancel(Animator animator) {

	}

	public final void onAnimationEnd(Animator animator) {
		// hats still holds the old views at this point. setupRound replaces the list, so removal
		// has to happen first, or the old views would stay in the layout.
		for(int i = 0; i < mRound.mActivity.hats.size(); i++)
			((ViewGroup)mRound.mActivity.findViewById(R.id.game)).removeView((View)mRound.mActivity.hats.get(i));

		mRound.mActivity.setupRound();
	}

	public final void onAnimationRepeat(Animator animator) {

	}

	public final void onAnimationStart(Animator animator) {

	}

	private RoundStarter mRound;
}
