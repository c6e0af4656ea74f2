/*
 * Status and message shared by server answers; the presenters treat status 0 as success.
 */
package com.zaltalor.smartsports.data.entity;

public class BaseResponseEntity {
    Integer status;
    String message;

    public Integer getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
