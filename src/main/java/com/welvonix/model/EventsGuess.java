/*
 * Holds one row of the EventsGuess table: an event id and three text values, each read and written
 * through a plain getter and setter pair. The event column name "_idEvent" is the same string that
 * EventsInformation and EventsLocation use for their event id.
 */
package com.welvonix.model;

public class EventsGuess {

    public static final String TAG = EventsGuess.class.getSimpleName();

    public static final String TABLE = "EventsGuess";

    // Labels Table Columns names
    public static final String KEY_EVENT_ID = "_idEvent";
    public static final String KEY_NAME = "nameGuess";
    public static final String KEY_IMAGE = "imageUrl";
    public static final String KEY_DESCRIPTION = "description";

    /**
     * Until the setters run, idEvent is 0 and the three strings are null, since the constructor
     * sets nothing.
     */
    private int idEvent;
    private String nameGuess;
    private String imageUrl;
    private String description;

    public EventsGuess() {
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNameGuess() {
        return nameGuess;
    }

    public void setNameGuess(String nameGuess) {
        this.nameGuess = nameGuess;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
