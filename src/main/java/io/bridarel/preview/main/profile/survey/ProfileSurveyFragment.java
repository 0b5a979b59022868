package io.bridarel.preview.main.profile.survey;

import android.app.Activity;

import io.bridarel.base.BaseFragment;

/**
 * Base of every page of the Profile Survey (start, detail and end pages).
 * The host is a ProfileSurveyActivity, or a ProfileEditActivity when a detail page is used to edit.
 */
public class ProfileSurveyFragment extends BaseFragment {
    /** The host activity, set on attach. */
    protected Activity activity;

    public ProfileSurveyFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Whether ProfileSurveyActivity should show its own continue FAB while this page is selected.
     * Every page carries its own button (fab_continue / fab_done), so the activity's one stays hidden.
     */
    public Boolean useActivityFabContinueButton() {
        return false;
    }
}
