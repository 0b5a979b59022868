/*
 * Shows one profile detail, either as a survey page or as an edit screen, depending on the host
 * activity. newInstance writes the profile system and the detail into the arguments as Jackson
 * JSON strings, and onCreate reads them back. Instances must therefore come from newInstance, or
 * both fields stay null. commitProfileDetail sends a finished detail down one of two paths. In
 * survey mode it goes to the survey activity. In edit mode it is posted to the server, and the
 * returned profile replaces the one held in MyMemory. startLoading and stopLoading hide and show
 * the continue button with animations.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.main.profile.edit.ProfileEditActivity;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.preview.main.profile.survey.ProfileSurveyFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProfileSurveyDetailFragment extends ProfileSurveyFragment {
    protected ProfileSystem profileSystem;
    protected ProfileDetail profileDetail;

    protected View rootView;

    /**
     * getMode returns -1 for any other host. commitProfileDetail then takes neither branch and
     * does nothing.
     */
    public static int KEY_SURVEY_MODE = 1;
    public static int KEY_EDIT_MODE = 2;

    /**
     * The result depends on the runtime type of the inherited activity field, so it is only
     * meaningful while that field is set.
     */
    public int getMode() {
        if (activity instanceof ProfileSurveyActivity) {
            return KEY_SURVEY_MODE;
        } else if (activity instanceof ProfileEditActivity) {
            return KEY_EDIT_MODE;
        } else {
            return -1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_profile_survey_start, container, false);
        init();
        return rootView;
    }

    private void init() {
        ButterKnife.inject(this, rootView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, both fields remain null.
        if (getArguments() != null) {
            String profileDetailString = getArguments().getString("profileDetailString");
            String profileSystemString = getArguments().getString("profileSystemString");
            // The system is parsed first. If that throws, the detail is never parsed and stays
            // null too. The error is only logged.
            try {
                ObjectMapper mapper = new ObjectMapper();
                profileSystem = mapper.readValue(profileSystemString, ProfileSystem.class);
                profileDetail = mapper.readValue(profileDetailString, ProfileDetail.class);
            } catch (Exception e) {
                Log.e("JSON Parsing Error 2", e.toString());
            }
        }
    }

    /**
     * Bundles hold strings, so both objects travel as JSON. The keys here must match the ones read
     * in onCreate.
     */
    public static ProfileSurveyDetailFragment newInstance(ProfileSystem profileSystem,
                                                          ProfileDetail profileDetail) {
        ProfileSurveyDetailFragment fragment = new ProfileSurveyDetailFragment();
        Bundle args = new Bundle();
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            String profileSystemString = ow.writeValueAsString(profileSystem);
            args.putString("profileSystemString", profileSystemString);

            // If serializing the system throws, this line is skipped and the detail key is absent.
            String profileDetailString = ow.writeValueAsString(profileDetail);
            args.putString("profileDetailString", profileDetailString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In survey mode, advancing the page is left to the activity.
     */
    protected void commitProfileDetail(ProfileDetail profileDetail) {
        if (getMode() == KEY_SURVEY_MODE) {
            ((ProfileSurveyActivity) activity).commitAndMoveToNextPage(profileDetail);
        } else if (getMode() == KEY_EDIT_MODE) {
            // The submit request carries a list of details, so the single detail is wrapped in a
            // one-element list.
            ArrayList<ProfileDetail> profileDetails = new ArrayList<>();
            profileDetails.add(profileDetail);

            String profileDetailsString = new Gson().toJson(profileDetails);

            Map<String, String> postPairs = new HashMap<>();
            // The user id is read from the cached authenticated user, so one must be stored in
            // MyMemory before committing in edit mode.
            postPairs.put("pcuId", Integer.toString(MyMemory.getAuthenticatedUser().getUserObject().getId()));
            postPairs.put("profileDetailsString", profileDetailsString);

            MyRequestHelper myRequestHelper = new MyRequestHelper();
            myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SUBMIT_PROFILE_DETAILS))
                    .setPostPairs(postPairs)
                    .request(new MyRequestCallback() {
                        @Override
                        public void onFailure(MyResponse myResponse, IOException e) {
                            // A failure is only logged. The fragment stays as it is, and no
                            // loading state is undone here.
                            MyLog.quickLog("Something went wrong, are you sure you're connected to the internet?");
                        }

                        @Override
                        public void onSuccess(MyResponse myResponse, String responseString) {
                            // The response is parsed off the calling path, and the cached user is
                            // updated only once parsing finishes.
                            MyJSONParse.asyncParse(responseString, ProfileObject.class,
                                    new MyJSONParseCallback() {
                                        @Override
                                        public void onParseFinished(Object parsed) {
                                            ProfileObject profileObject = (ProfileObject) parsed;

                                            // The user is written back to MyMemory, so later reads
                                            // of the authenticated user see the new profile
                                            // object.
                                            AuthenticatedUser authenticatedUser = MyMemory.getAuthenticatedUser();
                                            UserObject userObject = authenticatedUser.getUserObject();
                                            userObject.setProfileObject(profileObject);
                                            authenticatedUser.setUserObject(userObject);
                                            MyMemory.setAuthenticatedUser(authenticatedUser);

                                            // This cast holds because this path starts only when
                                            // getMode was edit mode.
                                            ProfileEditActivity profileEditActivity = (ProfileEditActivity) activity;
                                            profileEditActivity.hideFragment();
                                            profileEditActivity.updateDetails();
                                        }
                                    });
                        }
                    });
        }

    }

    /**
     * Clicks are blocked while the button shrinks, so repeated taps cannot stack animations. When
     * the animation ends, the button is hidden but clickable again.
     */
    public void startLoading(final FloatingActionButton fab_continue) {
        final Animation shrinkToCenter = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_shrink_to_center);
        fab_continue.setClickable(false);

        shrinkToCenter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fab_continue.setVisibility(View.INVISIBLE);
                fab_continue.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fab_continue.startAnimation(shrinkToCenter);
    }

    public void stopLoading(final FloatingActionButton fab_continue) {
        // The button is made visible before the animation starts, so the growth is seen. Clicks
        // stay blocked until it finishes.
        fab_continue.setVisibility(View.VISIBLE);
        final Animation growFromCenter = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_grow_from_center);
        fab_continue.setClickable(false);

        growFromCenter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fab_continue.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fab_continue.startAnimation(growFromCenter);
    }
}
