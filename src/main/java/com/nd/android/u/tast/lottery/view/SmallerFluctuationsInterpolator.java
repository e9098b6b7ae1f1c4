/*
 * Bounces to 1 with decaying oscillation: input 0 gives sin(-π/2) + 1 = 0, input 1 ≈ 1.
 */
package com.nd.android.u.tast.lottery.view;

import android.view.animation.LinearInterpolator;


public class SmallerFluctuationsInterpolator extends LinearInterpolator {
	private float factor = 0.13f;

	@Override
	public float getInterpolation(float input) {
		return (float) (Math.pow(2, -10 * input) * Math.sin(2 * Math.PI * (input - factor / 4) / factor) + 1);
	}
}
