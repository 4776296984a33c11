/*
 * Room's generated backing for StatisticsDatabase, storing rows in a single `Statistics` table
 * with an autoincrement id, a text type, an integer value and an integer timestamp.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops and validates schema
 * version 1 and passes lifecycle events on to registered callbacks. The configured factory then
 * wraps that delegate in the real SQLite helper. The invalidation tracker watches only
 * `Statistics`. clearAllTables empties it inside a transaction, and statisticsDao hands out one
 * lazily built DAO.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.TableInfo;

/**
 * Room implementation of StatisticsDatabase, used to persist statistics.
 */
final public class StatisticsDatabase_Impl extends StatisticsDatabase {
    /**
     * Holds the single DAO instance; volatile so the unlocked null check in statisticsDao sees a
     * fully constructed object.
     */
    private volatile StatisticsDao _statisticsDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The argument 1 is the schema version; raising it without a matching migration makes Room
        // treat the stored database as out of date.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // These column definitions must stay in step with the expected columns in
                // onValidateSchema, or every open fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Statistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `value` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash in row 42 so the next open can compare it with the hash
                // given to RoomOpenHelper below and detect a schema change.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '710568e708d22c35514f848dcc9bfc6a')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Drops the data first, then lets each registered callback react to the
                // destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `Statistics`");
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The database is recorded before the invalidation tracker and callbacks run,
                // because they rely on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before any migration; they are recreated by Room
                // afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsStatistics = new HashMap<String, TableInfo.Column>(4);
                // The fourth argument is the primary key position: 1 for id, 0 for the other
                // columns; all four are marked not null.
                _columnsStatistics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsStatistics.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsStatistics.put("value", new TableInfo.Column("value", "INTEGER", true, 0, null, 1));
                _columnsStatistics.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysStatistics = new HashSet<>(0);
                final HashSet _indicesStatistics = new HashSet<>(0);
                final TableInfo _infoStatistics = new TableInfo("Statistics", _columnsStatistics, _foreignKeysStatistics, _indicesStatistics);
                // Reads the table's actual schema from the opened file so it can be compared with
                // the expected TableInfo.
                final TableInfo _existingStatistics = TableInfo.read(db, "Statistics");
                if (!_infoStatistics.equals(_existingStatistics)) {
                    // On a mismatch the message lists both schemas, so a maintainer can see which
                    // column or type differs.
                    return new RoomOpenHelper.ValidationResult(false, "Statistics(com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsEntity).\n"
                            + " Expected:\n" + _infoStatistics + "\n"
                            + " Found:\n" + _existingStatistics);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "710568e708d22c35514f848dcc9bfc6a", "181262fe32ce8aa637951a0c272a868e");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration creates the concrete helper, and the callback above
        // drives creation, migration and validation.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables or views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "Statistics");
    }

    @Override
    public void clearAllTables() {
        // The call is refused on the main thread because the delete, checkpoint and VACUUM below
        // can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Statistics`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction always closes; if
            // setTransactionSuccessful was not reached, the delete is rolled back.
            super.endTransaction();
            // A full checkpoint moves write-ahead log pages into the main file; VACUUM runs only
            // when write-ahead logging is off.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.isWriteAheadLoggingEnabled()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public java.util.Map<Class<?>, java.util.List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, java.util.List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, java.util.List<Class<?>>>();
        // The DAO's converter list is registered under its class so Room can check that the needed
        // converters were supplied.
        _typeConvertersMap.put(StatisticsDao.class, StatisticsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared, so the set is empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public StatisticsDao statisticsDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock keeps two threads from building two DAOs.
        if (_statisticsDao != null) {
            return _statisticsDao;
        } else {
            synchronized (this) {
                if (_statisticsDao == null) {
                    _statisticsDao = new StatisticsDao_Impl(this);
                }
                return _statisticsDao;
            }
        }
    }
}
