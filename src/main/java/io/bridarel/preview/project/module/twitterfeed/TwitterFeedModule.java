/*
 * Module holding a single TwitterFeedContainer through a plain getter and setter; the field stays
 * null until the setter is called.
 */
package io.bridarel.preview.project.module.twitterfeed;

public class TwitterFeedModule extends io.bridarel.core.Module {
    
	protected TwitterFeedContainer twitterFeedContainer;

    public TwitterFeedContainer getTwitterFeedContainer() {
		return twitterFeedContainer;
	}

	public void setTwitterFeedContainer(TwitterFeedContainer twitterFeedContainer) {
		this.twitterFeedContainer = twitterFeedContainer;
	}
}
