/*
 * Supplies the two booking tabs: position 0 lists the authenticated user's bookings and position 1
 * lists new bookings, both built from one BookingSystem. It keeps references to the live page
 * fragments so refresh can forward to them. Those references are set in getItem and again in
 * instantiateItem, which also catches pages restored from saved state.
 */
package io.bridarel.preview.project.module.booking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import io.bridarel.base.BaseFragment;
import io.bridarel.preview.project.module.booking.newbooking.NewBookingListFragment;
import io.bridarel.preview.project.module.booking.userbooking.UserBookingListFragment;
import io.bridarel.util.MyMemory;

public class BookingFragmentAdapter extends FragmentStatePagerAdapter {

    BookingSystem bookingSystem;

    UserBookingListFragment userBookingListFragment;
    NewBookingListFragment newBookingListFragment;

    /**
     * Each page is refreshed only if the pager has created it; a page that does not exist yet is
     * skipped without error.
     */
    public void refresh(){
        if(userBookingListFragment != null){
            userBookingListFragment.refresh();
        }
        if(newBookingListFragment != null){
            newBookingListFragment.refresh();
        }
    }

    public BookingFragmentAdapter(FragmentManager fm, BookingSystem bookingSystem) {
        super(fm);
        this.bookingSystem = bookingSystem;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null, but getCount limits the pager to those two.
        BaseFragment fragment = null;

        switch(position){
            case 0:
                // The user id is read when the page is built, so it reflects whoever is
                // authenticated at that moment.
                userBookingListFragment = UserBookingListFragment.newInstance(bookingSystem, MyMemory.getAuthenticatedUser().getUserObject().getId());
                fragment = userBookingListFragment;
                break;
            case 1:
                newBookingListFragment = NewBookingListFragment.newInstance(bookingSystem);
                fragment = newBookingListFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() //Tell it how many different fragments there are
    {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabTitle = null;
        if (position == 0) {
            tabTitle = "Your Bookings";
        } else if (position == 1) {
            tabTitle = "New Booking";
        }
        return tabTitle;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // Pages restored from saved state come back without getItem
        if (position == 0) {
            // The cast relies on position 0 always holding a UserBookingListFragment, and any
            // other position is treated as a NewBookingListFragment.
            userBookingListFragment = (UserBookingListFragment) fragment;
        } else {
            newBookingListFragment = (NewBookingListFragment) fragment;
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes each notifyDataSetChanged destroy and rebuild both pages,
        // and the rebuilt fragments replace the stored references through instantiateItem.
        return POSITION_NONE;
    }
}
