// Stand-in for com.github.florent37:materialviewpager (a UI library that is not served): the helper that ties a page's list to the pager.
package com.github.florent37.materialviewpager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

/**
 * In this stand-in the header does not scroll with the lists, so registering a list only hands it
 * the caller's own scroll listener (if any).
 */
public class MaterialViewPagerHelper {

    public static void registerRecyclerView(Activity activity, RecyclerView recyclerView, RecyclerView.OnScrollListener onScrollListener) {
        if (onScrollListener != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }
}
