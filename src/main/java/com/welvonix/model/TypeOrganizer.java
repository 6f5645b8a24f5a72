/*
 * Holds one TypeOrganizer row, with an int id and a name set through setters. TABLE names the
 * table, and the key constants give the "_idTypeOrganizer" and "nameTypeOrganizer" column names
 * used to read or write it.
 */
package com.welvonix.model;

public class TypeOrganizer {

    public static final String TAG = TypeOrganizer.class.getSimpleName();

    public static final String TABLE = "TypeOrganizer";

    // Labels Table Columns names
    public static final String KEY_TYPE_ORGANIZER_ID = "_idTypeOrganizer";
    public static final String KEY_NAME = "nameTypeOrganizer";

    private int idTypeOrganizer;
    private String nameTypeOrganizer;

    public TypeOrganizer() {
    }

    public int getIdTypeOrganizer() {
        return idTypeOrganizer;
    }

    public void setIdTypeOrganizer(int idTypeOrganizer) {
        this.idTypeOrganizer = idTypeOrganizer;
    }

    public String getNameTypeOrganizer() {
        return nameTypeOrganizer;
    }

    public void setNameTypeOrganizer(String nameTypeOrganizer) {
        this.nameTypeOrganizer = nameTypeOrganizer;
    }
}
