/*
 * Groups map points into three Event lists, qr, events and partners, exposed only through getters.
 */
package com.zaltalor.smartsports.data.entity;

import java.io.Serializable;
import java.util.List;

public class MapPoints implements Serializable {
    List<Event> qr;
    List<Event> events;
    List<Event> partners;

    public List<Event> getEvents() {
        return events;
    }

    public List<Event> getQr() {
        return qr;
    }

    public List<Event> getPartners() {
        return partners;
    }
}
