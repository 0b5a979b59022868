/*
 * Eases animation progress with the quartic 6t²−8t³+3t⁴, which maps 0 to 0 and 1 to 1.
 */
package io.bridarel.util.external;

import android.view.animation.Interpolator;

public class MaterialInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // The slope 12t(1−t)² is zero at both ends, and midway t=0.5 gives 1.5−1+0.1875 = 0.6875.
        return (float) (6*Math.pow(t, 2) - 8*Math.pow(t, 3) + 3*Math.pow(t, 4));
    }
}
