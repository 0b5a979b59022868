/*
 * Turns the details of a ProfileObject into list rows, each with an upper-cased label, an edit
 * indicator and a value view chosen by the detail's pvhId. Row count and content come from
 * profileObject, while colors come from profileSystem's config. Both must therefore be set, as the
 * constructor does, before the RecyclerView asks for views. Styling that is the same for every row
 * is applied once in the view holder's constructor, while onBindViewHolder fills in the data for
 * each detail. Clicks are passed out through an optional ProfileEditDetailAdapterOnItemClick,
 * together with the profile system.
 */
package io.bridarel.preview.main.profile.edit;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.model.ProfileModel;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

/**
 * RecyclerView adapter for showing details of Profile.
 */
public class ProfileEditDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Main objects. */
    private ProfileSystem profileSystem;
    private ProfileObject profileObject;

    /** Event handling. */
    ProfileEditDetailAdapterOnItemClick profileEditDetailAdapterOnItemClick;

    /**
     * Basic Constructor.
     */
    public ProfileEditDetailAdapter(ProfileSystem profileSystem, ProfileObject profileObject) {
        setProfileSystem(profileSystem);
        setProfileObject(profileObject);
    }

    /**
     * Rows come from the profile object, not from profileSystem's own detail list, so swapping the
     * object through setProfileObject changes both the count and the content of the list.
     */
    private ArrayList<ProfileDetail> getProfileDetailsToShow() {
        return profileObject.getProfileDetails();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to its parent itself.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_profile_detail_row, parent, false);
        return new ProfileEditDetailViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProfileEditDetailViewHolder viewHolder = (ProfileEditDetailViewHolder) holder;
        final ProfileDetail profileDetail = getProfileDetailsToShow().get(position);

        /** Bind data --begin--. */
        // Set label data
        viewHolder.tv_profile_detail_label.setText(profileDetail.getName());

        // Set onclick action for the row
        viewHolder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getProfileEditDetailAdapterOnItemClick() != null) {
                    profileEditDetailAdapterOnItemClick.onProfileEditDetailItemClick(profileSystem, profileDetail);
                }
            }
        });

        // Toggle `editable` indicator
        if (profileDetail.getEditable() == ProfileModel.KEY_UNEDITABLE) {
            viewHolder.iv_edit_icon.setVisibility(View.GONE);
        } else if (profileDetail.getEditable() == ProfileModel.KEY_EDITABLE) {
            viewHolder.iv_edit_icon.setVisibility(View.VISIBLE);
        }

        // Set value data
        // Clear element to avoid conflict
        viewHolder.rl_profile_detail_value_container.removeAllViews();

        // Proceed based on pvhId
        if (profileDetail.getPvhId() == ProfileModel.KEY_PROFILE_SURVEY_DETAIL_TEXT_FIELD_ID) {
            /** TEXT --begin--. */
            TextView tv_value = new TextView(BaseApplication.getAppContext());
            // Value views are created anew on every bind, which is why the container is emptied
            // first. If pvhId matches none of the three branches, no value view is added and the
            // row shows only its label.
            tv_value.setText(profileDetail.getValue());
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_value.setTypeface(tf_regular);

            tv_value.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
            tv_value.setTextSize(20);

            viewHolder.rl_profile_detail_value_container.addView(tv_value);
            /** TEXT --end--. */
        } else if (profileDetail.getPvhId() == ProfileModel.KEY_PROFILE_SURVEY_DETAIL_TEXT_CONFIRM_FIELD_ID) {
            /** HIDEABLE TEXT --begin--. */
            TextView tv_value = new TextView(BaseApplication.getAppContext());
            tv_value.setText(profileDetail.getValue());
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_value.setTypeface(tf_regular);

            tv_value.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
            tv_value.setTextSize(20);

            // If `arg6` is empty or set to true, `value` is hidden
            if (profileDetail.getArg6().isEmpty() || profileDetail.getArg6().toLowerCase().equals("true")) {
                // Reached when arg6 is empty or equals "true" in any letter case. For example,
                // arg6 "TRUE" shows an italic "Hidden" in place of the value, while "false" leaves
                // the value visible.
                Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
                tv_value.setTypeface(tf_italicized);
                tv_value.setText("Hidden");
            }

            viewHolder.rl_profile_detail_value_container.addView(tv_value);
            /** HIDEABLE TEXT --end--. */
        } else if (profileDetail.getPvhId() == ProfileModel.KEY_PROFILE_SURVEY_DETAIL_IMAGE_FIELD_ID) {
            /** IMAGE --begin--. */
            // Check if there's `value`
            if (!profileDetail.getValue().isEmpty()) {
                // Has value; proceed
                RoundedImageView roundedImageView = new RoundedImageView(BaseApplication.getAppContext());
                // A non-empty value is treated as an image URL. It is loaded into an oval,
                // center-cropped view fixed at 64 by 64 dp, with 8 dp top padding and a border in
                // the text color.
                MyImageParser.urlToImageView(profileDetail.getValue(), roundedImageView);
                roundedImageView.setBorderColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
                roundedImageView.setBorderWidth(2.0F);
                roundedImageView.setCornerRadius(30.0F);
                roundedImageView.setOval(true);
                roundedImageView.setPadding(roundedImageView.getPaddingLeft(), Utils.dpToPx(BaseApplication.getAppContext(), 8.0F), roundedImageView.getPaddingRight(), roundedImageView.getPaddingBottom());
                roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                roundedImageView.setAdjustViewBounds(false);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Utils.dpToPx(BaseApplication.getAppContext(), 64.0F), Utils.dpToPx(BaseApplication.getAppContext(), 64.0F));
                roundedImageView.setLayoutParams(rlp);
                viewHolder.rl_profile_detail_value_container.addView(roundedImageView);
            } else {
                // `value` is empty; show generic "Not Yet Set" value
                TextView tv_unassigned_indicator = new TextView(BaseApplication.getAppContext());
                // An empty image value shows an italic placeholder at size 24 instead of leaving a
                // blank gap.
                tv_unassigned_indicator.setText("Not Yet Set");
                Typeface tf_italicized = MyTheme.getTypefaceByKey(MyTheme.KEY_ITALIC_CONTENT_TYPEFACE);
                tv_unassigned_indicator.setTypeface(tf_italicized);

                tv_unassigned_indicator.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(profileSystem.getConfigValue("text_color"), 87)));
                tv_unassigned_indicator.setTextSize(24);
                viewHolder.rl_profile_detail_value_container.addView(tv_unassigned_indicator);
            }
            /** IMAGE --end--. */
        }
        /** Bind data --end--. */
    }

    @Override
    public int getItemCount() {
        // Read from profileObject on each call, so after setProfileObject and notifyDataSetChanged
        // the count matches the new object.
        return getProfileDetailsToShow().size();
    }

    public ProfileSystem getProfileSystem() {
        return profileSystem;
    }

    public void setProfileSystem(ProfileSystem profileSystem) {
        this.profileSystem = profileSystem;
    }

    public ProfileObject getProfileObject() {
        return profileObject;
    }

    public void setProfileObject(ProfileObject profileObject) {
        this.profileObject = profileObject;
    }

    public ProfileEditDetailAdapterOnItemClick getProfileEditDetailAdapterOnItemClick() {
        return profileEditDetailAdapterOnItemClick;
    }

    public void setProfileEditDetailAdapterOnItemClick(ProfileEditDetailAdapterOnItemClick profileEditDetailAdapterOnItemClick) {
        this.profileEditDetailAdapterOnItemClick = profileEditDetailAdapterOnItemClick;
    }

    /**
     * Non-static so that its constructor can read the enclosing adapter's profileSystem. Holders
     * are created only through onCreateViewHolder, after the constructor of the adapter has set
     * that field.
     */
    public class ProfileEditDetailViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_container) RelativeLayout rl_container;
        @InjectView(R.id.rl_profile_detail_value_container) RelativeLayout rl_profile_detail_value_container;
        @InjectView(R.id.tv_profile_detail_label) TextView tv_profile_detail_label;
        @InjectView(R.id.iv_edit_icon) ImageView iv_edit_icon;
        @InjectView(R.id.rl_edit_icon_container) RelativeLayout rl_edit_icon_container;

        /**
         * Styling that depends only on config runs here once per holder rather than on every bind.
         * The label's typeface and color, the icon tint and the row background survive recycling
         * because onBindViewHolder never changes them.
         */
        public ProfileEditDetailViewHolder(View rootView) {
            super(rootView);
            ButterKnife.inject(this, rootView);

            String textColorString = profileSystem.getConfigValue("text_color");
            String accentColorString = profileSystem.getConfigValue("accent_color");

            // As in the activity, "default" selects the secondary color from MyConfig.
            if (accentColorString.equalsIgnoreCase("default")) {
                accentColorString = new MyConfig().get(R.string.ck_secondary_color);
            }

            // Parsed up front so a malformed text color fails early
            Color.parseColor(textColorString);
            int accentColor = Color.parseColor(accentColorString);

            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            tv_profile_detail_label.setTypeface(tf_medium);
            tv_profile_detail_label.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColorString, 54)));
            tv_profile_detail_label.setAllCaps(true);

            // SRC_ATOP paints the accent color only over the icon's opaque pixels, so the icon
            // keeps its shape.
            Drawable myIcon = iv_edit_icon.getDrawable();
            myIcon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
            iv_edit_icon.setImageDrawable(myIcon);

            // Ripple effect
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                TypedValue outValue = new TypedValue();
                BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                rl_container.setBackgroundResource(outValue.resourceId);
            }
        }
    }
}
