/*
 * Mutable bean for one ticket: idEvent ties it to its event, idTicket is its own id, and the free
 * flag sits beside a price and a currency, with the flag and the price set independently through
 * plain getters and setters.
 */
package com.welvonix.model;

/**
 * Row of the EventsTickets table: one ticket of an event, with its price and currency.
 */
public class EventsTickets {

    private int idEvent;
    private long idTicket;
    private String nameTicket;
    private String description;
    /**
     * Exposed as getEventFree and setEventFree rather than under the field's own name.
     */
    private boolean isFree;
    /**
     * A whole number with no scale of its own; currency names the unit it is counted in.
     */
    private long price;
    private String currency;

    public EventsTickets() {
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public long getIdTicket() {
        return idTicket;
    }

    public void setIdTicket(long idTicket) {
        this.idTicket = idTicket;
    }

    public String getNameTicket() {
        return nameTicket;
    }

    public void setNameTicket(String nameTicket) {
        this.nameTicket = nameTicket;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getEventFree() {
        return isFree;
    }

    public void setEventFree(boolean isFree) {
        this.isFree = isFree;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
