/*
 * Plain data holder for one Twitter feed's settings: its ids, name, description, search query,
 * banned tweet ids, timestamp and compose button look. Each getter and setter passes values
 * through unchanged with no checks, so nulls and any int values are accepted.
 */
package io.bridarel.preview.project.module.twitterfeed;

import java.util.Date;

/**
 * This class is the entity class of TwitterFeed
 */
public class TwitterFeedObject {
	protected int    id;
	protected int    pmtfcId;
    protected String name;
	protected String description;
	protected String query;
	/**
	 * Keeps all banned ids in one String rather than a collection; nothing in this class parses or
	 * splits it.
	 */
	protected String bannedTweetIds;
	protected Date   timestamp;
	/**
	 * An int rather than a boolean; this class gives its values no meaning and accepts any number.
	 */
	protected int    composeButtonExists;
	protected String composeButtonBgColor;
	protected String composeButtonIcon;
	protected String composeButtonDefaultText;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPmtfcId() {
		return pmtfcId;
	}
	public void setPmtfcId(int pmtfcId) {
		this.pmtfcId = pmtfcId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getQuery() {
		return query;
	}
	public void setQuery(String query) {
		this.query = query;
	}
	public String getBannedTweetIds() {
		return bannedTweetIds;
	}
	public void setBannedTweetIds(String bannedTweetIds) {
		this.bannedTweetIds = bannedTweetIds;
	}
	/**
	 * Returns the stored Date object itself, not a copy, so a caller that changes it also changes
	 * this object's timestamp.
	 */
	public Date getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	public int getComposeButtonExists() {
		return composeButtonExists;
	}
	public void setComposeButtonExists(int composeButtonExists) {
		this.composeButtonExists = composeButtonExists;
	}
	public String getComposeButtonBgColor() {
		return composeButtonBgColor;
	}
	public void setComposeButtonBgColor(String composeButtonBgColor) {
		this.composeButtonBgColor = composeButtonBgColor;
	}
	public String getComposeButtonIcon() {
		return composeButtonIcon;
	}
	public void setComposeButtonIcon(String composeButtonIcon) {
		this.composeButtonIcon = composeButtonIcon;
	}
	public String getComposeButtonDefaultText() {
		return composeButtonDefaultText;
	}
	public void setComposeButtonDefaultText(String composeButtonDefaultText) {
		this.composeButtonDefaultText = composeButtonDefaultText;
	}
}
