/*
 * One province of a country, with its id and name, plus a select flag that the home filter reads
 * to keep only events in ticked provinces, matching names without regard to case.
 */
package com.welvonix.model;

/**
 * Row of the Province table: a province of a country and whether the user selected it.
 */
public class Province {

    private int idCountry;
    private int idProvince;
    private String nameProvince;
    /**
     * False until setSelect(true), so a new province counts as unticked.
     */
    private boolean select;

    public Province() {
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

    public String getNameProvince() {
        return nameProvince;
    }

    public void setNameProvince(String nameProvince) {
        this.nameProvince = nameProvince;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
