/*
 * Dagger module that builds the network chain once per component: a Retrofit ApiInterface, a
 * RetrofitDataSource that wraps it, and a DataSourceFactory that wraps that. Each one is a
 * singleton, so every injection shares the same client.
 */
package com.zaltalor.smartsports.di;

import android.content.Context;

import com.zaltalor.smartsports.data.datasource.ConstantManager;
import com.zaltalor.smartsports.data.datasource.DataSourceFactory;
import com.zaltalor.smartsports.data.net.ApiInterface;
import com.zaltalor.smartsports.data.net.RetrofitDataSource;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module
public class NetworkModule {
    /**
     * The JVM system property smartsports.base_url, when set, replaces ConstantManager.BASE_URL.
     */
    @Provides
    @Singleton
    ApiInterface provideApiInterface(Context context) {
        // Gson turns JSON bodies into entities, and the RxJava2 adapter lets ApiInterface methods
        // return Rx streams. Retrofit rejects a base URL whose path does not end in a slash,
        // whether it comes from the property or the constant.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("smartsports.base_url", ConstantManager.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    @Provides
    @Singleton
    RetrofitDataSource provideRetrofitDataSource(ApiInterface api) {
        return new RetrofitDataSource(api);
    }

    @Provides
    @Singleton
    DataSourceFactory provideDataSourceFactory(RetrofitDataSource retrofitDataSource) {
        return new DataSourceFactory(retrofitDataSource);
    }
}
