/*
 * Holds the main record of one event from the EventsInformation table, with twelve column-name
 * constants and twelve fields kept through getter and setter pairs. It does no database work
 * itself. The constants only name columns, and the fields carry one row's values. Several
 * accessors are named differently from the fields they touch, so match them by their bodies rather
 * than their names.
 */
package com.welvonix.model;

public class EventsInformation {

    public static final String TAG = EventsInformation.class.getSimpleName();

    public static final String TABLE = "EventsInformation";

    // Labels Table Columns names
    public static final String KEY_EVENT_ID = "_idEvent";
    public static final String KEY_NAME = "nameEvent";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_NOTE = "note";
    public static final String KEY_FREE = "eventFree";
    public static final String KEY_PATH_IMAGE = "image";
    /**
     * Same "_idOrganizer" column name as in Contacts.
     */
    public static final String KEY_ORGANIZER_ID = "_idOrganizer";
    public static final String KEY_CANCELLATION = "cancellationReason";
    public static final String KEY_CREATE = "createdOn";
    public static final String KEY_UPDATE = "updatedOn";
    public static final String KEY_PATH_DIR = "path";
    public static final String KEY_URL_IMAGE = "imageUrl";

    private int idEvent;
    private String nameEvent;
    private String description;
    private String note;
    /**
     * Primitive boolean, so an object whose flag was never set reads as not free.
     */
    private boolean isFree;
    private String imagePoster;
    private int idOrganizer;
    private String cancellationReason;
    /**
     * createdOn and updatedOn are plain strings, and nothing here parses or checks their format.
     */
    private String createdOn;
    private String updatedOn;
    private String pathDir;
    private String pathImage;

    public EventsInformation() {
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public String getNameEvent() {
        return nameEvent;
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * getNoteEvent and setNoteEvent read and write the note field.
     */
    public String getNoteEvent() {
        return note;
    }

    public void setNoteEvent(String note) {
        this.note = note;
    }

    /**
     * getEventFree and setEventFree work on the isFree field.
     */
    public boolean getEventFree() {
        return isFree;
    }

    public void setEventFree(boolean isFree) {
        this.isFree = isFree;
    }

    public String getImagePoster() {
        return imagePoster;
    }

    public void setImagePoster(String imagePoster) {
        this.imagePoster = imagePoster;
    }

    public int getIdOrganizer() {
        return idOrganizer;
    }

    public void setIdOrganizer(int idOrganizer) {
        this.idOrganizer = idOrganizer;
    }

    public String getCancellationReason() {
        return cancellationReason;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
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

    /**
     * getPathEvent and setPathEvent work on pathDir, while getPathImageEvent and setPathImageEvent
     * below work on pathImage.
     */
    public String getPathEvent() {
        return pathDir;
    }

    public void setPathEvent(String pathDir) {
        this.pathDir = pathDir;
    }

    public String getPathImageEvent() {
        return pathImage;
    }

    public void setPathImageEvent(String pathImage) {
        this.pathImage = pathImage;
    }
}
