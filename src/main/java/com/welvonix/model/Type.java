package com.welvonix.model;

/**
 * Row of the Type table, holding one id and one name for each type of category.
 */
public class Type {

    private int idType;
    private String nameType;

    public Type() {
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getNameType() {
        return nameType;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }
}
