package io.bridarel.preview.project.module.twitterfeed;

import java.util.ArrayList;

/**
 * The content of a twitter feed module: its name, colour and feeds (one tab each).
 */
public class TwitterFeedContainer {
	protected String name;
	protected String bgColor;
	protected ArrayList<TwitterFeedObject> twitterFeeds;

	// GETTERS AND SETTERS ==================================================== \\

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public ArrayList<TwitterFeedObject> getTwitterFeeds() {
		return twitterFeeds;
	}

	public void setTwitterFeeds(ArrayList<TwitterFeedObject> twitterFeeds) {
		this.twitterFeeds = twitterFeeds;
	}
}
