/*
 * Holds a check-points reply: whether the user can pay, the cost in points and the user's points,
 * with a getter and setter for each.
 */
package com.zaltalor.smartsports.data.entity;

public class SendBallsEntiry {

    /**
     * Primitive fields default to false and 0 when never set.
     */
    private boolean can_pay;
    private long cost_points;
    private long user_points;

    public boolean isCan_pay() {
        return can_pay;
    }

    public void setCan_pay(boolean can_pay) {
        this.can_pay = can_pay;
    }

    public long getCost_points() {
        return cost_points;
    }

    public void setCost_points(long cost_points) {
        this.cost_points = cost_points;
    }

    public long getUser_points() {
        return user_points;
    }

    public void setUser_points(long user_points) {
        this.user_points = user_points;
    }
}
