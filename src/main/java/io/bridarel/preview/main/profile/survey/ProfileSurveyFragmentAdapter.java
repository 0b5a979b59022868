/*
 * Supplies the survey pager with its pages, in order. The first position is a start page, the last
 * is an end page, and each position in between shows one profile detail. For example, with 3
 * details the count is 5: position 0 is the start page, 4 is the end page, and positions 1 to 3
 * map to details 0 to 2. The list passed to the constructor replaces the field's initial empty
 * list, and the page count is fixed once, at construction.
 */
package io.bridarel.preview.main.profile.survey;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import io.bridarel.core.profile.ProfileDetail;
import io.bridarel.core.profile.ProfileObject;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.model.ProfileModel;

import java.util.ArrayList;

public class ProfileSurveyFragmentAdapter extends FragmentStatePagerAdapter {
    ProfileSystem profileSystem;
    ProfileObject profileObject;

    int adapterLength;

    /**
     * The initial empty list is always replaced in the constructor, so the count reflects the
     * caller's list at that moment; later changes to that list do not change the count.
     */
    ArrayList<ProfileDetail> profileDetails = new ArrayList<>();

    public ProfileSurveyFragmentAdapter(FragmentManager fm, ProfileSystem profileSystem, ProfileObject profileObject, ArrayList<ProfileDetail> profileDetails) {
        super(fm);
        this.profileSystem = profileSystem;
        this.profileObject = profileObject;
        this.profileDetails = profileDetails;

        // one page per detail, plus the start and end pages
        adapterLength = profileDetails.size() + 2;
    }

    @Override
    public ProfileSurveyFragment getItem(int position) {
        ProfileSurveyFragment fragment;
        // The start and end pages are checked before indexing. Otherwise position 0 would read
        // index -1, and the last position would read one past the end.
        if (position == 0) {
            fragment = ProfileSurveyStartFragment.newInstance(profileSystem, profileDetails);
        } else if (position == adapterLength - 1) {
            fragment = ProfileSurveyEndFragment.newInstance(profileSystem, profileDetails);
        } else {
            // The index is shifted down by one because the start page takes position 0.
            ProfileDetail profileDetail = profileDetails.get(position - 1);
            fragment = ProfileModel.getProfileSurveyDetailFragment(profileSystem, profileDetail);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return adapterLength;
    }
}
