/*
 * Binds AuthDataSource to an AuthDataSourceImpl built from the Context, and DataRepository to a
 * DataRepositoryImpl combining the DataSourceFactory with that AuthDataSource.
 */
package com.zaltalor.smartsports.di;

import android.content.Context;

import com.zaltalor.smartsports.data.datasource.AuthDataSource;
import com.zaltalor.smartsports.data.datasource.AuthDataSourceImpl;
import com.zaltalor.smartsports.data.datasource.DataSourceFactory;
import com.zaltalor.smartsports.domain.DataRepository;
import com.zaltalor.smartsports.domain.DataRepositoryImpl;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RepositoryModule {
    @Provides
    @Singleton
    AuthDataSource provideUserDataSource(Context context) {
        return new AuthDataSourceImpl(context);
    }

    /**
     * The Singleton scope makes the component keep one result, so every consumer shares the same
     * repository.
     */
    @Provides
    @Singleton
    DataRepository provideRepository(DataSourceFactory dataSourceFactory, AuthDataSource authDataSource) {
        return new DataRepositoryImpl(dataSourceFactory, authDataSource);
    }
}
