/*
 * Supplies the pager with one page per feed in the module's container; each page is built by
 * TwitterFeedFeedFragment.newInstance and titled with that feed's name. Count, page and title all
 * read the same feed list on every call, so they stay in step with it.
 */
package io.bridarel.preview.project.module.twitterfeed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class TwitterFeedFragmentAdapter extends FragmentStatePagerAdapter {
	
	TwitterFeedModule twitterFeedModule;

    public TwitterFeedFragmentAdapter(FragmentManager fm, TwitterFeedModule twitterFeedModule) {
        super(fm);
    	
        this.twitterFeedModule = twitterFeedModule;
    }
     
    @Override
    public Fragment getItem(int position) {
    	// The state adapter may destroy off-screen pages and ask for them again later, so a new
    	// fragment is built from the feed at this index on every call.
    	return TwitterFeedFeedFragment.newInstance(this.twitterFeedModule.getTwitterFeedContainer().getTwitterFeeds().get(position));
    }

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
    }
 
    @Override
    public int getCount() {
        return this.twitterFeedModule.getTwitterFeedContainer().getTwitterFeeds().size();
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return this.twitterFeedModule.getTwitterFeedContainer().getTwitterFeeds().get(position).getName();
    }
}
