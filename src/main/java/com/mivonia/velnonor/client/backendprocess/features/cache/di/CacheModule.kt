/*
 * Wires the cache feature for Dagger: it binds the API, database and storage data-source
 * interfaces to their implementations and provides the cache, its repository, a Retrofit instance
 * and the Room database. CacheRepositoryImpl is built from those three sources plus a
 * ResourceValidator, and CacheImpl is then built from that repository with ToolBox and the
 * preferences. Providers marked ServiceScope give one shared instance per scoped component.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.di

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.backendprocess.features.cache.CacheImpl
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api.ApiDataSource
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api.RetrofitApiDataSource
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.CacheDatabase
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.CacheEntity
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.DatabaseDataSource
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database.RoomDatabaseDataSource
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage.InternalStorageDataSource
import com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage.StorageDataSource
import com.mivonia.velnonor.client.backendprocess.features.cache.repository.CacheRepository
import com.mivonia.velnonor.client.backendprocess.features.cache.repository.CacheRepositoryImpl
import com.mivonia.velnonor.client.backendprocess.features.cache.util.validate.ResourceValidator
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import dagger.Binds
import dagger.Module
import dagger.Provides
import info.velnonor.network_core.networking.NetworkCore
import info.velnonor.wb_tools.ToolBox
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
abstract class CacheModule {

    /**
     * With Binds, Dagger hands out RoomDatabaseDataSource wherever DatabaseDataSource is injected,
     * and no provider body is needed.
     */
    @Binds
    abstract fun bindsDatabaseDataSource(roomDatabaseDataSource: RoomDatabaseDataSource): DatabaseDataSource

    @Binds
    abstract fun bindsStorageDataSource(internalStorageDataSource: InternalStorageDataSource): StorageDataSource

    @Binds
    abstract fun bindsApiDataSource(retrofitApiDataSource: RetrofitApiDataSource): ApiDataSource


    companion object {

        /**
         * Scoped, so every consumer in the service scope shares one CacheImpl.
         */
        @ServiceScope
        @Provides
        fun provideCache(
            cacheRepository: CacheRepository,
            toolBox: ToolBox,
            velnonorPreferences: VelnonorPreferences
        ): Cache {
            return CacheImpl(cacheRepository, toolBox, velnonorPreferences)
        }

        @ServiceScope
        @Provides
        fun provideCacheRepository(
            toolBox: ToolBox,
            apiDataSource: ApiDataSource,
            databaseDataSource: DatabaseDataSource,
            storageDataSource: StorageDataSource,
            resourceValidator: ResourceValidator
        ): CacheRepository {
            // Arguments are positional: the constructor gets storageDataSource before
            // databaseDataSource, the reverse of this method's parameter order.
            return CacheRepositoryImpl(
                toolBox,
                apiDataSource,
                storageDataSource,
                databaseDataSource,
                resourceValidator
            )
        }

        /**
         * Not scoped, so Dagger builds a new Retrofit for each injection. The builder requires a
         * base URL ending in a slash, and relative paths in the Retrofit API interface resolve
         * against it; Gson converts request and response bodies.
         */
        @Provides
        fun providesRetrofit(networkCore: NetworkCore):Retrofit{
            return Retrofit.Builder()
                    .baseUrl("http://cache/")
                    .client(networkCore.okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
        }

        @ServiceScope
        @Provides
        fun providesCacheDatabase(context: Context): CacheDatabase {
            val builder: RoomDatabase.Builder<CacheDatabase> = Room.databaseBuilder(context, CacheDatabase:: class.java, "CacheDatabase")
            // allowMainThreadQueries keeps Room from throwing when a query runs on the main
            // thread. The migrations chain schema versions 1 to 2 to 3 to 4, and Room fails on
            // open if an installed database has no migration path to the current version.
            return builder.allowMainThreadQueries().addMigrations(CacheEntity.MIGRATION_1_2, CacheEntity.MIGRATION_2_3, CacheEntity.MIGRATION_3_4)
                .build()
        }
    }

}
