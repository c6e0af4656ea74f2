/*
 * Holds whether the user is a volunteer; the Boolean wrapper allows null when unset.
 */
package com.zaltalor.smartsports.data.entity;

public class VolonteerEntity {

    private Boolean is_volunteer;

    public Boolean getIs_volunteer() {
        return is_volunteer;
    }

    public void setIs_volunteer(Boolean is_volunteer) {
        this.is_volunteer = is_volunteer;
    }
}
