/*
 * Serializable holder for one entry of UserBean's neighList: two strings, null until set, read and
 * written only through plain accessors.
 */
package com.telvozo.cloud.intercom.entity;

import java.io.Serializable;

/**
 * A door station the intercom account is bound to.
 */
public class Neigh implements Serializable {
    private String neighStructure;
    private String neighNo;

    public String getNeighStructure() {
        return neighStructure;
    }

    public void setNeighStructure(String neighStructure) {
        this.neighStructure = neighStructure;
    }

    public String getNeighNo() {
        return neighNo;
    }

    public void setNeighNo(String neighNo) {
        this.neighNo = neighNo;
    }

    @Override
    public String toString() {
        // Unset fields print as null, e.g. Neigh{neighStructure='null', neighNo='12'}.
        return "Neigh{neighStructure='" + neighStructure + "', neighNo='" + neighNo + "'}";
    }
}
