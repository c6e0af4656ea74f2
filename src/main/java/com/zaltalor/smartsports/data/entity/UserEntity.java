/*
 * User info inside the login answer: an id, which is null until set, and a role number.
 */
package com.zaltalor.smartsports.data.entity;

public class UserEntity {
    Long id;
    int role;

    public Long getId() {
        return id;
    }

    public int getRole() {
        return role;
    }
}
