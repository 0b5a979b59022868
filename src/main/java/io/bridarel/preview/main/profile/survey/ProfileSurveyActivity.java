/*
 * Hosts a profile survey as pages of fragments in a pager, with a progress bar and a continue
 * button, all coloured from the current profile system's config. init reads the profile system,
 * the user's profile object and the detail list from MyMemory and hands them to the pager adapter;
 * after that, pages move forward through nextPage, setPage or commitAndMoveToNextPage and back
 * through onBackPressed. Each page decides whether the continue button shows.
 * attemptSurveySubmission posts the edited details, stores the returned profile on the user in
 * MyMemory and then leaves the survey.
 */
package io.bridarel.preview.main.profile.survey;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.projectcontainer.ProjectContainerLaunchModel;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.external.NonSwipeableViewPager;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProfileSurveyActivity extends BaseActivity {
    @InjectView(R.id.nsvp_main)
    NonSwipeableViewPager nsvp_main;
    @InjectView(R.id.rcpb_main)
    RoundCornerProgressBar rcpb_main;
    @InjectView(R.id.rl_top_container)
    RelativeLayout rl_top_container;
    @InjectView(R.id.rl_bottom_container)
    RelativeLayout rl_bottom_container;
    @InjectView(R.id.rl_root)
    RelativeLayout rl_root;
    @InjectView(R.id.iv_background)
    ImageView iv_background;
    @InjectView(R.id.fab_continue)
    FloatingActionButton fab_continue;
    ProfileObject profileObject;
    ProfileSystem profileSystem;
    ProfileSurveyFragmentAdapter psfa;
    /**
     * The same list given to the pager adapter; commitAndMoveToNextPage writes answered details
     * into it, and attemptSurveySubmission sends it.
     */
    ArrayList<ProfileDetail> profileDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_survey);
        // Must run before init, which uses the injected views.
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        profileSystem = MyMemory.getProjectContainerCore().getProfileSystem();
        profileObject = MyMemory.getAuthenticatedUser().getUserObject().getProfileObject();
        profileDetails = profileSystem.getProfileDetails();
        psfa = new ProfileSurveyFragmentAdapter(getSupportFragmentManager(), profileSystem, profileObject, profileDetails);
        nsvp_main.setAdapter(psfa);

        nsvp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Asks the selected page whether it wants the continue button, so the button's
                // visibility follows each page change.
                ProfileSurveyFragment psf = psfa.getItem(i);
                showFabContinueButton(psf.useActivityFabContinueButton());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        String backgroundImage = profileSystem.getConfigValue("background_image");
        String backgroundColor = profileSystem.getConfigValue("background_color");
        // A background image takes precedence; the background colour is only read when the image
        // value is empty.
        if (!backgroundImage.isEmpty()) {
            iv_background.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(backgroundImage, iv_background);
        } else {
            iv_background.setVisibility(View.GONE);
            // The value "default", in any case, is replaced by the configured primary colour; any
            // other value goes straight to Color.parseColor, which throws on a string it cannot
            // parse.
            if (backgroundColor.equalsIgnoreCase("default")) {
                backgroundColor = new MyConfig().get(R.string.ck_primary_color);
            }
            rl_root.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        String accentColorString = profileSystem.getConfigValue("accent_color");
        // Same "default" rule as the background, using the configured secondary colour.
        if (accentColorString.equalsIgnoreCase("default")) {
            accentColorString = new MyConfig().get(R.string.ck_secondary_color);
        }
        int accentColor = Color.parseColor(accentColorString);
        // Text colour has no "default" fallback and must already be a colour string
        // Color.parseColor accepts.
        String textColorString = profileSystem.getConfigValue("text_color");
        int textColor = Color.parseColor(textColorString);

        // FAB Attributes
        fab_continue.setColorNormal(accentColor);
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, 0.9f));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 1.1f));

        // Progress bar

        rcpb_main.setProgressBackgroundColor(MyMiscUtil.getColorWithAlpha(textColorString, 24));
        rcpb_main.setProgressColor(textColor);

        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextPage();
            }
        });

        // The maximum equals the page count, matching setPage, which shows page index + 1 as
        // progress.
        rcpb_main.setMax(psfa.getCount());
    }
    /**
     * Replaces every entry whose id matches, since the loop does not stop at the first match, then
     * tells the pager adapter the data changed before advancing.
     */
    public void commitAndMoveToNextPage(ProfileDetail profileDetail) {
        // Update our detail value
        for (int i = 0; i < profileDetails.size(); i++) {
            if (profileDetails.get(i).getId() == profileDetail.getId()) {
                profileDetails.set(i, profileDetail);
            }
        }
        psfa.notifyDataSetChanged();
        nextPage();
    }
    public void nextPage() {
        int index = nsvp_main.getCurrentItem() + 1;
        setPage(index);
    }
    public void setPage(int page) {
        // Progress is one ahead of the zero-based index: with 5 pages, moving to page 2 shows 3 of
        // 5.
        rcpb_main.setProgress(page + 1);
        nsvp_main.setCurrentItem(page);
    }
    protected void previousPage() {
        int index = nsvp_main.getCurrentItem() - 1;
        setPage(index);
    }
    protected void saveAndExit() {
    }
    protected void showFabContinueButton(Boolean show) {
        if (show) {
            fab_continue.setVisibility(View.VISIBLE);
        } else {
            fab_continue.setVisibility(View.GONE);
        }
    }
    /**
     * Serialises the detail list to JSON with Jackson; if that throws, the error is only logged
     * and an empty string is posted in its place.
     */
    public void attemptSurveySubmission() {
        String profileDetailsString = "";
        ObjectMapper mapper = new ObjectMapper();
        try {
            profileDetailsString = mapper.writeValueAsString(profileDetails);
        } catch (Exception e) {
            MyLog.quickLog(e.toString());
        }
        Map<String, String> postPairs = new HashMap<>();
        // The server receives two fields: the user id from MyMemory as text, and the JSON of the
        // details.
        postPairs.put("pcuId", Integer.toString(MyMemory.getAuthenticatedUser().getUserObject().getId()));
        postPairs.put("profileDetailsString", profileDetailsString);

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SUBMIT_PROFILE_DETAILS)).setPostPairs(postPairs).request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                // A network failure is only logged; the activity stays open on its current page.
                MyLog.quickLog("Something went wrong, are you sure you're connected to the internet?");
            }

            @Override
            public void onSuccess(MyResponse myResponse, String responseString) {
                // The response body is parsed as a ProfileObject, and the handling below runs only
                // after that parse finishes.
                MyJSONParse.asyncParse(responseString, ProfileObject.class, new MyJSONParseCallback() {
                    @Override
                    public void onParseFinished(Object object) {
                        ProfileObject profileObject = (ProfileObject) object;
                        AuthenticatedUser authenticatedUser = MyMemory.getAuthenticatedUser();
                        UserObject userObject = authenticatedUser.getUserObject();
                        // Puts the new profile object into the current user and stores that user
                        // back into MyMemory, so later reads see the submitted profile.
                        userObject.setProfileObject(profileObject);
                        authenticatedUser.setUserObject(userObject);
                        MyMemory.setAuthenticatedUser(authenticatedUser);
                        // -1 means no current project; otherwise ProjectActivity is started with
                        // NEW_TASK and CLEAR_TOP, which clears any activities above an existing
                        // ProjectActivity in its task.
                        if (MyMemory.getCurrentProjectId() != -1) {
                            Intent intent = new Intent(getApplicationContext(), ProjectActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            ProjectContainerLaunchModel projectContainerLaunchModel = new ProjectContainerLaunchModel(ProfileSurveyActivity.this);
                            projectContainerLaunchModel.proceedWithProjectContainer();
                        }
                        // The survey closes on both branches once the next screen has been
                        // started.
                        finish();
                    }
                });
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back moves to the previous page; only on the first page does it run the default
        // behaviour and leave the survey.
        if (nsvp_main.getCurrentItem() != 0) {
            previousPage();
        } else {
            super.onBackPressed();
        }
    }
}
