package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Headers;

/**
 * Room implementation of CacheDao in the form Room's compiler gives. Every value reaches SQLite as
 * a bound argument, numbered by its place in the SQL; headers go through HeadersConverter as JSON
 * text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDao_Impl implements CacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CacheEntity> __insertionAdapterOfCacheEntity;

  private final HeadersConverter __headersConverter = new HeadersConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastAccessTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRotateRulesByHash;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHeaderByHash;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFilePath;

  public CacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheEntity = new EntityInsertionAdapter<CacheEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `Cache` (`id`,`hash`,`filePath`,`headers`,`rotate_strategy`,`rotate_threshold`,`last_access_time`,`is_redirect`,`status_code`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHash());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        final String _tmp = __headersConverter.fromHeadersToString(value.getHeaders());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getRotateStrategy() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRotateStrategy());
        }
        if (value.getRotateThreshold() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRotateThreshold());
        }
        stmt.bindLong(7, value.getLastAccessTime());
        final int _tmp_1 = value.isRedirect() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getStatusCode());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cache WHERE hash LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Cache";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastAccessTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Cache SET last_access_time = ? WHERE hash LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRotateRulesByHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Cache SET rotate_strategy = ?, rotate_threshold = ? WHERE hash LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHeaderByHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Cache SET headers = ? WHERE hash LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Cache SET filePath = ? WHERE hash LIKE ?";
        return _query;
      }
    };
  }

  @Override
  public List<CacheEntity> getAll() {
    final String _sql = "SELECT * FROM Cache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfRotateStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate_strategy");
      final int _cursorIndexOfRotateThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate_threshold");
      final int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_time");
      final int _cursorIndexOfIsRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_redirect");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final List<CacheEntity> _result = new ArrayList<CacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final Headers _tmpHeaders;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHeaders)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHeaders);
        }
        _tmpHeaders = __headersConverter.stringToHeaders(_tmp);
        final String _tmpRotateStrategy;
        if (_cursor.isNull(_cursorIndexOfRotateStrategy)) {
          _tmpRotateStrategy = null;
        } else {
          _tmpRotateStrategy = _cursor.getString(_cursorIndexOfRotateStrategy);
        }
        final String _tmpRotateThreshold;
        if (_cursor.isNull(_cursorIndexOfRotateThreshold)) {
          _tmpRotateThreshold = null;
        } else {
          _tmpRotateThreshold = _cursor.getString(_cursorIndexOfRotateThreshold);
        }
        final long _tmpLastAccessTime;
        _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
        final boolean _tmpIsRedirect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRedirect);
        _tmpIsRedirect = _tmp_1 != 0;
        final int _tmpStatusCode;
        _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
        _item = new CacheEntity(_tmpId,_tmpHash,_tmpFilePath,_tmpHeaders,_tmpRotateStrategy,_tmpRotateThreshold,_tmpLastAccessTime,_tmpIsRedirect,_tmpStatusCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CacheEntity getByHash(final String hash) {
    final String _sql = "SELECT * FROM Cache WHERE hash LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfRotateStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate_strategy");
      final int _cursorIndexOfRotateThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate_threshold");
      final int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_time");
      final int _cursorIndexOfIsRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_redirect");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final CacheEntity _result;
      if (_cursor.moveToFirst()) {
        final CacheEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final Headers _tmpHeaders;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHeaders)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHeaders);
        }
        _tmpHeaders = __headersConverter.stringToHeaders(_tmp);
        final String _tmpRotateStrategy;
        if (_cursor.isNull(_cursorIndexOfRotateStrategy)) {
          _tmpRotateStrategy = null;
        } else {
          _tmpRotateStrategy = _cursor.getString(_cursorIndexOfRotateStrategy);
        }
        final String _tmpRotateThreshold;
        if (_cursor.isNull(_cursorIndexOfRotateThreshold)) {
          _tmpRotateThreshold = null;
        } else {
          _tmpRotateThreshold = _cursor.getString(_cursorIndexOfRotateThreshold);
        }
        final long _tmpLastAccessTime;
        _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
        final boolean _tmpIsRedirect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRedirect);
        _tmpIsRedirect = _tmp_1 != 0;
        final int _tmpStatusCode;
        _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
        _item = new CacheEntity(_tmpId,_tmpHash,_tmpFilePath,_tmpHeaders,_tmpRotateStrategy,_tmpRotateThreshold,_tmpLastAccessTime,_tmpIsRedirect,_tmpStatusCode);
        _result = _item;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CacheEntity> getAllByRotateStrategy(final String rotateStrategy) {
    final String _sql = "SELECT * FROM Cache WHERE rotate_strategy LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (rotateStrategy == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rotateStrategy);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfRotateStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate_strategy");
      final int _cursorIndexOfRotateThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate_threshold");
      final int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_time");
      final int _cursorIndexOfIsRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_redirect");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final List<CacheEntity> _result = new ArrayList<CacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final Headers _tmpHeaders;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHeaders)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHeaders);
        }
        _tmpHeaders = __headersConverter.stringToHeaders(_tmp);
        final String _tmpRotateStrategy;
        if (_cursor.isNull(_cursorIndexOfRotateStrategy)) {
          _tmpRotateStrategy = null;
        } else {
          _tmpRotateStrategy = _cursor.getString(_cursorIndexOfRotateStrategy);
        }
        final String _tmpRotateThreshold;
        if (_cursor.isNull(_cursorIndexOfRotateThreshold)) {
          _tmpRotateThreshold = null;
        } else {
          _tmpRotateThreshold = _cursor.getString(_cursorIndexOfRotateThreshold);
        }
        final long _tmpLastAccessTime;
        _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
        final boolean _tmpIsRedirect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRedirect);
        _tmpIsRedirect = _tmp_1 != 0;
        final int _tmpStatusCode;
        _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
        _item = new CacheEntity(_tmpId,_tmpHash,_tmpFilePath,_tmpHeaders,_tmpRotateStrategy,_tmpRotateThreshold,_tmpLastAccessTime,_tmpIsRedirect,_tmpStatusCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CacheEntity> getAllByRotateThreshold(final String rotateThreshold) {
    final String _sql = "SELECT * FROM Cache WHERE rotate_threshold LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (rotateThreshold == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rotateThreshold);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "headers");
      final int _cursorIndexOfRotateStrategy = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate_strategy");
      final int _cursorIndexOfRotateThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate_threshold");
      final int _cursorIndexOfLastAccessTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_access_time");
      final int _cursorIndexOfIsRedirect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_redirect");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final List<CacheEntity> _result = new ArrayList<CacheEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CacheEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final Headers _tmpHeaders;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfHeaders)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfHeaders);
        }
        _tmpHeaders = __headersConverter.stringToHeaders(_tmp);
        final String _tmpRotateStrategy;
        if (_cursor.isNull(_cursorIndexOfRotateStrategy)) {
          _tmpRotateStrategy = null;
        } else {
          _tmpRotateStrategy = _cursor.getString(_cursorIndexOfRotateStrategy);
        }
        final String _tmpRotateThreshold;
        if (_cursor.isNull(_cursorIndexOfRotateThreshold)) {
          _tmpRotateThreshold = null;
        } else {
          _tmpRotateThreshold = _cursor.getString(_cursorIndexOfRotateThreshold);
        }
        final long _tmpLastAccessTime;
        _tmpLastAccessTime = _cursor.getLong(_cursorIndexOfLastAccessTime);
        final boolean _tmpIsRedirect;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRedirect);
        _tmpIsRedirect = _tmp_1 != 0;
        final int _tmpStatusCode;
        _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
        _item = new CacheEntity(_tmpId,_tmpHash,_tmpFilePath,_tmpHeaders,_tmpRotateStrategy,_tmpRotateThreshold,_tmpLastAccessTime,_tmpIsRedirect,_tmpStatusCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final CacheEntity cacheEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheEntity.insert(cacheEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String hash) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void removeList(final List<String> hashList) {
    __db.assertNotSuspendingTransaction();
    // One placeholder per hash; an empty list gives "IN()", which matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Cache WHERE hash IN(");
    final int _inputSize = hashList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : hashList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void updateLastAccessTime(final String hash, final long lastAccessTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastAccessTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastAccessTime);
    _argIndex = 2;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateLastAccessTime.release(_stmt);
    }
  }

  @Override
  public void updateRotateRulesByHash(final String hash, final String rotateStrategy,
      final String rotateThreshold) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRotateRulesByHash.acquire();
    int _argIndex = 1;
    if (rotateStrategy == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rotateStrategy);
    }
    _argIndex = 2;
    if (rotateThreshold == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rotateThreshold);
    }
    _argIndex = 3;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateRotateRulesByHash.release(_stmt);
    }
  }

  @Override
  public void updateHeaderByHash(final String hash, final Headers headers) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHeaderByHash.acquire();
    int _argIndex = 1;
    final String _tmp = __headersConverter.fromHeadersToString(headers);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateHeaderByHash.release(_stmt);
    }
  }

  @Override
  public void updateFilePath(final String hash, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilePath.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFilePath.release(_stmt);
    }
  }

  @Override
  public Headers getHeaders(final String hash) {
    final String _sql = "SELECT headers FROM Cache WHERE hash LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Headers _result;
      if (_cursor.moveToFirst()) {
        final String _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(0);
        }
        _result = __headersConverter.stringToHeaders(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // HeadersConverter is built here, not provided by the app, so no converter has to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
