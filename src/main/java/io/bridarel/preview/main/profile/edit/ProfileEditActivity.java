/*
 * Shows the signed-in user's profile details as a themed list and opens an edit panel over that
 * list when an editable item is picked. init, called from onCreate, reads the profile system and
 * profile object from MyMemory, applies colors and background from the profile system's config,
 * and wires the adapter. The adapter's click callback either opens a ProfileSurveyDetailFragment
 * through initiateFragment or shows a toast. currentProfileSurveyDetailFragment records whether
 * the panel is open: hideFragment clears it and animates the panel away, and onBackPressed checks
 * it to close the panel before leaving the screen. updateDetails reloads the profile object into
 * the adapter.
 */
package io.bridarel.preview.main.profile.edit;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailFragment;
import io.bridarel.preview.model.ProfileModel;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class ProfileEditActivity extends BaseActivity {
    /** Controls & Views. */
    @InjectView(R.id.rv_profile_edit) RecyclerView rv_profile_edit;
    @InjectView(R.id.tv_profile_edit_header) TextView tv_profile_edit_header;
    @InjectView(R.id.tv_profile_edit_subheader) TextView tv_profile_edit_subheader;
    @InjectView(R.id.iv_background) ImageView iv_background;
    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.fl_fragment_container) FrameLayout fl_fragment_container;
    @InjectView(R.id.v_mask) View v_mask;

    /** UI objects. */
    ArrayList<ProfileDetail> profileDetails;
    ProfileEditDetailAdapter profileEditDetailAdapter;

    /**
     * Non-null exactly while a panel opened by initiateFragment has not yet been hidden;
     * onBackPressed reads it to choose between closing the panel and leaving the activity.
     */
    protected ProfileSurveyDetailFragment currentProfileSurveyDetailFragment;

    /** Main objects. */
    ProfileSystem profileSystem;
    ProfileObject profileObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);

        // Init
        init();
    }

    /**
     * Must run after setContentView, because ButterKnife.inject binds the fields to views of that
     * layout and every later step touches those views. MyMemory must already hold a project
     * container core and an authenticated user, as both are dereferenced right away.
     */
    protected void init() {
        ButterKnife.inject(this);

        // Prep up core
        profileSystem = MyMemory.getProjectContainerCore().getProfileSystem();
        profileObject = MyMemory.getAuthenticatedUser().getUserObject().getProfileObject();
        profileDetails = profileSystem.getProfileDetails();

        // Using Profile Core's configurations for theming
        String textColorString = profileSystem.getConfigValue("text_color");
        String accentColorString = profileSystem.getConfigValue("accent_color");

        // A config value of "default", in any letter case, means the app-wide secondary color from
        // MyConfig is used; e.g. accent_color "default" becomes the string stored under
        // ck_secondary_color.
        if (accentColorString.equalsIgnoreCase("default")) {
            accentColorString = new MyConfig().get(R.string.ck_secondary_color);
        }

        // Parsed up front so malformed colors fail early
        Color.parseColor(textColorString);
        Color.parseColor(accentColorString);

        /** Background --begin--. */
        String backgroundImageUrl = profileSystem.getConfigValue("background_image");
        String backgroundColorString = profileSystem.getConfigValue("background_color");

        // A non-empty background_image wins over background_color: the image is loaded into both
        // the backdrop ImageView and the fragment container, and the color is not applied. Only
        // with an empty URL is the color used, where "default" means the primary color from
        // MyConfig.
        if (!backgroundImageUrl.isEmpty()) {
            iv_background.setVisibility(View.VISIBLE);
            // BG via ImageView and Background
            MyImageParser.urlToImageView(backgroundImageUrl, iv_background);
            MyImageParser.urlToBackground(backgroundImageUrl, fl_fragment_container);
        } else {
            iv_background.setVisibility(View.GONE);
            if (backgroundColorString.equalsIgnoreCase("default")) {
                backgroundColorString = new MyConfig().get(R.string.ck_primary_color);
            }

            // BG via BackgroundColor
            rl_root.setBackgroundColor(Color.parseColor(backgroundColorString));
            fl_fragment_container.setBackgroundColor(Color.parseColor(backgroundColorString));
        }
        /** Background --end--. */

        // Set fixed texts
        tv_profile_edit_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_profile_edit_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        tv_profile_edit_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_profile_edit_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));
        tv_profile_edit_header.setText("Edit your Profile");
        tv_profile_edit_subheader.setText("Select an item below to edit:");

        // Set mask
        v_mask.setBackgroundColor(MyMiscUtil.getColorWithAlpha("#000000", 54));

        // Set RV
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv_profile_edit.setLayoutManager(layoutManager);
        rv_profile_edit.setHasFixedSize(true); // Things will not change in size, set as `true` for better performance
        profileEditDetailAdapter = new ProfileEditDetailAdapter(profileSystem, profileObject);
        rv_profile_edit.setAdapter(profileEditDetailAdapter);

        // Attaching the listener after setAdapter still works, because the adapter looks the
        // listener up only when a row is clicked. Whether a detail may be edited is decided here
        // from getEditable, not in the adapter.
        profileEditDetailAdapter.setProfileEditDetailAdapterOnItemClick(new ProfileEditDetailAdapterOnItemClick() {
            @Override
            public void onProfileEditDetailItemClick(ProfileSystem profileSystem, ProfileDetail profileDetail) {
                if (profileDetail.getEditable() == ProfileModel.KEY_EDITABLE) {
                    // Editable
                    ProfileSurveyDetailFragment profileSurveyDetailFragment = ProfileModel.getProfileSurveyDetailFragment(profileSystem, profileDetail);
                    initiateFragment(profileSurveyDetailFragment);
                } else {
                    // Not editable
                    MyLog.quickToast("You can't edit this!");
                }
            }
        });
    }

    /**
     * Order matters: executePendingTransactions runs the replace at once, so the fragment is
     * already in the container before it is made visible and animated. Replacing also discards any
     * fragment that an earlier hideFragment left behind. Mask and container share the 300 ms
     * duration, so the dimming and the slide-up finish together.
     */
    protected void initiateFragment(ProfileSurveyDetailFragment profileSurveyDetailFragment) {
        currentProfileSurveyDetailFragment = profileSurveyDetailFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.fl_fragment_container, profileSurveyDetailFragment).commit();
        fragmentManager.executePendingTransactions();
        fl_fragment_container.setVisibility(View.VISIBLE);
        v_mask.setVisibility(View.VISIBLE);

        /** Set Fragment Container animator --begin--. */
        int animDuration = 300;
        Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.anim_fade_in);
        animFadeIn.setDuration(animDuration);
        v_mask.startAnimation(animFadeIn);
        Animation animSlideUpIn = AnimationUtils.loadAnimation(this, R.anim.anim_slide_up_in_deep);
        animSlideUpIn.setDuration(animDuration);
        fl_fragment_container.startAnimation(animSlideUpIn);
        /** Set Fragment Container animator --end--. */
    }

    /**
     * Clears the open-panel marker immediately, before the 300 ms animations run, so a second back
     * press during the slide-down falls through to the default back behaviour. The fragment itself
     * stays in the container; only the mask and the container are hidden.
     */
    public void hideFragment() {
        currentProfileSurveyDetailFragment = null;

        /** Set Fragment Container animator --begin--. */
        int animDuration = 300;

        Animation animFadeOutAway = AnimationUtils.loadAnimation(this, R.anim.anim_fade_out);
        animFadeOutAway.setDuration(animDuration);
        animFadeOutAway.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Made GONE only when the fade ends; hiding it at once would cut the fade-out
                // short. The container's listener below works the same way for the slide.
                v_mask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v_mask.startAnimation(animFadeOutAway);

        Animation animSlideDownOutAway = AnimationUtils.loadAnimation(this, R.anim.anim_slide_down_away_deep);
        animSlideDownOutAway.setDuration(animDuration);
        animSlideDownOutAway.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fl_fragment_container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fl_fragment_container.startAnimation(animSlideDownOutAway);
        /** Set Fragment Container animator --end--. */
    }

    /**
     * Re-reads the profile object from MyMemory instead of reusing the field, passes it to the
     * adapter, and rebinds every row so the list shows the values currently stored for the user.
     */
    public void updateDetails() {
        profileObject = MyMemory.getAuthenticatedUser().getUserObject().getProfileObject();
        profileEditDetailAdapter.setProfileObject(profileObject);
        profileEditDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // While a panel is open, back closes it instead of finishing the activity.
        if (currentProfileSurveyDetailFragment != null) {
            hideFragment();
        } else {
            super.onBackPressed();
        }
    }
}
