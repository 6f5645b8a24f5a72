/*
 * Holds one row of the Contacts table: an organizer id and a number, plus the table and column
 * names used to query it. Fields stay 0 and null until their setters run. The organizer column
 * name "_idOrganizer" is the same string EventsInformation uses.
 */
package com.welvonix.model;

public class Contacts {

    public static final String TAG = Contacts.class.getSimpleName();

    public static final String TABLE = "Contacts";

    // Labels Table Columns names
    public static final String KEY_NUMBER = "number";
    public static final String KEY_ORGANIZER_ID = "_idOrganizer";

    private int idOrganizer;
    private String number;

    public Contacts() {
    }

    public int getIdOrganizer() {
        return idOrganizer;
    }

    public void setIdOrganizer(int idOrganizer) {
        this.idOrganizer = idOrganizer;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
