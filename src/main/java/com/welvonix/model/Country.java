/*
 * Holds one Country row as an id and a name, filled through setters after the no-argument
 * constructor. The TABLE and KEY constants give the table name and the "_idCountry" and
 * "nameCountry" column names.
 */
package com.welvonix.model;

public class Country {

    public static final String TAG = Country.class.getSimpleName();

    public static final String TABLE = "Country";

    // Labels Table Columns names
    public static final String KEY_COUNTRY_ID = "_idCountry";
    public static final String KEY_NAME = "nameCountry";

    private int idCountry;
    private String nameCountry;

    public Country() {
    }

    public int getIdCountry() {
        return idCountry;
    }

    public void setIdCountry(int idCountry) {
        this.idCountry = idCountry;
    }

    public String getNameCountry() {
        return nameCountry;
    }

    public void setNameCountry(String nameCountry) {
        this.nameCountry = nameCountry;
    }
}
