/*
 * Shows a survey's profile details as a list of rows, each with a name, a short description, an
 * optional icon and a divider, coloured from the profile system's "text_color" setting. Each row
 * view is inflated and styled once in the view holder, then filled per position in
 * onBindViewHolder. Rows slide up with a staggered delay the first time each position is bound,
 * until stopAssigningAnimations is called. Animations are cleared again when a row leaves the
 * window.
 */
package io.bridarel.preview.main.profile.survey;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;

public class ProfileItemPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by the inner view holder to get the text colour, so it must be set before any holder is
     * created.
     */
    ProfileSystem profileSystem;
    ArrayList<ProfileDetail>profileDetails;
    ProfileSurveyStartFragment profileSurveyStartFragment;
    /**
     * Checked on every bind; once set false by stopAssigningAnimations, no new row animations
     * start.
     */
    Boolean assignAnimations = true;
    /**
     * Highest position animated so far; -1 means none, so position 0 qualifies on the first bind.
     */
    private int lastPosition = -1;

    public ProfileItemPreviewAdapter(ProfileSystem profileSystem, ArrayList<ProfileDetail> profileDetails, ProfileSurveyStartFragment profileSurveyStartFragment) {
        this.profileSystem = profileSystem;
        this.profileDetails = profileDetails;
        this.profileSurveyStartFragment = profileSurveyStartFragment;
    }

    private ArrayList<ProfileDetail> getProfileDetailsToShow() {
        return profileDetails;
    }

    @Override
    public int getItemCount() {
        return getProfileDetailsToShow().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_profile_detail_preview_row, parent, false);
        return new ProfileDetailViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ProfileDetailViewHolder viewHolder = (ProfileDetailViewHolder) baseHolder;
        ProfileDetail profileDetail = getProfileDetailsToShow().get(position);
        viewHolder.tv_name.setText(profileDetail.getName());
        viewHolder.tv_short_description.setText(profileDetail.getShortDescription());
        // Visibility is set on both branches because holders are recycled, so a row without an
        // icon must undo what an earlier row set.
        if (!profileDetail.getIcon().isEmpty()) {
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(profileDetail.getIcon(), viewHolder.iv_icon);
        } else {
            viewHolder.iv_icon.setVisibility(View.GONE);
        }
        // Only the last row hides its divider; with 4 details, position 3 hides it and positions 0
        // to 2 show it.
        if (position == getProfileDetailsToShow().size()-1) {
            viewHolder.v_divider.setVisibility(View.GONE);
        } else {
            viewHolder.v_divider.setVisibility(View.VISIBLE);
        }
        if (assignAnimations) {
            setAnimation(viewHolder.rl_container, position);
        }
    }
    public void stopAssigningAnimations() {
        assignAnimations = false;
    }
    private void setAnimation(View viewToAnimate, int position)
    {
        // Animates only positions beyond any already animated, so scrolling back up to rows seen
        // before does not replay them.
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(profileSurveyStartFragment.getActivity(), R.anim.anim_slide_up);
            // The delay grows with position in milliseconds: row 0 starts at once, row 3 waits 300
            // ms.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder baseHolder)
    {
        super.onViewDetachedFromWindow(baseHolder);
        ProfileDetailViewHolder viewHolder = (ProfileDetailViewHolder) baseHolder;
        // Stops any slide-up still running so that a recycled view is not reused in the middle of
        // an animation.
        viewHolder.rl_container.clearAnimation();
    }

    /**
     * Not static, so each holder reads the adapter's profileSystem; fonts and colours are applied
     * here once per inflated view instead of on every bind.
     */
    public class ProfileDetailViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        ImageView iv_icon;
        TextView tv_name, tv_short_description;
        View v_divider;
        public ProfileDetailViewHolder(View rootView) {
            super(rootView);
            rl_container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
            iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_short_description = (TextView) rootView.findViewById(R.id.tv_short_description);
            v_divider = rootView.findViewById(R.id.v_divider);
            String textColorString = profileSystem.getConfigValue("text_color");

            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            tv_name.setTypeface(tf_medium);
            tv_short_description.setTypeface(tf_regular);

            // One text colour is used at three alpha arguments: 87 for the name, 54 for the
            // description and 12 for the divider.
            tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColorString, 87)));
            tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColorString, 54)));
            v_divider.setBackgroundColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColorString, 12)));
        }
    }
}
