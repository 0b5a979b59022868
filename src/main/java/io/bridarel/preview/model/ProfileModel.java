package io.bridarel.preview.model;

import android.content.Context;
import android.content.Intent;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.core.profile.ProfileSystemConfig;
import io.bridarel.preview.main.profile.edit.ProfileEditActivity;
import io.bridarel.preview.main.profile.survey.ProfileSurveyActivity;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailFragment;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailImageFragment;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailTextConfirmFragment;
import io.bridarel.preview.main.profile.survey.detail.ProfileSurveyDetailTextFragment;
import io.bridarel.util.MyMemory;

import java.util.ArrayList;

/**
 * Common Junk for Profiles.
 * For example, when user has not completed a Profile that is absolutely necessary, he needs to
 * go to ProfileSurveyActivity instead of ProfileEditActivity and this class handles that.
 */
public class ProfileModel {

    public static final int KEY_MANDATORY_FALSE = 0;
    public static final int KEY_MANDATORY_TRUE = 1;

    public static final int KEY_EDITABLE = 1;
    public static final int KEY_UNEDITABLE = 0;

    public static final int KEY_PROFILE_DETAIL_EMAIL = 1;
    public static final int KEY_PROFILE_DETAIL_PASSWORD = 2;
    public static final int KEY_PROFILE_DETAIL_FULL_NAME = 3;
    public static final int KEY_PROFILE_DETAIL_PROFILE_PICTURE = 4;
    public static final int KEY_PROFILE_DETAIL_USERNAME = 5;

    public static final int KEY_PROFILE_SURVEY_DETAIL_TEXT_FIELD_ID = 1;
    public static final int KEY_PROFILE_SURVEY_DETAIL_IMAGE_FIELD_ID = 2;
    public static final int KEY_PROFILE_SURVEY_DETAIL_TEXT_CONFIRM_FIELD_ID = 3;


    /** Returns an instance of the appropriate ProfileSurveyDetailFragment for the pvh_id of the
     * given ProfileDetail, or null if the pvh_id is unknown.
     * @param psc - ProfileSystem
     * @param pDet - ProfileDetail
     */
    public static ProfileSurveyDetailFragment getProfileSurveyDetailFragment(ProfileSystem psc, ProfileDetail pDet) {
        ProfileSurveyDetailFragment psdf = null;

        switch (pDet.getPvhId()) {
            case KEY_PROFILE_SURVEY_DETAIL_TEXT_FIELD_ID:
                psdf = ProfileSurveyDetailTextFragment.newInstance(psc, pDet);
                break;
            case KEY_PROFILE_SURVEY_DETAIL_IMAGE_FIELD_ID:
                psdf = ProfileSurveyDetailImageFragment.newInstance(psc, pDet);
                break;
            case KEY_PROFILE_SURVEY_DETAIL_TEXT_CONFIRM_FIELD_ID:
                psdf = ProfileSurveyDetailTextConfirmFragment.newInstance(psc, pDet);
                break;
        }

        return psdf;
    }

    /**
     * Pass this method a ProfileObject and it will pass you back to a ProfileSurveyActivity if the
     * user has NOT yet completed all the mandatory profile details, otherwise it will kick you into
     * ProfileEditActivity.
     * @param profileObject - the authenticated user's profile is used when null
     * @param context - the application context is used when null
     */
    public static Intent getAppropriateProfileIntent(ProfileObject profileObject, Context context) {

        if (profileObject == null) {
            UserObject userObject = MyMemory.getAuthenticatedUser().getUserObject();
            profileObject = userObject.getProfileObject();
        }
        if (context == null) {
            context = BaseApplication.getAppContext();
        }
        Intent intent;

        if (areAllMandatoryDetailsComplete(null, profileObject)) {
            intent = new Intent(context, ProfileEditActivity.class);
        } else {
            intent = new Intent(context, ProfileSurveyActivity.class);
        }
        return intent;
    }

    public static Boolean areAllMandatoryDetailsComplete(ProfileSystem profileSystem, ProfileObject mProfileObject) {
        if (profileSystem == null) {
            profileSystem = MyMemory.getProjectContainerCore().getProfileSystem();
        }
        if (mProfileObject == null) {
            UserObject userObject = MyMemory.getAuthenticatedUser().getUserObject();
            mProfileObject = userObject.getProfileObject();
        }

        if (mProfileObject != null) {

            for (ProfileDetail pDet : profileSystem.getProfileDetails()) {
                if (pDet.getMandatory() == KEY_MANDATORY_TRUE) {
                    ProfileDetail pDet2 = mProfileObject.getDetail(pDet.getId());
                    if (pDet2 == null) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static ArrayList<ProfileDetail> getEditableDetails(ProfileObject po) {
        ArrayList<ProfileDetail> ret = new ArrayList<ProfileDetail>();
        ArrayList<ProfileDetail> pdets = po.getProfileDetails();
        for (ProfileDetail pd : pdets) {
            if (pd.getEditable() == KEY_EDITABLE) {
                ret.add(pd);
            }
        }
        return ret;
    }

    public void submitProfileChanges() {
    }

    /**
     * Finds a specific ProfileDetail in a ProfileObject reference
     */
    public static ProfileDetail getProfileDetail(ProfileObject pdo, int pfvdId) {
        ProfileDetail ret = null;
        ArrayList<ProfileDetail> alPdo = pdo.getProfileDetails();
        for (ProfileDetail pfvo : alPdo) {
            if (pfvo.getId() == pfvdId) {
                ret = pfvo;
                break;
            }
        }
        return ret;
    }

    public static String getAvatarImage(ProfileObject pdo, ProfileSystem psc) {
        String ret = "";
        /* Try to grab USER's avatar */
        if (pdo != null) {
            ProfileDetail pfvo = getProfileDetail(pdo, ProfileSystemConfig.getInt(psc, "user_avatar_pfvd_id"));
            if (pfvo != null) {
                ret = pfvo.getValue();
                if (ret != null) {
                    if (!ret.isEmpty()) {
                        return ret;
                    }
                }
            }
        }
        /* USE USER_AVATAR_DEFAULT_URL */
        ret = ProfileSystemConfig.getString(psc, "user_avatar_default_url");
        if (ret == null) {
            ret = "";
        }
        return ret;

    }

    public static String getName(ProfileObject pdo, ProfileSystem psc) {
        String ret = "";
        /* Try to grab USER's name */
        if (pdo != null) {
            ProfileDetail pfvo = getProfileDetail(pdo, ProfileSystemConfig.getInt(psc, "user_name_pfvd_id"));
            if (pfvo != null) {
                ret = pfvo.getValue();
                if (ret != null) {
                    if (!ret.isEmpty()) {
                        return ret;
                    }
                }
            }
        }
        /* USE USER_NAME_DEFAULT_VALUE */
        ret = ProfileSystemConfig.getString(psc, "user_name_default_value");
        if (ret == null) {
            ret = "";
        }
        return ret;

    }

}
