package com.bumptech.glide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.z_2;

import builders.BuildableMap;
import builders.BuildableSet;

import collections.ArrayUtils;
import app.collections.CollectionUtils;
import collections.IterableUtils;
import collections.MapSizing;
import collections.NoItemsList;
import collections.NoItemsSet;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import com.welvera.soltadex.room.SoltadexDatabase;

import compat.EqualityUtils;
import continuation.ResumeCallback;
import coroutines.SuspendLambdaBase;
import db.WritableDatabase;
import dispatch.DispatchHelper;
import functions.BinaryFunction;
import io.CloseHelper;
import app.lock.PinSecurity;
import parsing.HeaderParser;
import paths.FileResolver;
import permission.AppOpsApi29;
import permission.PermissionHelper;
import platform.SdkLevel;
import query.PooledQuery;
import ranges.IntSpan;
import ranges.StepRange;
import reflection.ReflectionCache;
import reminder.Transform;
import result.Failure;
import result.UnitValue;
import sqlite.DbConnection;
import sqlite.DbStatement;
import storage.BytePool;
import storage.PathMover;
import streams.MarkableInputStream;
import support.SupportHelpers;
import text.Encodings;
import text.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.file.CopyOption;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class e_2 {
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

  public static Set A(Object... elements) {
    Set result;
    int n = elements.length;
    if (n == 0) {
      result = NoItemsSet.INSTANCE;
    } else if (n != 1) {
      result = new LinkedHashSet(MapSizing.capacityFor(elements.length));
      for (Object element : elements) {
        result.add(element);
      }
    } else {
      result = Collections.singleton(elements[0]);
    }

    return result;
  }

  // Creates and dispatches the coroutine; a failure is reported to the completion and rethrown.
  public static void C(BinaryFunction function, ResumeCallback receiver, ResumeCallback completion) {
    try {
      DispatchHelper.resumeCancellable(
          c_2.n(((SuspendLambdaBase) function).create(completion, receiver)), UnitValue.INSTANCE);
    } catch (Throwable e) {
      completion.resumeWith(new Failure(e));
      throw e;
    }
  }

  public static StepRange D(IntSpan range, int step) {
    if (step <= 0) {
      throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
    }

    int first = range.first;
    int last = range.last;
    int step2 = range.step;
    if (step2 <= 0) {
      step = -step;
    }
    return new StepRange(first, last, step);
  }

  public static IntSpan E(int start, int endExclusive) {
    if (endExclusive <= Integer.MIN_VALUE) {
      return IntSpan.EMPTY;
    }

    return new IntSpan(start, endExclusive - 1, 1);
  }

  public static void F(Application context) {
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
          CloseHelper.closeFinally(stream, e);
        }
      }

      stream.close();
      String str = "SQLite format 3\u0000";
      byte[] bytes = str.getBytes(Encodings.UTF_8);

      if (!(Arrays.equals(header, bytes))) {
        z_2.w("Legacy SQLCipher database detected. Do not overwrite; recover first.");
      }
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public static void G(Parcel parcel, int fieldIndex, Bundle bundle) {
    if (bundle == null) {
      return;
    }

    int fieldStart = N(parcel, fieldIndex);
    parcel.writeBundle(bundle);
    O(parcel, fieldStart);
  }

  public static void H(
      Parcel parcel, int fieldIndex, Parcelable parcelable, int flags) {
    if (parcelable == null) {
      return;
    }

    int fieldStart = N(parcel, fieldIndex);
    parcelable.writeToParcel(parcel, flags);
    O(parcel, fieldStart);
  }

  public static void I(Parcel parcel, int fieldIndex, String value) {
    if (value == null) {
      return;
    }

    int fieldStart = N(parcel, fieldIndex);
    parcel.writeString(value);
    O(parcel, fieldStart);
  }

  public static void J(
      Parcel parcel, int fieldIndex, Parcelable[] values, int flags) {
    if (values == null) {
      return;
    }

    int fieldStart = N(parcel, fieldIndex);
    int size = values.length;
    parcel.writeInt(size);
    for (int i = 0; i < size; i++) {
      Parcelable parcelable = values[i];
      if (parcelable == null) {
        parcel.writeInt(0);
      } else {
        int sizeStart = parcel.dataPosition();
        parcel.writeInt(1);
        int contentStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int contentEnd = parcel.dataPosition();
        parcel.setDataPosition(sizeStart);
        parcel.writeInt(contentEnd - contentStart);
        parcel.setDataPosition(contentEnd);
      }
    }

    O(parcel, fieldStart);
  }

  public static void K(
      Parcel parcel, int fieldIndex, List items) {
    if (items == null) {
      return;
    }

    int fieldStart = N(parcel, fieldIndex);
    int size = items.size();
    parcel.writeInt(size);
    for (int i = 0; i < size; i++) {
      Parcelable parcelable = (Parcelable) items.get(i);
      if (parcelable == null) {
        parcel.writeInt(0);
      } else {
        int sizeStart = parcel.dataPosition();
        parcel.writeInt(1);
        int contentStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, 0);
        int contentEnd = parcel.dataPosition();
        parcel.setDataPosition(sizeStart);
        parcel.writeInt(contentEnd - contentStart);
        parcel.setDataPosition(contentEnd);
      }
    }

    O(parcel, fieldStart);
  }

  public static void L(Parcel parcel, int low, int high) {
    parcel.writeInt((high << 16) | low);
  }

  public static void M(Object[] values, int count) {
    for (int i = 0; i < count; i++) {
      if (values[i] == null) {
        int nullIndex = i;
        String message = "at index " + nullIndex;
        throw new NullPointerException(message);
      }
    }
  }

  public static int N(Parcel parcel, int fieldIndex) {
    parcel.writeInt(fieldIndex | 0xFFFF0000);
    parcel.writeInt(0);
    return parcel.dataPosition();
  }

  public static void O(Parcel parcel, int fieldStart) {
    int fieldEnd = parcel.dataPosition();
    parcel.setDataPosition(fieldStart - 4);
    parcel.writeInt(fieldEnd - fieldStart);
    parcel.setDataPosition(fieldEnd);
  }

  public static PooledQuery c(String query, int bindCount) {
    TreeMap pool = PooledQuery.pool;
    synchronized (pool) {
      Map.Entry entry = pool.ceilingEntry(bindCount);
      if (entry != null) {
        pool.remove(entry.getKey());
        PooledQuery statement = (PooledQuery) entry.getValue();
        statement.sql = query;
        statement.argCount = bindCount;
        return statement;
      }
    }

    PooledQuery statement = new PooledQuery(bindCount);
    statement.sql = query;
    statement.argCount = bindCount;
    return statement;
  }

  public static void d(Throwable target, Throwable exception) {
    try {
      if (target == exception) {
        return;
      }

      Integer sdkLevel = SdkLevel.sdkInt;
      if (sdkLevel != null && sdkLevel.intValue() < 19) {
        Method addSuppressedFunction = ReflectionCache.addSuppressed;
        if (addSuppressedFunction != null) {
          addSuppressedFunction.invoke(target, exception);
        }
      } else {
        target.addSuppressed(exception);
      }
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public static BuildableSet e(BuildableSet set) {
    BuildableMap backing = set.backing;
    backing.checkMutable();
    backing.readOnly = true;

    return backing.size > 0 ? set : BuildableSet.EMPTY;
  }

  public static int h(Context context, String permission) {
    int pid = Process.myPid();
    int uid = Process.myUid();
    String packageName = context.getPackageName();
    if (context.checkPermission(permission, pid, uid) == -1) {
      return -1;
    }

    String op = PermissionHelper.permissionToOp(permission);
    if (op == null) {
      return 0;
    }

    String callingPackage = packageName;
    if (callingPackage == null) {
      String[] packages = context.getPackageManager().getPackagesForUid(uid);
      if (packages != null && packages.length > 0) {
        callingPackage = packages[0];
      } else {
        return -1;
      }
    }

    boolean sameCaller =
        (Process.myUid() == uid) && EqualityUtils.equal(context.getPackageName(), callingPackage);
    int mode;
    if (!sameCaller) {
      mode = PermissionHelper.noteProxyOp(
          PermissionHelper.getSystemService(context, AppOpsManager.class), op, callingPackage);
    } else if (Build.VERSION.SDK_INT >= 29) {
      AppOpsManager appOps = AppOpsApi29.getAppOpsManager(context);
      mode = AppOpsApi29.checkOpNoThrow(appOps, op, Binder.getCallingUid(), callingPackage);
      if (mode == 0) {
        mode = AppOpsApi29.checkOpNoThrow(appOps, op, uid, AppOpsApi29.getOpPackageName(context));
      }
    } else {
      mode = PermissionHelper.noteProxyOp(
          PermissionHelper.getSystemService(context, AppOpsManager.class), op, callingPackage);
    }

    return mode != 0 ? -2 : 0;
  }

  public static long i(long value, long minimumValue, long maximumValue) {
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

  public static final long j() {
    return Thread.currentThread().getId();
  }

  public static void k(Application context, SoltadexDatabase database) {
    try {
      PinSecurity pinSecurity = PinSecurity.INSTANCE;
      SharedPreferences preferences = context.getSharedPreferences("rose-native-db", 0);
      if (preferences.getBoolean("native_fields_sealed_v1", false)) {
        return;
      }

      WritableDatabase writableDatabase = database.getOpenHelper().getWritableDatabase();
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
                CollectionUtils.plus(
                    ArrayUtils.asList(args),
                    baseNoteCursor.getLong(0)).toArray(new Object[0])
            );
          }
        }
        catch (Throwable th) {
          try {
            throw th;
          }
          finally {
            CloseHelper.closeFinally(baseNoteCursor, th);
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
            CloseHelper.closeFinally(labelCursor, th);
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
            CloseHelper.closeFinally(folderCursor, th);
          }
        }

        folderCursor.close();
        writableDatabase.setTransactionSuccessful();
      }
      finally {
        writableDatabase.endTransaction();
      }

      if (!preferences.edit().putBoolean("native_fields_sealed_v1", true).commit()) {
        z_2.w("Failed to save field encryption migration state");
      }
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public static File m(Application context, String type) {
    File dir = new File(context.getFilesDir(), "SecureMedia/".concat(type));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir.isDirectory() ? dir : null;
  }

  public static final long n(DbConnection connection) {
    if (p(connection) == 0) {
      return -1L;
    }

    DbStatement statement = connection.prepare("SELECT last_insert_rowid()");
    long rowId;
    try {
      statement.step();
      rowId = statement.getLong(0);
    } catch (Throwable e) {
      try {
        throw e;
      }
      finally {
        SupportHelpers.closeFinally(statement, e);
      }
    }

    SupportHelpers.closeFinally(statement, null);
    return rowId;
  }

  // Returns the first orientation reported by a parser, or -1.
  public static int o(List<HeaderParser> parsers, InputStream is, BytePool byteArrayPool) {
    try {
      if (is == null) {
        return -1;
      }

      InputStream stream = is;
      if (!stream.markSupported()) {
        stream = new MarkableInputStream(stream, byteArrayPool);
      }

      stream.mark(5 * 1024 * 1024);

      int n = parsers.size();
      for (int i = 0; i < n; ++i) {
        HeaderParser parser = (HeaderParser) parsers.get(i);
        int orientation;
        try {
          orientation = parser.getOrientation(stream, byteArrayPool);
        }
        finally {
          stream.reset();
        }

        if (orientation == -1) {
          continue;
        }

        return orientation;
      }

      return -1;
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public static final int p(DbConnection connection) {
    DbStatement statement = connection.prepare("SELECT changes()");
    long count;
    try {
      statement.step();
      count = statement.getLong(0);
    } catch (Throwable e) {
      try {
        throw e;
      }
      finally {
        SupportHelpers.closeFinally(statement, e);
      }
    }

    SupportHelpers.closeFinally(statement, null);
    return (int) count;
  }

  public static ImageHeaderParser$ImageType r(
      List<HeaderParser> parsers, InputStream is, BytePool byteArrayPool) {
    try {
      if (is == null) {
        return ImageHeaderParser$ImageType.UNKNOWN;
      }

      InputStream stream = is;
      if (!stream.markSupported()) {
        stream = new MarkableInputStream(stream, byteArrayPool);
      }

      stream.mark(5 * 1024 * 1024);

      int n = parsers.size();
      for (int i = 0; i < n; ++i) {
        HeaderParser parser = (HeaderParser) parsers.get(i);
        ImageHeaderParser$ImageType type;
        try {
          type = parser.getType(stream);
        }
        finally {
          stream.reset();
        }

        if (type == ImageHeaderParser$ImageType.UNKNOWN) {
          continue;
        }

        return type;
      }

      return ImageHeaderParser$ImageType.UNKNOWN;
    } catch (Throwable e) {
      throw rethrow$(e);
    }
  }

  public static ImageHeaderParser$ImageType s(List<HeaderParser> parsers, ByteBuffer buffer) {
    if (buffer == null) {
      return ImageHeaderParser$ImageType.UNKNOWN;
    }

    int n = parsers.size();
    for (int i = 0; i < n; ++i) {
      HeaderParser parser = (HeaderParser) parsers.get(i);

      ImageHeaderParser$ImageType type;
      try {
        type = parser.getType(buffer);
      }
      finally {
        ((Buffer) buffer).position(0);
      }

      if (type == ImageHeaderParser$ImageType.UNKNOWN) {
        continue;
      }

      return type;
    }

    return ImageHeaderParser$ImageType.UNKNOWN;
  }

  public static boolean t(Uri uri) {
    return uri != null
        && "content".equals(uri.getScheme())
        && "media".equals(uri.getAuthority());
  }

  // Adds an empty animator spanning the longest child so the whole set lasts that long.
  public static void w(AnimatorSet animatorSet, ArrayList<Animator> animatorList) {
    long maxEndTime = 0L;
    int n = animatorList.size();
    for (int i = 0; i < n; ++i) {
      Animator animator = (Animator) animatorList.get(i);
      long endTime = animator.getStartDelay() + animator.getDuration();
      maxEndTime = Math.max(maxEndTime, endTime);
    }

    ValueAnimator allAnimationsEndAnimator = ValueAnimator.ofInt(0, 0);
    allAnimationsEndAnimator.setDuration(maxEndTime);
    animatorList.add(0, allAnimationsEndAnimator);
    animatorSet.playTogether(animatorList);
  }

  // Renames the file to a sibling with the given name.
  public static boolean x(File file, String newName) {
    if (Build.VERSION.SDK_INT >= 26) {
      Path path = file.toPath();
      Path newPath = path.resolveSibling(newName);
      PathMover.move(path, newPath, new CopyOption[0]);
      return true;
    }

    File newFile = new File(newName);
    String filePath = file.getPath();
    int rootLength = SupportHelpers.rootLength(filePath);
    String rootPath = filePath.substring(0, rootLength);
    String subPath = filePath.substring(rootLength);

    List segments;
    if (subPath.length() == 0) {
      segments = NoItemsList.INSTANCE;
    } else {
      Iterable pathSegments = StringUtils.split(subPath, new char[]{File.separatorChar});
      ArrayList files = new ArrayList(IterableUtils.collectionSizeOrDefault(pathSegments));
      for (String segment : (Iterable<String>) pathSegments) {
        files.add(new File(segment));
      }
      segments = files;
    }

    File root = new File(rootPath);
    File parent;
    if (segments.size() == 0) {
      parent = new File("..");
    } else {
      int last = segments.size() - 1;
      if (last < 0 || last > segments.size()) {
        throw new IllegalArgumentException();
      }
      List parentSegments = segments.subList(0, last);
      String separator = File.separator;
      String parentPath =
          CollectionUtils.joinToString(parentSegments, separator, null, null, null, 62);
      parent = new File(parentPath);
    }

    return file.renameTo(FileResolver.resolve(FileResolver.resolve(root, parent), newFile));
  }

  public void B(View view, float alpha) {
    if (o) {
      try {
        view.setTransitionAlpha(alpha);
        return;
      } catch (NoSuchMethodError e) {
        o = false;
      }
    }
    view.setAlpha(alpha);
  }

  public float q(View view) {
    if (o) {
      try {
        return view.getTransitionAlpha();
      } catch (NoSuchMethodError e) {
        o = false;
      }
    }
    return view.getAlpha();
  }

  public void y(boolean enabled) {}

  public abstract void l(
      Transform transform, float previousWidthFactor, float previousHeightFactor);

  public abstract View u(int index);

  public abstract boolean v();

  public abstract void z(boolean enabled);

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
