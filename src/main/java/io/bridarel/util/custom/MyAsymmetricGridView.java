/*
 * Extends the library's asymmetric grid to change only how it measures its height. When the view's
 * own layout height is wrap_content, onMeasure swaps the incoming height spec for a very large
 * AT_MOST bound before the library measures. Match_parent and fixed heights keep the parent's spec
 * unchanged. Every other override just delegates to AsymmetricGridView, so click, adapter, column,
 * spacing, reordering and saved-state behaviour all come from the library.
 */
package io.bridarel.util.custom;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;

public class MyAsymmetricGridView extends AsymmetricGridView {
	/**
	 * Two-argument constructor, the form used when the view is inflated from an XML layout.
	 */
	public MyAsymmetricGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Pure pass-through, as are the overrides that follow except onMeasure.
	 */
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	@Override
	protected void fireOnItemClick(int position, View v) {
		super.fireOnItemClick(position, v);
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(listener);
	}

	@Override
	protected boolean fireOnItemLongClick(int position, View v) {
		return super.fireOnItemLongClick(position, v);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void setRequestedColumnWidth(int requestedColumnWidth) {
		super.setRequestedColumnWidth(requestedColumnWidth);
	}

	@Override
	public void setRequestedColumnCount(int requestedColumnCount) {
		super.setRequestedColumnCount(requestedColumnCount);
	}

	@Override
	public int getRequestedHorizontalSpacing() {
		return super.getRequestedHorizontalSpacing();
	}

	@Override
	public void setRequestedHorizontalSpacing(int requestedHorizontalSpacing) {
		super.setRequestedHorizontalSpacing(requestedHorizontalSpacing);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The decision rests on the height this view was declared with in its layout, not on the
		// mode of the incoming height spec.
		ViewGroup.LayoutParams params = getLayoutParams();
		int newHeightMeasureSpec;
		if(params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// practically unbounded height so wrap_content measures every row
			newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}else{ // MATCH_PARENT , specific size
			// Keeps the parent's bound, so the grid stays within the space it was given and
			// scrolls inside it.
			newHeightMeasureSpec = heightMeasureSpec;
		}
		// The library's measuring sees the adjusted height bound.
		super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
	}

	@Override
	public int determineColumns() {
		return super.determineColumns();
	}

	@NonNull
	@Override
	public Parcelable onSaveInstanceState() {
		return super.onSaveInstanceState();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
	}

	@Override
	public int getNumColumns() {
		return super.getNumColumns();
	}

	@Override
	public int getColumnWidth() {
		return super.getColumnWidth();
	}

	@Override
	public int getAvailableSpace() {
		return super.getAvailableSpace();
	}

	@Override
	public boolean isAllowReordering() {
		return super.isAllowReordering();
	}

	@Override
	public void setAllowReordering(boolean allowReordering) {
		super.setAllowReordering(allowReordering);
	}

	@Override
	public boolean isDebugging() {
		return super.isDebugging();
	}

	@Override
	public void setDebugging(boolean debugging) {
		super.setDebugging(debugging);
	}
}
