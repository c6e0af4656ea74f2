/*
 * Hands out the injected Retrofit-backed source typed as the DataSource interface.
 */
package com.zaltalor.smartsports.data.datasource;

import com.zaltalor.smartsports.data.net.RetrofitDataSource;

import javax.inject.Inject;

public class DataSourceFactory {
    private final RetrofitDataSource retrofitDataSource;

    @Inject
    public DataSourceFactory(RetrofitDataSource retrofitDataSource) {

        this.retrofitDataSource = retrofitDataSource;
    }

    public DataSource createNetworkDataSource() {
        // Returns the same instance on every call; nothing new is created.
        return retrofitDataSource;
    }
}
