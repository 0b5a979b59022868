/*
 * Plain mutable holder of everything needed to draw one chat message: colors, sender, seen-by
 * lists, time, payload, layout shape, margins and which extras to show. MessageViewContainer reads
 * it in update, and TextMessageView reads its payload and text color. Both views keep the same
 * reference, so setter calls take effect only when a view re-reads it. No setter validates its
 * input.
 */
package io.bridarel.preview.project.module.conversation.main.message;

import java.util.ArrayList;
import java.util.Date;

public class MessageViewTemplate {

  /**
   * Four distinct codes, 0 to 3, for the shape field; setShape stores any int without checking it
   * against them.
   */
  public static final int KEY_SHAPE_STANDALONE = 0;
  public static final int KEY_SHAPE_FIRST = 1;
  public static final int KEY_SHAPE_MIDDLE = 2;
  public static final int KEY_SHAPE_LAST = 3;

  private int id;
  /**
   * Android color ints: defaultTextColor goes to the message label's setTextColor, and bubbleColor
   * to the rounded bubble background.
   */
  private int defaultTextColor;
  private int bubbleColor;
  /**
   * MessageViewContainer aligns the bubble right when this is true and left when it is false.
   */
  private Boolean forCurrentUser;
  private ArrayList<Integer> seenUsers;
  private ArrayList<String> seenUsersAvatarUrls;
  /**
   * timestamp is the value MessageViewContainer formats with PrettyTime into relative text;
   * timestampString is stored separately and is not derived from it here.
   */
  private Date timestamp;
  private String timestampString;
  private int sentByUserId;
  private String sentByUserAvatarUrl;
  private String username;
  private Message message;
  /**
   * Defaults to 0, the value of KEY_SHAPE_STANDALONE.
   */
  private int shape;
  /**
   * Margins in dp; MessageViewContainer converts them to pixels to size spacer views above and
   * below the bubble.
   */
  private int marginAbove;
  private int marginBelow;
  /**
   * Boxed flags default to null; MessageViewContainer treats a null includeTimeAbove as false and
   * hides the timestamp.
   */
  private Boolean includeTimeAbove;
  private Boolean includeAvatar;
  private Boolean includeUsernameAbove;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getDefaultTextColor() {
    return defaultTextColor;
  }

  public void setDefaultTextColor(int defaultTextColor) {
    this.defaultTextColor = defaultTextColor;
  }

  public int getBubbleColor() {
    return bubbleColor;
  }

  public void setBubbleColor(int bubbleColor) {
    this.bubbleColor = bubbleColor;
  }

  public Boolean getForCurrentUser() {
    return forCurrentUser;
  }

  public void setForCurrentUser(Boolean forCurrentUser) {
    this.forCurrentUser = forCurrentUser;
  }

  public ArrayList<Integer> getSeenUsers() {
    return seenUsers;
  }

  public void setSeenUsers(ArrayList<Integer> seenUsers) {
    this.seenUsers = seenUsers;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Date timestamp) {
    this.timestamp = timestamp;
  }

  public int getSentByUserId() {
    return sentByUserId;
  }

  public void setSentByUserId(int sentByUserId) {
    this.sentByUserId = sentByUserId;
  }

  public Message getMessage() {
    return message;
  }

  public void setMessage(Message message) {
    this.message = message;
  }

  public int getShape() {
    return shape;
  }

  public void setShape(int shape) {
    this.shape = shape;
  }

  public Boolean getIncludeAvatar() {
    return includeAvatar;
  }

  public void setIncludeAvatar(Boolean includeAvatar) {
    this.includeAvatar = includeAvatar;
  }

  public Boolean getIncludeTimeAbove() {
    return includeTimeAbove;
  }

  public void setIncludeTimeAbove(Boolean includeTimeAbove) {
    this.includeTimeAbove = includeTimeAbove;
  }

  public int getMarginAbove() {
    return marginAbove;
  }

  public void setMarginAbove(int marginAbove) {
    this.marginAbove = marginAbove;
  }

  public int getMarginBelow() {
    return marginBelow;
  }

  public void setMarginBelow(int marginBelow) {
    this.marginBelow = marginBelow;
  }

  public String getSentByUserAvatarUrl() {
    return sentByUserAvatarUrl;
  }

  public void setSentByUserAvatarUrl(String sentByUserAvatarUrl) {
    this.sentByUserAvatarUrl = sentByUserAvatarUrl;
  }

  public ArrayList<String> getSeenUsersAvatarUrls() {
    return seenUsersAvatarUrls;
  }

  public void setSeenUsersAvatarUrls(ArrayList<String> seenUsersAvatarUrls) {
    this.seenUsersAvatarUrls = seenUsersAvatarUrls;
  }

  public String getTimestampString() {
    return timestampString;
  }

  public void setTimestampString(String timestampString) {
    this.timestampString = timestampString;
  }

  public Boolean getIncludeUsernameAbove() {
    return includeUsernameAbove;
  }

  public void setIncludeUsernameAbove(Boolean includeUsernameAbove) {
    this.includeUsernameAbove = includeUsernameAbove;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

}
