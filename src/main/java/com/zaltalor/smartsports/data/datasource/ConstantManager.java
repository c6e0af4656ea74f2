/*
 * Composes the server base address from host and API path; both end with a slash, so BASE_URL does
 * too.
 */
package com.zaltalor.smartsports.data.datasource;

/**
 * Константы для адреса сервера
 */
public interface ConstantManager {
    String BASE_HOST = "https://api.fitpoints.example/";
    String BASE_API = "api/";
    String BASE_URL = BASE_HOST + BASE_API;
}
