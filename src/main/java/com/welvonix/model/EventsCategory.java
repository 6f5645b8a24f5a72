package com.welvonix.model;

/**
 * Row of the EventsCategory table, linking an event to one of its categories.
 */
public class EventsCategory {

    private int idEvent;
    private int idCategory;

    public EventsCategory() {
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public int getIdCategory() {
        return idCategory;
    }

    public void setIdCategory(int idCategory) {
        this.idCategory = idCategory;
    }
}
