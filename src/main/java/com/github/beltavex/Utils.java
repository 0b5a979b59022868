/*
 * Holds animation helpers; the one shown here converts a ValueAnimator's elapsed play time into an
 * interpolated progress value.
 */
package com.github.beltavex;

import android.animation.ValueAnimator;

public class Utils {

  public static final int SHOW_SCALE_ANIM_DELAY = 150;

  /**
   * @param animator ValueAnimator
   * @return fraction as float.
   */
  public static float getAnimatedFraction(ValueAnimator animator) {
    // Elapsed time divided by duration, capped at 1, is passed through the animator's
    // interpolator. For example, 150 ms into a 300 ms animation gives 0.5 before interpolation,
    // and 450 ms is capped to 1.
    float fraction = Math.min((float)animator.getCurrentPlayTime() / animator.getDuration(), 1.0f);
    return animator.getInterpolator().getInterpolation(fraction);
  }
}
