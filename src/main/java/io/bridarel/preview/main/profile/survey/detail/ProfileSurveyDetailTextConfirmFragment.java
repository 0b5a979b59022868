/*
 * Shows a survey step that asks for the same text twice and saves it only when both entries match.
 * onCreateView inflates the layout and calls init, which binds the views, styles them from the
 * ProfileSystem config and fills them from the ProfileDetail args. The continue button then runs
 * attemptToGoToNextPage. That method either commits the text directly or, when arg5 names a
 * validator, goes through ValidatorHelper, whose callback commits on success codes 1 or 2 and
 * otherwise shows a message under the fields. newInstance hands both model objects to the fragment
 * as JSON strings in its arguments.
 */
package io.bridarel.preview.main.profile.survey.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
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

public class ProfileSurveyDetailTextConfirmFragment extends ProfileSurveyDetailFragment {

    /**
     * Set by inject in init; null before that and after the injector's reset.
     */
    @InjectView(R.id.tv_header) TextView tv_header;
    @InjectView(R.id.tv_subheader) TextView tv_subheader;
    @InjectView(R.id.fab_continue) FloatingActionButton fab_continue;
    @InjectView(R.id.met_text) MaterialEditText met_text;
    @InjectView(R.id.met_text_confirm) MaterialEditText met_text_confirm;

    /**
     * Parsed once in init from the config strings, then shared by the fields and the button.
     */
    int textColor;
    int accentColor;

    public ProfileSurveyDetailTextConfirmFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView has to be assigned before init, because init binds the views against it.
        rootView = inflater.inflate(R.layout.fragment_profile_survey_detail_text_confirm, container, false);
        init();
        return rootView;
    }

    private void init() {

        // Binding comes first, because every later line in init reads the injected fields.
        ButterKnife.inject(this, rootView);

        String textColorString = profileSystem.getConfigValue("text_color");
        String accentColorString = profileSystem.getConfigValue("accent_color");

        // The literal "default", in any case, swaps in the secondary colour from MyConfig;
        // text_color has no such fallback.
        if (accentColorString.equalsIgnoreCase("default")) {
            accentColorString = new MyConfig().get(R.string.ck_secondary_color);
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as an
        // empty one, so both config values must be colour strings like "#212121".
        textColor = Color.parseColor(textColorString);
        accentColor = Color.parseColor(accentColorString);

        tv_header.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_subheader.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        met_text_confirm.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));

        // Header and subheader share the text colour but get different alpha arguments, 87 and 54.
        tv_header.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 87));
        tv_subheader.setTextColor(MyMiscUtil.getColorWithAlpha(textColorString, 54));
        met_text.setPrimaryColor(accentColor);
        met_text.setBaseColor(textColor);
        met_text.setTextColor(textColor);
        met_text_confirm.setPrimaryColor(accentColor);
        met_text_confirm.setBaseColor(textColor);
        met_text_confirm.setTextColor(textColor);
        fab_continue.setColorNormal(accentColor);
        fab_continue.setColorPressed(MyMiscUtil.getLighterColor(accentColor, 0.9f));
        fab_continue.setColorRipple(MyMiscUtil.getLighterColor(accentColor, 1.1f));

        // In edit mode the button shows R.drawable.ic_done in place of the layout's own icon.
        if (this.getMode() == KEY_EDIT_MODE) {
            fab_continue.setImageResource(R.drawable.ic_done);
        }

        // The args are used as follows: arg1 is the heading, arg2 and arg3 are the hints of the
        // first and confirm fields, arg4 is an optional subheading, arg5 is a validator id and
        // arg6 is the password switch.
        tv_header.setText(profileDetail.getArg1());
        met_text.setHint(profileDetail.getArg2());
        met_text_confirm.setHint(profileDetail.getArg3());

        String arg4 = profileDetail.getArg4();
        tv_subheader.setText(arg4);
        // The subheader is only ever made visible here, never hidden, so an empty arg4 leaves the
        // visibility the layout gives it.
        if (!arg4.isEmpty()) {
            tv_subheader.setVisibility(View.VISIBLE);
        }

        // Any arg6 other than "false" (case ignored), including an empty one, masks both fields. A
        // password input type switches the field to a monospace face, so the content typeface is
        // set again after it.
        if (!profileDetail.getArg6().equalsIgnoreCase("false")) {
            met_text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            met_text_confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            met_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
            met_text_confirm.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE));
        }

        fab_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptToGoToNextPage();
            }
        });
    }

    private void attemptToGoToNextPage() {

        final String text = met_text.getText().toString();
        final String textConfirm = met_text_confirm.getText().toString();

        // The comparison is exact and case-sensitive; on a mismatch both fields show the message
        // and nothing is validated or saved.
        if (!text.equals(textConfirm)) {
            met_text.setHelperText("Fields do not match!");
            met_text_confirm.setHelperText("Fields do not match!");
        } else {

            // -1 means no validator. An empty arg5 keeps -1, while a non-numeric arg5 makes
            // parseInt throw NumberFormatException.
            int validatorId = -1;

            if (!profileDetail.getArg5().isEmpty()) {
                validatorId = Integer.parseInt(profileDetail.getArg5());
            }

            if (validatorId != -1) {
                // Only the first field's text is sent, since at this point it equals the confirm
                // text.
                ValidatorHelper.validate(validatorId, text, new ValidatorCallback() {
                    @Override
                    public void onValidatorStart() {
                        startLoading(fab_continue);
                    }

                    @Override
                    public void onSuccess(String rawResponse, ValidatorResponse validatorResponse) {

                        // Codes 1 and 2 both count as success. Outside edit mode the loading state
                        // stops before the commit; in edit mode it is left running and a toast is
                        // shown instead.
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
                            // empty issue list keeps it. On this path the message appears only
                            // under the confirm field.
                            if (validatorResponse.getIssues() != null && !validatorResponse.getIssues().isEmpty()) {
                                failureMessage = validatorResponse.getIssues().get(0);
                            }

                            met_text_confirm.setHelperText(failureMessage);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed call puts the callback's message under both fields and ends the
                        // loading state.
                        stopLoading(fab_continue);
                        met_text.setHelperText(message);
                        met_text_confirm.setHelperText(message);
                    }
                });
            } else {
                // With no validator the text is saved at once, even when it is empty.
                profileDetail.setValue(text);
                commitProfileDetail(profileDetail);
            }
        }
    }

    /**
     * Both objects go through one pretty-printing Jackson writer into strings under
     * "profileSystemString" and "profileDetailString". If serialising throws, the error is logged
     * and the fragment still gets the bundle, without the key that failed or any key after it.
     */
    public static ProfileSurveyDetailTextConfirmFragment newInstance(ProfileSystem profileSystem, ProfileDetail profileDetail) {
        ProfileSurveyDetailTextConfirmFragment fragment = new ProfileSurveyDetailTextConfirmFragment();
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
