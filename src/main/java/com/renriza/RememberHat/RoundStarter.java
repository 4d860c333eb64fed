/*
 * Starts each round. The start buttons post it, and RevealEndListener posts it with a delay after
 * a correct pick. It resets per-round state, shows the game screen and measures the layout sides
 * that setupRound uses. If hats from a previous round remain, it fades them and the apple out and
 * lets HatsClearListener remove them and call setupRound. On an empty list, it calls setupRound at
 * once.
 */
package com.renriza.RememberHat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class RoundStarter implements Runnable {

	RoundStarter(Main activity)
	{
		mActivity = activity;
	}
	
	public final void run() {
		// Input stays locked until ShuffleStepListener has finished sequenceLength swaps.
		mActivity.acceptingInput = false;
		mActivity.stepIndex = 0;
		// A null pressedHat marks the coming hopHat as the reveal in RevealEndListener.
		mActivity.pressedHat = null;
		mActivity.showScreen(R.id.game);
		mActivity.findViewById(R.id.mess).setVisibility(View.GONE);
		((TextView)mActivity.findViewById(R.id.txt_score)).setText(mActivity.getString(R.string.score) + " " + mActivity.score);
		// max and min make the values independent of orientation. A 1080x1920 layout gives
		// screenLong 1920 and screenShort 1080.
		mActivity.screenLong = Math.max(mActivity.findViewById(R.id.all).getWidth(), mActivity.findViewById(R.id.all).getHeight());
		mActivity.screenShort = Math.min(mActivity.findViewById(R.id.all).getWidth(), mActivity.findViewById(R.id.all).getHeight());
		if(mActivity.hats.size() != 0)
		{
			List<Animator> animatorsList = new ArrayList<Animator>();
			for(int i = 0; i < mActivity.hats.size(); i++)
				animatorsList.add(ObjectAnimator.ofFloat(mActivity.hats.get(i), "alpha", new float[] {
					0.0F
				}));

			animatorsList.add(ObjectAnimator.ofFloat(mActivity.findViewById(R.id.apple), "alpha", new float[] {
				0.0F
			}));
			mActivity.animatorSet = new AnimatorSet();
			mActivity.animatorSet.playTogether(animatorsList);
			mActivity.animatorSet.setDuration(500L);
			mActivity.animatorSet.addListener(new HatsClearListener(this));
			mActivity.animatorSet.start();
		} else
		{
			mActivity.setupRound();
			return;
		}
	}
	
	/**
	 * Package-visible because HatsClearListener reaches the activity through it.
	 */
	final Main mActivity;
}
