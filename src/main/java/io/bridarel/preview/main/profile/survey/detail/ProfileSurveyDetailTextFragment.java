/*
 * Shows a single-field text survey step. init styles the view from the ProfileSystem config, fills
 * the heading, hint and subheading from the ProfileDetail args, and preloads the field with the
 * detail's current value. The continue button runs attemptToGoToNextPage, which commits the text
 * directly or, when arg4 names a validator, sends it through ValidatorHelper and commits only on
 * success codes 1 or 2. newInstance packs both model objects as JSON strings into the fragment
 * arguments.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.melnykov.fab.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.validator.ValidatorCallback;
import io.bridarel.util.validator.ValidatorHelper;
import io.bridarel.util.validator.ValidatorResponse;

public class ProfileSurveyDetailTextFragment extends ProfileSurveyDetailFragment {

    @InjectView(R.id.tv_header) TextView tv_header;
    @InjectView(R.id.tv_subheader) TextView tv_subheader;
    @InjectView(R.id.fab_continue) FloatingActionButton fab_continue;
    @InjectView(R.id.met_text) MaterialEditText met_text;
    @InjectView(R.id.cpb_loading) CircularProgressBar cpb_loading;

    int textColor;
    int accentColor;

    public ProfileSurveyDetailTextFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView has to be assigned before init, because init binds the views against it.
        rootView = inflater.inflate(R.layout.fragment_profile_survey_detail_text, container, false);
        init();
        return rootView;
    }

    private void init() {

        // Binding must come first, because every later line in init reads the injected fields.
        ButterKnife.inject(this, rootView);

        String textColorString = profileSystem.getConfigValue("text_color");
        String accentColorString = profileSystem.getConfigValue("accent_color");

        // The literal "default", in any case, swaps in the secondary colour from MyConfig;
        // text_color has no such fallback.
        if (accentColorString.equalsIgnoreCase("default")) {
            accentColorString = new MyConfig().get(R.string.ck_secondary_color);
        }

        // Color.parseColor throws IllegalArgumentException on an unreadable string, such as an
        // empty one.
        textColor = Color.parseColor(textColorString);
        accentColor = Color.parseColor(accentColorString);

        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));

        // Header and subheader share the text colour but get different alpha arguments, 87 and 54.
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));
        met_text.setPrimaryColor(accentColor);
        met_text.setBaseColor(textColor);
        met_text.setTextColor(textColor);
        fab_continue.setColorNormal(accentColor);
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, 0.9f));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 1.1f));

        if (this.getMode() == KEY_EDIT_MODE) {
            fab_continue.setImageResource(R.drawable.ic_done);
        }

        // On a first pass arg1 and arg3 give the heading and subheading; in edit mode arg7 and
        // arg8 overwrite them. arg2 is the hint and arg4 the validator id.
        tv_header.setText(profileDetail.getArg1());
        if (this.getMode() == KEY_EDIT_MODE) {
            tv_header.setText(profileDetail.getArg7());
        }

        met_text.setHint(profileDetail.getArg2());

        // Visibility is decided by arg3 alone, even in edit mode, where arg8 supplies the text. It
        // is only ever turned on, never hidden.
        if (!profileDetail.getArg3().isEmpty()) {
            tv_subheader.setVisibility(View.VISIBLE);
        }

        tv_subheader.setText(profileDetail.getArg3());
        if (this.getMode() == KEY_EDIT_MODE) {
            tv_subheader.setText(profileDetail.getArg8());
        }

        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptToGoToNextPage();
            }
        });

        // Preloads the stored value so that editing starts from the current answer; this runs
        // after the views are styled.
        met_text.setText(profileDetail.getValue());
    }

    private void attemptToGoToNextPage() {

        final String text = met_text.getText().toString();

        // -1 means no validator. An empty arg4 keeps -1, while a non-numeric arg4 makes parseInt
        // throw NumberFormatException.
        int validatorId = -1;

        if (!profileDetail.getArg4().isEmpty()) {
            validatorId = Integer.parseInt(profileDetail.getArg4());
        }

        if (validatorId != -1) {
            ValidatorHelper.validate(validatorId, text, new ValidatorCallback() {
                @Override
                public void onValidatorStart() {
                    startLoading(fab_continue);
                }

                @Override
                public void onSuccess(String rawResponse, ValidatorResponse validatorResponse) {

                    // Codes 1 and 2 both count as success. Outside edit mode the loading state
                    // stops before the commit; in edit mode it keeps running and a toast is shown.
                    if (validatorResponse.getSuccess() == 1 || validatorResponse.getSuccess() == 2) {
                        if (getMode() != KEY_EDIT_MODE) {
                            stopLoading(fab_continue);
                        } else {
                            MyLog.quickToast("Successfully updated.");
                        }

                        profileDetail.setValue(text);
                        commitProfileDetail(profileDetail);
                    } else {
                        stopLoading(fab_continue);

                        String failureMessage = "Input failed for some reason. Are you connected to the internet?";

                        // The first reported issue replaces the generic message, and a null or
                        // empty list keeps it.
                        if (validatorResponse.getIssues() != null && !validatorResponse.getIssues().isEmpty()) {
                            failureMessage = validatorResponse.getIssues().get(0);
                        }

                        met_text.setHelperText(failureMessage);
                    }
                }

                @Override
                public void onFailure(String message) {
                    // A failed call ends the loading state and shows the callback's message under
                    // the field.
                    stopLoading(fab_continue);
                    met_text.setHelperText(message);
                }
            });
        } else {
            // With no validator the text is saved at once, even when it is empty.
            profileDetail.setValue(text);
            commitProfileDetail(profileDetail);
        }
    }

    /**
     * One pretty-printing Jackson writer turns both objects into strings under
     * "profileSystemString" and "profileDetailString". If serialising throws, the error is logged
     * and the bundle is still attached, without the key that failed or any key after it.
     */
    public static ProfileSurveyDetailTextFragment newInstance(ProfileSystem profileSystem, ProfileDetail profileDetail) {
        ProfileSurveyDetailTextFragment fragment = new ProfileSurveyDetailTextFragment();
        Bundle args = new Bundle();

        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();

            String profileSystemString = ow.writeValueAsString(profileSystem);
            args.putString("profileSystemString", profileSystemString);

            String profileDetailString = ow.writeValueAsString(profileDetail);
            args.putString("profileDetailString", profileDetailString);

        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }

        fragment.setArguments(args);

        return fragment;
    }
}
