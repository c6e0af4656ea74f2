/*
 * Describes one map point: name, place, company, discount, date, link, coordinates and counters,
 * all set during deserialization. Only type can be changed afterwards.
 */
package com.zaltalor.smartsports.data.entity;

import java.io.Serializable;

/**
 * Serializable lets instances travel through Java serialization.
 */
public class Event implements Serializable {
    String name;
    String address;
    String company;
    int discount;
    String date;
    String url;
    /**
     * Coordinates are floats here, while the DataSource methods take Double or String values.
     */
    float lat;
    float lng;
    int location_id;
    int count_members;
    int type;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public String getCompany() {
        return company;
    }

    public int getDiscount() {
        return discount;
    }

    public int getLocation_id() {
        return location_id;
    }

    public int getCount_members() {
        return count_members;
    }

    public float getLat() {
        return lat;
    }

    public float getLng() {
        return lng;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
