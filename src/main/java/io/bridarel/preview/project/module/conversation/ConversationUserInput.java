package io.bridarel.preview.project.module.conversation;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

public class ConversationUserInput {

    // server id of the input (0 until the server has stored it)
    protected int id;
    // id of the sending user
    protected int pcuId;
    // id of the conversation
    protected int pmcvId;
    // header: 1 = text message (arg1 = text), 2 = conversation opened (arg1 = id of the last message read)
    protected int pmcvuihId;
    protected String arg1;
    protected String arg2;
    protected String arg3;
    protected String arg4;
    protected String arg5;
    protected String arg6;
    protected String arg7;
    protected String arg8;
    protected String arg9;
    protected String arg10;
    protected Boolean createdLocally;
    protected long unixTimeCreated;
    // time of the input, "yyyy-MM-dd HH:mm:ss" in JSON
    protected Date timestamp;
    protected String sendingUserName;
    protected String sendingUserImage;
    // unique id made by the creating client, used to avoid adding an input twice
    protected String randomIdString;
    protected String conversationName;
    // link opened from a notification about this input
    protected String goToLink;

    public ConversationUserInput() {
    }

    /**
     * The time used to order and display the input.
     * The JSON timestamp is already parsed into a local Date, so it is returned as is.
     */
    @JsonIgnore
    public Date getConvertedTimestamp() {
        return timestamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPcuId() {
        return pcuId;
    }

    public void setPcuId(int pcuId) {
        this.pcuId = pcuId;
    }

    public int getPmcvId() {
        return pmcvId;
    }

    public void setPmcvId(int pmcvId) {
        this.pmcvId = pmcvId;
    }

    public int getPmcvuihId() {
        return pmcvuihId;
    }

    public void setPmcvuihId(int pmcvuihId) {
        this.pmcvuihId = pmcvuihId;
    }

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public String getArg3() {
        return arg3;
    }

    public void setArg3(String arg3) {
        this.arg3 = arg3;
    }

    public String getArg4() {
        return arg4;
    }

    public void setArg4(String arg4) {
        this.arg4 = arg4;
    }

    public String getArg5() {
        return arg5;
    }

    public void setArg5(String arg5) {
        this.arg5 = arg5;
    }

    public String getArg6() {
        return arg6;
    }

    public void setArg6(String arg6) {
        this.arg6 = arg6;
    }

    public String getArg7() {
        return arg7;
    }

    public void setArg7(String arg7) {
        this.arg7 = arg7;
    }

    public String getArg8() {
        return arg8;
    }

    public void setArg8(String arg8) {
        this.arg8 = arg8;
    }

    public String getArg9() {
        return arg9;
    }

    public void setArg9(String arg9) {
        this.arg9 = arg9;
    }

    public String getArg10() {
        return arg10;
    }

    public void setArg10(String arg10) {
        this.arg10 = arg10;
    }

    public Boolean getCreatedLocally() {
        return createdLocally;
    }

    public void setCreatedLocally(Boolean createdLocally) {
        this.createdLocally = createdLocally;
    }

    public long getUnixTimeCreated() {
        return unixTimeCreated;
    }

    public void setUnixTimeCreated(long unixTimeCreated) {
        this.unixTimeCreated = unixTimeCreated;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getSendingUserName() {
        return sendingUserName;
    }

    public void setSendingUserName(String sendingUserName) {
        this.sendingUserName = sendingUserName;
    }

    public String getSendingUserImage() {
        return sendingUserImage;
    }

    public void setSendingUserImage(String sendingUserImage) {
        this.sendingUserImage = sendingUserImage;
    }

    public String getRandomIdString() {
        return randomIdString;
    }

    public void setRandomIdString(String randomIdString) {
        this.randomIdString = randomIdString;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getGoToLink() {
        return goToLink;
    }

    public void setGoToLink(String goToLink) {
        this.goToLink = goToLink;
    }
}
