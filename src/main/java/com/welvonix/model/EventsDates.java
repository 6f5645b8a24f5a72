/*
 * Plain bean for one start-and-end span of an event, set and read only through its accessors;
 * because the dates and times are strings, any ordering of them depends on those fixed text forms.
 */
package com.welvonix.model;

/**
 * Row of the EventsDates table: one start and end of an event, dates as yyyy-MM-dd and times as
 * HH:mm.
 */
public class EventsDates {

    /**
     * Not unique here: an event with several dates has one such row per date, all sharing this id.
     */
    private int idEvent;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;

    public EventsDates() {
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
