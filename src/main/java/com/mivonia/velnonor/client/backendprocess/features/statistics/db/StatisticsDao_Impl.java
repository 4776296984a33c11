/*
 * Implements StatisticsDao with Room over the Statistics table, whose rows map to StatisticsEntity
 * objects with id, type, value and timestamp. Each method returns whatever CoroutinesRoom.execute
 * returns, handing it a Callable that does the SQLite work and the caller's Continuation. Writes
 * pass true as the transaction flag and reuse two statements held by fields. Reads acquire a
 * pooled RoomSQLiteQuery per call, run it under a cancellation signal, and release the statement
 * and cursor in a finally block.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatisticsDao_Impl implements StatisticsDao {
  private final RoomDatabase __db;

  // Holds the INSERT as a shared statement that is reused across calls; insert(list) binds and
  // runs it once per entity.
  private final EntityInsertionAdapter __insertionAdapterOfStatisticsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public StatisticsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatisticsEntity = new EntityInsertionAdapter<StatisticsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL rather than 0, so 0 means "no id yet"; any other
        // id is written as given. OR ABORT makes a constraint clash fail the statement.
        return "INSERT OR ABORT INTO `Statistics` (`id`,`type`,`value`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StatisticsEntity value) {
        // Bind positions follow the column list: 1 id, 2 type, 3 value, 4 timestamp.
        stmt.bindLong(1, value.getId());
        // type is the only field that may be null; it is bound as SQL NULL instead of being passed
        // to bindString.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindLong(3, value.getValue());
        stmt.bindLong(4, value.getTimestamp());
      }
    };
    // A single shared delete statement; acquire() hands it out and release() must give it back
    // after each use.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM Statistics WHERE id == ?";
        return query;
      }
    };
  }

  @Override
  public Object insert(final List<StatisticsEntity> sample,
      Continuation<? super Unit> continuation) {
    // true marks the work as a write inside a transaction, so Room runs the Callable on its
    // transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // One transaction covers the whole list. If any insert throws, setTransactionSuccessful()
        // is skipped and endTransaction() rolls back every row from this call. An empty list
        // commits with nothing written.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStatisticsEntity.insert(sample);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final int id, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        // The outer finally returns the shared statement even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // Returns the number of rows removed: 0 when no row has that id, so callers can tell
            // whether anything was deleted.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // The statement is released only after endTransaction() has closed the transaction.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object findByType(final String type, final long limit,
      Continuation<? super List<StatisticsEntity>> continuation) {
    // Results come in ascending id order and are capped at limit; in SQLite a negative LIMIT means no cap.
    // A null type matches nothing, even rows whose type is NULL, because "type == NULL" is never
    // true.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Statistics WHERE type == ? ORDER BY id LIMIT ?", 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    // Example: type "x" with limit 3 over five matching rows returns the three rows with the
    // lowest ids.
    _statement.bindLong(_argIndex, limit);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a read: the query runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StatisticsEntity>>() {
      @Override
      public List<StatisticsEntity> call() {
        // The cursor and pooled statement are freed in finally, even when a column lookup throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Sized from getCount(); an empty result gives an empty list, never null.
          final List<StatisticsEntity> _result = new ArrayList<StatisticsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StatisticsEntity _item;
            final int _tmpId;
            // id is read with getInt, so stored ids are expected to fit in an int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            // The isNull check keeps a NULL type as Java null, matching how insert binds it.
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpValue;
            _tmpValue = _cursor.getLong(_cursorIndexOfValue);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new StatisticsEntity(_tmpId,_tmpType,_tmpValue,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the statement to Room's pool; it must not be used after this point.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object findByTimestampLessThan(final long timestamp,
      Continuation<? super List<StatisticsEntity>> continuation) {
    // Strictly less than: with timestamps 100, 200 and 300 and an argument of 200, only the row at
    // 100 returns. There is no ORDER BY, so row order is not guaranteed, and all matches load into
    // memory at once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Statistics WHERE timestamp < ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StatisticsEntity>>() {
      @Override
      public List<StatisticsEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // Rows are mapped exactly as in findByType, with NULL type kept as null.
          final List<StatisticsEntity> _result = new ArrayList<StatisticsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StatisticsEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final long _tmpValue;
            _tmpValue = _cursor.getLong(_cursorIndexOfValue);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item = new StatisticsEntity(_tmpId,_tmpType,_tmpValue,_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object countByTimestampLessThan(final long timestamp,
      Continuation<? super Integer> continuation) {
    // Uses the same strict < bound as findByTimestampLessThan, so on an unchanged table this count
    // equals that list's size.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Statistics WHERE timestamp < ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one non-null row, 0 when nothing matches, so the null branches only
          // cover a cursor with no row or a NULL cell.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty because every column maps to an int, long or String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
