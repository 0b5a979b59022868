// Stand-in for com.github.florent37:materialviewpager (a UI library that is not served): its unit helper.
package com.github.florent37.materialviewpager;

import android.content.Context;

public class Utils {

    /** dp to pixels for the context's display density. */
    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
