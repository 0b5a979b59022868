package io.bridarel.util.external;

import android.database.DataSetObserver;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Wraps an adapter (e.g. an ArrayAdapter) and scales each item in the first time it is shown.
 * While the list shows its first screen the items appear one after another; items scrolled in
 * later scale in at once. Items that were animated before are shown as they are.
 */
public class CustomScaleInAnimationAdapter extends BaseAdapter {
    private static final float SCALE_FROM = 0.8f;
    private static final long ANIMATION_DURATION_MILLIS = 300;
    private static final long ANIMATION_DELAY_MILLIS = 100;

    private final BaseAdapter decoratedAdapter;
    private AbsListView absListView;

    private int lastAnimatedPosition = -1;
    private long lastAnimationStartMillis = -1;
    private int animationsInBatch = 0;

    public CustomScaleInAnimationAdapter(BaseAdapter decoratedAdapter) {
        this.decoratedAdapter = decoratedAdapter;
        // Pass the wrapped adapter's changes on to whoever observes this one
        decoratedAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * The list (grid) this adapter's items are shown in.
     */
    public void setAbsListView(AbsListView absListView) {
        this.absListView = absListView;
    }

    @Override
    public int getCount() {
        return decoratedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return decoratedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return decoratedAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return decoratedAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return decoratedAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return decoratedAdapter.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return decoratedAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return decoratedAdapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = decoratedAdapter.getView(position, convertView, parent);

        // A recycled view may still be scaling in for its previous item
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);

        if (position > lastAnimatedPosition) {
            _animateView(view);
            lastAnimatedPosition = position;
        }
        return view;
    }

    private void _animateView(View view) {
        view.setScaleX(SCALE_FROM);
        view.setScaleY(SCALE_FROM);
        view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(ANIMATION_DURATION_MILLIS)
                .setStartDelay(_getAnimationDelay())
                .start();
    }

    private long _getAnimationDelay() {
        long now = SystemClock.uptimeMillis();
        // Views asked for together (one layout pass) form a batch
        if (now - lastAnimationStartMillis > ANIMATION_DELAY_MILLIS) {
            animationsInBatch = 0;
        }
        lastAnimationStartMillis = now;

        boolean firstScreen = absListView == null || absListView.getFirstVisiblePosition() == 0;
        long delay = firstScreen ? animationsInBatch * ANIMATION_DELAY_MILLIS : 0;
        animationsInBatch++;
        return delay;
    }
}
