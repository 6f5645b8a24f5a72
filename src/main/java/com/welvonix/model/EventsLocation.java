/*
 * Holds where one event takes place, as a row of the EventsLocation table keyed by the event id.
 * Column-name constants sit beside fields that callers fill through setters, and the class has no
 * logic of its own. Country is kept as text, while province and district are int ids.
 */
package com.welvonix.model;

public class EventsLocation {

    public static final String TAG = EventsLocation.class.getSimpleName();

    public static final String TABLE = "EventsLocation";

    // Labels Table Columns names
    public static final String KEY_EVENT_ID = "_idEvent";
    public static final String KEY_NAME = "nameLocation";
    /**
     * The country column holds text. This class has no column for the "_idCountry" key that the
     * Country model declares.
     */
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_DISTRICT_ID = "_idDistrict";
    public static final String KEY_PROVINCE_ID = "_idProvince";
    public static final String KEY_ADDRESS1 = "address1";
    public static final String KEY_ADDRESS2 = "address2";
    public static final String KEY_REF_POINTER = "refPointer";
    public static final String KEY_POSTAL_CODE = "postalCode";

    private int idEvent;
    private String nameLocation;
    private String country;
    /**
     * Province and district ids are primitives, so they read 0 until set.
     */
    private int idProvince;
    private int idDistrict;
    private String address1;
    private String address2;
    private String refPointer;
    /**
     * The postal code is kept as a String, so leading zeros and letters are preserved as given.
     */
    private String postalCode;

    public EventsLocation() {
    }

    public int getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(int idEvent) {
        this.idEvent = idEvent;
    }

    public String getNameLocation() {
        return nameLocation;
    }

    public void setNameLocation(String nameLocation) {
        this.nameLocation = nameLocation;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getIdProvince() {
        return idProvince;
    }

    public void setIdProvince(int idProvince) {
        this.idProvince = idProvince;
    }

    public int getIdDistrict() {
        return idDistrict;
    }

    public void setIdDistrict(int idDistrict) {
        this.idDistrict = idDistrict;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getRefPointer() {
        return refPointer;
    }

    public void setRefPointer(String refPointer) {
        this.refPointer = refPointer;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
