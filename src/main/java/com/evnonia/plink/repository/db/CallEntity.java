/*
 * Mutable call record with the same fields as Call but without Parcelable support and with a
 * settable slug; each setter returns this for chaining.
 */
package com.evnonia.plink.repository.db;

import java.util.Date;

public class CallEntity {

    private String slug;
    private String status;
    private String callId;
    private Date created;
    private Date ended;
    private Date pickedUp;

    public CallEntity() {
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Unlike in Call, the slug here is not final and stays null until this setter runs, so an
     * entity can exist without an identity.
     */
    public CallEntity setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public CallEntity setPickedUp(Date pickedUp) {
        this.pickedUp = pickedUp;
        return this;
    }

    public Date getPickedUp() {
        return pickedUp;
    }

    public String getStatus() {
        return status;
    }

    public CallEntity setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getCallId() {
        return callId;
    }

    public CallEntity setCallId(String callId) {
        this.callId = callId;
        return this;
    }

    public Date getCreated() {
        return created;
    }

    public CallEntity setCreated(Date created) {
        this.created = created;
        return this;
    }

    public Date getEnded() {
        return ended;
    }

    public CallEntity setEnded(Date ended) {
        this.ended = ended;
        return this;
    }
}
