/*
 * Static helpers that read a user's display data by passing the user's ProfileObject to
 * ProfileModel. getProfileDetailValue returns an empty string instead of failing when the profile
 * or the requested detail is absent.
 */
package io.bridarel.preview.model;

import io.bridarel.core.UserObject;
import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;

/**
 * A class to deal with the user
 */
public class UserModel {

    /**
     * The image and name lookups pass the ProfileObject through unchecked, so a user without a
     * profile reaches ProfileModel with null.
     */
    public static String getProfileImage(UserObject userObject, ProfileSystem psc) {
        return ProfileModel.getAvatarImage(userObject.getProfileObject(), psc);
    }

    public static String getProfileName(UserObject userObject, ProfileSystem psc) {
        return ProfileModel.getName(userObject.getProfileObject(), psc);
    }

    /**
     * Returns the string representing a field in the ProfileObject
     */
    public static String getProfileDetailValue(UserObject userObject, int profileDetailKey) {
        ProfileObject po = userObject.getProfileObject();
        if (po == null) {
            return "";
        }
        // The key is passed straight through, so an unknown key only gives "" if ProfileModel
        // answers it with null.
        ProfileDetail pDet = ProfileModel.getProfileDetail(po, profileDetailKey);
        if (pDet == null) {
            return "";
        }
        return pDet.getValue();
    }

}
