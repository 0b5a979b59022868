/*
 * Builds one check-in location card: the three-argument constructor stores the location, system
 * and listener, then init inflates the layout, injects its views, styles them from the location's
 * colors, loads a map banner and an icon image, and wires the button. A click hands the location
 * and this card to the listener, and CheckInFragment's listener calls back setLoading and
 * setCheckedIn. The Context constructors skip init, so a card built through them has no inflated
 * content and null fields.
 */
package io.bridarel.preview.project.module.checkin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.florent37.materialviewpager.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

public class CheckInLocationView extends RelativeLayout {
	/**
	 * Read throughout init, so it must be set before init runs; the full constructor sets it
	 * first.
	 */
	protected CheckInLocation checkInLocation;
	protected CheckInSystem checkInSystem;
	protected OnCheckInClickedListener onCheckInClickedListener;
	
	@InjectView(R.id.rl_root) RelativeLayout rl_root;
	@InjectView(R.id.rl_container) RelativeLayout rl_container;
	@InjectView(R.id.iv_location_banner) ImageView iv_location_banner;
	@InjectView(R.id.rl_inner_container) RelativeLayout rl_inner_container;
	@InjectView(R.id.riv_location_icon) RoundedImageView riv_location_icon;
	@InjectView(R.id.tv_location_name) TextView tv_location_name;
	@InjectView(R.id.tv_location_description) TextView tv_location_description;
	@InjectView(R.id.rl_check_in_button) RelativeLayout rl_check_in_button;
	@InjectView(R.id.tv_check_in_button) TextView tv_check_in_button;
	@InjectView(R.id.cpb_check_in) CircularProgressBar cpb_check_in;
	
	/**
	 * ButterKnife.inject follows inflate because the injected ids live in the inflated layout.
	 */
	protected void init() {
		inflate(getContext(), R.layout.misc_check_in_location_view, this);
		ButterKnife.inject(this);
		
		// Set the clickable button
		rl_check_in_button.setClickable(true);
		// selectableItemBackground is resolved from the application theme only on Honeycomb and
		// later; outValue.resourceId then names that drawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			TypedValue outValue = new TypedValue();
			BaseApplication.getAppContext().getTheme().resolveAttribute(
					android.R.attr.selectableItemBackground, outValue, true);
			rl_check_in_button.setBackgroundResource(outValue.resourceId);
		}
		
		Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
		tv_location_name.setTypeface(tf_medium);
		tv_location_description.setTypeface(tf_medium);
		tv_check_in_button.setTypeface(tf_medium);
		
		// Colors are strings for Color.parseColor, which throws IllegalArgumentException on a
		// value it can't parse.
		rl_root.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(
				Color.parseColor(checkInLocation.getBgColor())));
		tv_location_name.setTextColor(MyMiscUtil.getColorWithAlpha(checkInLocation.getTextColor(), 87));
		tv_location_description.setTextColor(MyMiscUtil.getColorWithAlpha(checkInLocation.getTextColor(), 24));

		tv_check_in_button.setTextColor(MyMiscUtil.getColorWithAlpha(checkInLocation.getBtnTextColor(), 87));
		rl_check_in_button.setBackgroundColor(Color.parseColor(checkInLocation.getBtnBgColor()));
		// The spinner takes the button text color, with a 2dp stroke converted to pixels for the
		// screen density.
		cpb_check_in.setIndeterminateDrawable(new CircularProgressDrawable.Builder(
				BaseApplication.getAppContext())
				.color(Color.parseColor(checkInLocation.getBtnTextColor()))
				.sweepSpeed(1f).strokeWidth(Utils.dpToPx(2f, BaseApplication.getAppContext()))
				.style(CircularProgressDrawable.Style.ROUNDED).build());
		
		tv_check_in_button.setAllCaps(true);
		tv_location_name.setText(checkInLocation.getName());
		tv_location_description.setText(checkInLocation.getDescription());
		tv_check_in_button.setText("Check In!");
		
		// Fetch the location banner
		String staticMapUrl = "http://maps.google.com/maps/api/staticmap?center="
				+ Double.toString(checkInLocation.getLat()) + "," 
				+ Double.toString(checkInLocation.getLongi())
				+ "&zoom=15&size=700x500&sensor=false&markers=color:red%7Clabel:S%7C"
				+ Double.toString(checkInLocation.getLat()) + "," 
				+ Double.toString(checkInLocation.getLongi());
		// The map centers on the location's lat and longi and marks the same point, at zoom 15 and
		// 700x500; %7C is the encoded '|' between marker options.
		MyImageParser.urlToImageView(staticMapUrl, iv_location_banner);
		
		// Fetch the location icon
		MyImageParser.urlToImageView(checkInLocation.getIconImage(), riv_location_icon);
		
		// The card passes itself along so the listener can toggle its loading and checked-in
		// state.
		rl_check_in_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCheckInClickedListener.onClick(checkInLocation, CheckInLocationView.this);
			}
		});
		
		// Change the display if the user has already checked in.
		if (checkInLocation.getCheckedIn() == 1) {
			// Cards for locations already checked in (value 1) start with the success label.
			setCheckedIn();
		}
	}
	
	/**
	 * Changes only the button label; the caller updates the model's checked-in value.
	 */
	public void setCheckedIn() {
		tv_check_in_button.setText("Successfully " + "checked in!");
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the hidden view's space, so the button keeps its size; a
	 * null argument throws when unboxed.
	 */
	public void setLoading(Boolean loading) {
		if (loading) {
			cpb_check_in.setVisibility(View.VISIBLE);
			tv_check_in_button.setVisibility(View.INVISIBLE);
		} else {
			cpb_check_in.setVisibility(View.INVISIBLE);
			tv_check_in_button.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Creates the view for a check-in location and builds its layout.
	 * @param checkInLocation the location to display
	 * @param checkInSystem the check-in system the location belongs to
	 * @param onCheckInClickedListener called when the check-in button is clicked
	 */
	public CheckInLocationView(CheckInLocation checkInLocation, CheckInSystem checkInSystem, 
			OnCheckInClickedListener onCheckInClickedListener) {
		super(BaseApplication.getAppContext());
		setCheckInLocation(checkInLocation);
		setCheckInSystem(checkInSystem);
		setOnCheckInClickedListener(onCheckInClickedListener);
		// init comes last because it reads the three fields just set.
		init();
	}
	
	/**
	 * Does not call init, so nothing is inflated or injected.
	 */
	public CheckInLocationView(Context context) {
		super(context);
	}

	public CheckInLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckInLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public CheckInLocation getCheckInLocation() {
		return checkInLocation;
	}

	public void setCheckInLocation(CheckInLocation checkInLocation) {
		this.checkInLocation = checkInLocation;
	}

	public CheckInSystem getCheckInSystem() {
		return checkInSystem;
	}

	public void setCheckInSystem(CheckInSystem checkInSystem) {
		this.checkInSystem = checkInSystem;
	}

	public OnCheckInClickedListener getOnCheckInClickedListener() {
		return onCheckInClickedListener;
	}

	public void setOnCheckInClickedListener(
			OnCheckInClickedListener onCheckInClickedListener) {
		this.onCheckInClickedListener = onCheckInClickedListener;
	}
}
