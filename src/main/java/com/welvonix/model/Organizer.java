/*
 * Mutable bean for one organizer: a name and a type id, two address lines, the country, province
 * and district ids that place it, and email, website and fax, each set and read through plain
 * getters and setters with no checks. Every id defaults to 0 and every string to null until it is
 * set.
 */
package com.welvonix.model;

/**
 * Row of the Organizer table. Its phone numbers are kept in the Contacts table.
 */
public class Organizer {

    /**
     * In the tests, separate stored events share organizer 1, so one row here can serve several
     * events.
     */
    private int idOrganizer;
    private String nameOrganizer;
    /**
     * Only the id of the organizer's type is kept, not its description.
     */
    private int idTypeOrganizer;
    private String address1;
    private String address2;
    /**
     * Place goes from widest to narrowest: country, province, district; the first two are the ids
     * a Province row carries.
     */
    private int idCountry;
    private int idProvince;
    private int idDistrict;
    private String email;
    private String webSite;
    private String fax;

    public Organizer() {
    }

    public int getIdOrganizer() {
        return idOrganizer;
    }

    public void setIdOrganizer(int idOrganizer) {
        this.idOrganizer = idOrganizer;
    }

    public String getNameOrganizer() {
        return nameOrganizer;
    }

    public void setNameOrganizer(String nameOrganizer) {
        this.nameOrganizer = nameOrganizer;
    }

    public int getIdTypeOrganizer() {
        return idTypeOrganizer;
    }

    public void setIdTypeOrganizer(int idTypeOrganizer) {
        this.idTypeOrganizer = idTypeOrganizer;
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

    public int getIdCountry() {
        return idCountry;
    }

    public void setIdCountry(int idCountry) {
        this.idCountry = idCountry;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }
}
