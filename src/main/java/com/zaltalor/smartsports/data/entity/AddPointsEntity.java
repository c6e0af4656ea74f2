/*
 * Extends the base reply with points_added, the number of points credited.
 */
package com.zaltalor.smartsports.data.entity;

public class AddPointsEntity extends  BaseResponseEntity{
    Long points_added;

    public Long getPoints_added() {
        return points_added;
    }
}
