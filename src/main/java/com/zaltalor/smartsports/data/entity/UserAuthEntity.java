/*
 * Login answer: the base status plus the access token and user info. The field access_token
 * matches the JSON key of the same name when Gson parses it.
 */
package com.zaltalor.smartsports.data.entity;

public class UserAuthEntity extends BaseResponseEntity {
    String access_token;
    UserEntity info;

    public String getAccessToken() {
        return access_token;
    }

    public UserEntity getInfo() {
        return info;
    }
}
