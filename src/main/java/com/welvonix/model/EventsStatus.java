package com.welvonix.model;

/**
 * Row of the EventsStatus table: the status number and description of an event.
 */
public class EventsStatus {

    private int idEvent;
    private int number;
    private String description;

    public EventsStatus() {
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
