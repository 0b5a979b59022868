package io.bridarel.preview.main.profile.edit;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileSystem;

public interface ProfileEditDetailAdapterOnItemClick {
    /***
     *
     * @param profileSystem The Profile System that's currently being worked on
     * @param profileDetail The Profile Detail that was clicked on
     */
    void onProfileEditDetailItemClick(ProfileSystem profileSystem, ProfileDetail profileDetail);
}
