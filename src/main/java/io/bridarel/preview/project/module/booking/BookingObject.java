/*
 * Plain data holder for one booking: numeric ids, status and notified values, a timestamp, and the
 * linked UserObject and BookingBooth. Each field is read and written through a getter and setter
 * pair that performs no checks.
 */
package io.bridarel.preview.project.module.booking;

import io.bridarel.core.UserObject;

import java.util.Date;

public class BookingObject {

    /**
     * The int fields read as 0 until a setter assigns them.
     */
    protected int id;
    protected int pcuId;
    protected int pmbbbId;
    protected int status;
    protected int notified;
    /**
     * setTimestamp keeps the given Date reference rather than a copy, so later changes to that
     * Date object show up through getTimestamp.
     */
    protected Date timestamp;

    /**
     * user and booth stay null until set, and nothing here keeps them consistent with pcuId or
     * pmbbbId.
     */
    protected UserObject user;
    protected BookingBooth booth;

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

    public int getPmbbbId() {
        return pmbbbId;
    }

    public void setPmbbbId(int pmbbbId) {
        this.pmbbbId = pmbbbId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNotified() {
        return notified;
    }

    public void setNotified(int notified) {
        this.notified = notified;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public UserObject getUser() {
        return user;
    }

    public void setUser(UserObject user) {
        this.user = user;
    }

    public BookingBooth getBooth() {
        return booth;
    }

    public void setBooth(BookingBooth booth) {
        this.booth = booth;
    }
}
