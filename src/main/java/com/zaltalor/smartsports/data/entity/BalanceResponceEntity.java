/*
 * Balance answer: the base status and message plus the user's points, which stay null until set.
 */
package com.zaltalor.smartsports.data.entity;

public class BalanceResponceEntity extends BaseResponseEntity {
    Integer points;

    public Integer getPoints() {
        return points;
    }
}
