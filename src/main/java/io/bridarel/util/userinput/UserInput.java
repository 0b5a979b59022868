/*
 * A Realm model for one logged user action, keyed by localId. It holds the related ids, up to five
 * string arguments, a timestamp and commit bookkeeping. The ids and commit fields are indexed so
 * stored inputs can be queried by them, for example every row at a given commitStatus. The
 * argument strings and the timestamp are not indexed. The class has no logic, so the code that
 * updates commitStatus and lastCommitAttemptDate must keep the two in step.
 */
package io.bridarel.util.userinput;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

// a user action logged locally and committed to the server later (UserInputHelper)
// commitStatus: 0 new, 2 commit attempted, 1 committed
public class UserInput extends RealmObject {
    // attributes
    @PrimaryKey
    private int localId;
    @Index
    private int pcuId;
    /**
     * id is separate from the primary key localId, so it may repeat or stay 0 across stored rows.
     */
    @Index
    private int id;
    @Index
    private int pcuihId;
    @Index
    private int pcId;
    @Index
    private int pId;
    @Index
    private int pmhId;
    @Index
    private int pmId;
    /**
     * commitStatus is not checked here: any int is stored, so callers must keep to the codes in
     * the class comment.
     */
    @Index
    private int commitStatus;
    /**
     * This stays null until a first commit attempt is recorded.
     */
    @Index
    private Date lastCommitAttemptDate;
    private String arg1;
    private String arg2;
    private String arg3;
    private String arg4;
    private String arg5;
    /**
     * timestamp is separate from lastCommitAttemptDate and is not indexed.
     */
    private Date timestamp;


    // getters & setters
    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getPcuId() {
        return pcuId;
    }

    public void setPcuId(int pcuId) {
        this.pcuId = pcuId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPcuihId() {
        return pcuihId;
    }

    public void setPcuihId(int pcuihId) {
        this.pcuihId = pcuihId;
    }

    public int getPcId() {
        return pcId;
    }

    public void setPcId(int pcId) {
        this.pcId = pcId;
    }

    /**
     * The accessors are named getpId and setpId after the field pId, so code that looks them up by
     * name must use this spelling.
     */
    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getPmhId() {
        return pmhId;
    }

    public void setPmhId(int pmhId) {
        this.pmhId = pmhId;
    }

    public int getPmId() {
        return pmId;
    }

    public void setPmId(int pmId) {
        this.pmId = pmId;
    }

    public int getCommitStatus() {
        return commitStatus;
    }

    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }

    public Date getLastCommitAttemptDate() {
        return lastCommitAttemptDate;
    }

    public void setLastCommitAttemptDate(Date lastCommitAttemptDate) {
        this.lastCommitAttemptDate = lastCommitAttemptDate;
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

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

}
