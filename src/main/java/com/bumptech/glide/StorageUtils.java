package com.bumptech.glide;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptySet;

import com.welvera.soltadex.room.SoltadexDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;
import kotlin.io.CloseableKt;
import app.lock.PinSecurity;
import platform.SdkLevel;
import androidx.room.RoomSQLiteQuery;
import ranges.IndexRange;
import reflection.ReflectionCache;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.text.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Statics for what the app keeps on the device: the sealing of stored note fields, the media folders,
 * checks and counters of the database and pooled queries; also a few collection helpers.
 */
public abstract class StorageUtils {
  public static Field e;
  public static boolean f;
  public static Class g;
  public static boolean h;
  public static Field i;
  public static boolean j;
  public static Field k;
  public static boolean l;
  public static Field m;
  public static boolean n;
  // Cleared once the View transition alpha methods turn out to be unavailable.
  public static boolean o = true;

  public static Set setOf(Object... elements) {
    Set result;
    int n = elements.length;
    if (n == 0) {
      result = EmptySet.INSTANCE;
    } else if (n != 1) {
      result = new LinkedHashSet(MapsKt.mapCapacity(elements.length));
      for (Object element : elements) {
        result.add(element);
      }
    } else {
      result = Collections.singleton(elements[0]);
    }

    return result;
  }

  public static IndexRange until(int start, int endExclusive) {
    if (endExclusive <= Integer.MIN_VALUE) {
      return IndexRange.EMPTY;
    }

    return new IndexRange(start, endExclusive - 1, 1);
  }

  public static void checkPlainDatabase(Application context) {
    try {
      File dbFile = context.getDatabasePath("SoltadexDatabase");
      if (!dbFile.exists() || dbFile.length() < 16) {
        return;
      }

      byte[] header = new byte[16];
      FileInputStream stream = new FileInputStream(dbFile);
      try {
        int readCount = stream.read(header);
        if (readCount != 16) {
          throw new IllegalStateException("Invalid database header");
        }
      } catch (Throwable e) {
        try {
          throw e;
        }
        finally {
          CloseableKt.closeFinally(stream, e);
        }
      }

      stream.close();
      String sqliteHeader = "SQLite format 3\u0000";
      byte[] bytes = sqliteHeader.getBytes(Charsets.UTF_8);

      if (!(Arrays.equals(header, bytes))) {
        Intrinsics.throwIllegalState("Legacy SQLCipher database detected. Do not overwrite; recover first.");
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public static RoomSQLiteQuery acquireQuery(String query, int bindCount) {
    TreeMap pool = RoomSQLiteQuery.pool;
    synchronized (pool) {
      Map.Entry entry = pool.ceilingEntry(bindCount);
      if (entry != null) {
        pool.remove(entry.getKey());
        RoomSQLiteQuery statement = (RoomSQLiteQuery) entry.getValue();
        statement.sql = query;
        statement.argCount = bindCount;
        return statement;
      }
    }

    RoomSQLiteQuery statement = new RoomSQLiteQuery(bindCount);
    statement.sql = query;
    statement.argCount = bindCount;
    return statement;
  }

  public static void addSuppressed(Throwable target, Throwable exception) {
    try {
      if (target == exception) {
        return;
      }

      Integer sdkLevel = SdkLevel.sdkInt;
      if (sdkLevel != null && sdkLevel.intValue() < Build.VERSION_CODES.KITKAT) {
        Method addSuppressedFunction = ReflectionCache.addSuppressed;
        if (addSuppressedFunction != null) {
          addSuppressedFunction.invoke(target, exception);
        }
      } else {
        target.addSuppressed(exception);
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public static long coerceIn(long value, long minimumValue, long maximumValue) {
    if (minimumValue > maximumValue) {
      String message =
          "Cannot coerce value to an empty range: maximum "
              + maximumValue
              + " is less than minimum "
              + minimumValue
              + ".";
      throw new IllegalArgumentException(message);
    }
    if (value < minimumValue) {
      return minimumValue;
    }
    if (value > maximumValue) {
      return maximumValue;
    }
    return value;
  }

  public static void sealNoteFields(Application context, SoltadexDatabase database) {
    try {
      PinSecurity pinSecurity = PinSecurity.INSTANCE;
      SharedPreferences preferences = context.getSharedPreferences("rose-native-db", Context.MODE_PRIVATE);
      if (preferences.getBoolean("native_fields_sealed_v1", false)) {
        return;
      }

      SupportSQLiteDatabase writableDatabase = database.getOpenHelper().getWritableDatabase();
      writableDatabase.beginTransaction();
      try {
        String[] fields = new String[]{
            "title", "body", "labels", "spans", "items", "images", "audios", "reminder",
        };

        Cursor baseNoteCursor = writableDatabase.query(
            "SELECT id,title,body,labels,spans,items,images,audios,reminder FROM BaseNote");
        try {
          while (baseNoteCursor.moveToNext()) {
            Object[] args = new Object[8];
            for (int i = 0; i < 8; i++) {
              int columnIndex = i + 1;
              Object value = null;
              if (!baseNoteCursor.isNull(columnIndex)) {
                String currentValue = baseNoteCursor.getString(columnIndex);
                value = currentValue;
                if (!currentValue.startsWith("RSE1:")) {
                  String columnName = fields[i];
                  value = pinSecurity.encrypt(currentValue, columnName);
                }
              }
              args[i] = value;
            }
            writableDatabase.execSQL(
                "UPDATE BaseNote SET title=?,body=?,labels=?,spans=?,items=?,\n"
                    + "    images=?,audios=?,reminder=? WHERE id=?",
                CollectionsKt.plus(
                    ArraysKt.asList(args),
                    baseNoteCursor.getLong(0)).toArray(new Object[0])
            );
          }
        }
        catch (Throwable th) {
          try {
            throw th;
          }
          finally {
            CloseableKt.closeFinally(baseNoteCursor, th);
          }
        }

        baseNoteCursor.close();
        Cursor labelCursor = writableDatabase.query("SELECT value FROM Label");
        try {
          while (labelCursor.moveToNext()) {
            String labelValue = labelCursor.getString(0);

            if (!labelValue.startsWith("RSE1:")) {
              writableDatabase.execSQL(
                  "UPDATE Label SET value=? WHERE value=?",
                  new String[]{pinSecurity.encrypt(labelValue, "label"), labelValue});
            }
          }
        }
        catch (Throwable th) {
          try {
            throw th;
          }
          finally {
            CloseableKt.closeFinally(labelCursor, th);
          }
        }

        labelCursor.close();
        Cursor folderCursor = writableDatabase.query(
            "SELECT id,name,passwordHash FROM NotebookFolder");
        try {
          while (folderCursor.moveToNext()) {
            long folderId = folderCursor.getLong(0);
            String folderName = folderCursor.getString(1);
            String passwordHash = folderCursor.getString(2);

            String encryptedName = folderName;
            if (!folderName.startsWith("RSE1:")) {
              encryptedName = pinSecurity.encrypt(folderName, "folderName");
            }

            String encryptedHash = passwordHash;
            if (!passwordHash.startsWith("RSE1:")) {
              encryptedHash = pinSecurity.encrypt(passwordHash, "folderHash");
            }

            writableDatabase.execSQL(
                "UPDATE NotebookFolder SET name=?,passwordHash=? WHERE id=?",
                new Object[]{encryptedName, encryptedHash, folderId});
          }
        }
        catch (Throwable th) {
          try {
            throw th;
          }
          finally {
            CloseableKt.closeFinally(folderCursor, th);
          }
        }

        folderCursor.close();
        writableDatabase.setTransactionSuccessful();
      }
      finally {
        writableDatabase.endTransaction();
      }

      if (!preferences.edit().putBoolean("native_fields_sealed_v1", true).commit()) {
        Intrinsics.throwIllegalState("Failed to save field encryption migration state");
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public static File mediaFolder(Application context, String type) {
    File dir = new File(context.getFilesDir(), "SecureMedia/".concat(type));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir.isDirectory() ? dir : null;
  }

  public static final long lastInsertRowId(SQLiteConnection connection) {
    if (changes(connection) == 0) {
      return -1L;
    }

    SQLiteStatement statement = connection.prepare("SELECT last_insert_rowid()");
    long rowId;
    try {
      statement.step();
      rowId = statement.getLong(0);
    } catch (Throwable e) {
      try {
        throw e;
      }
      finally {
        AutoCloseableKt.closeFinally(statement, e);
      }
    }

    AutoCloseableKt.closeFinally(statement, null);
    return rowId;
  }

  public static final int changes(SQLiteConnection connection) {
    SQLiteStatement statement = connection.prepare("SELECT changes()");
    long count;
    try {
      statement.step();
      count = statement.getLong(0);
    } catch (Throwable e) {
      try {
        throw e;
      }
      finally {
        AutoCloseableKt.closeFinally(statement, e);
      }
    }

    AutoCloseableKt.closeFinally(statement, null);
    return (int) count;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
