package com.welvonix.model;

/**
 * Row of one of the event lists (recent, next, free): the event id with its creation and update
 * times.
 */
public class EventTable {

    private int idEvent;
    private String createdOn;
    private String updatedOn;

    public EventTable() {
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
