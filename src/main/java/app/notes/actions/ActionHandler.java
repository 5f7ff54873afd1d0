/*
 * Bundles many small, unrelated callbacks into one Kotlin Function1, and invoke picks one by
 * classId. The cases cover screen updates from observed values (sync change detection, the drawer,
 * the lock screen, the label list), dialog results, coroutine launches for encrypted backup export
 * and restore, SQLite work on a connection for notes, labels and notebooks, a throttled PIN check,
 * and turning one cursor row into a BaseNote. Each instance carries two captured values, target
 * and argument, and their types depend on classId. Each case casts them when it runs, so a wrong
 * pair fails with ClassCastException inside invoke, not at construction. Any throwable raised
 * inside invoke is thrown again unchanged.
 */
package app.notes.actions;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ThrowHelpers;
import androidx.navigation.NavController;

import androidx.recyclerview.widget.ListAdapter;

import app.adapters.LabelListAdapter;
import app.binding.MainBinding;
import app.holder.SelectLabelsBinding;
import app.livedata.LiveDataHolder;

import app.backup.EncryptedBackupExport;
import app.backup2.NoteRepository;
import app.drive.DriveSyncState;
import app.drive.DriveUploadScheduler;
import app.drive.RemoteBackup;
import app.lock.PinSecurity;
import app.lock.PinStore;
import app.listeners.PinListener;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.Label;
import app.soltadex.room.LabelUpdate;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.soltadex.room.NotebookFolderData;
import app.soltadex.room.Reminder;
import app.notes.dao.BaseNoteDao;
import app.notes.dao.DataTasks;
import app.notes.dao.EntityBinder;
import app.notes.dao.LabelDaoImpl;
import app.notes.dao.NotebookFolderDao;
import app.handlers.TaggedCallback;

import com.welvera.soltadex.SoltadexApplication;
import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.activities.SelectLabels;
import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

import kotlin.Unit;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import com.google.android.material.transition.MaterialFade;

// Shared callback; classId selects which of the bundled actions runs.
public final class ActionHandler implements Function1 {
    /**
     * Second captured value. Its type depends on classId, for example the application object in
     * case 0 or the note list in case 9.
     */
    public final Object argument;
    /**
     * Chooses the case in invoke. Values 0 through 17 have their own case, and any other value
     * runs the default cursor-row mapper.
     */
    public final int classId;
    /**
     * First captured value, cast per case. It can be a shared Ref, an activity, a fragment, a DAO,
     * a SQL string or an id list.
     */
    public final Object target;

    /**
     * Fixes classId to 15, so invoke passes the list through transform and publishes the result on
     * holder. The cast here means a transform that is not a FunctionBase fails at construction,
     * not later in invoke.
     */
    public ActionHandler(LiveDataHolder holder, Function1 transform) {
        this.classId = 15;
        this.target = holder;
        this.argument = (FunctionBase) transform;
    }

    /**
     * value is the callback input. Cases run only for their effects and return Unit, DAO cases
     * return ids, counts or lists, and PIN and cursor cases return a Boolean or a BaseNote.
     */
    @Override
    public final Object invoke(Object value) {
        // Wraps every case so that any throwable, checked or not, leaves through rethrow as the
        // same object.
        try {
            int index = classId;
            switch (index) {
                case 0:{
                    // The Ref keeps the last hash map between calls, so the same instance must be
                    // reused across emissions for change detection to work.
                    Ref.ObjectRef lastHashes = (Ref.ObjectRef) target;
                    SoltadexApplication app = (SoltadexApplication) argument;
                    List notes = (List) value;
                    // Calling getClass on the list acts as a null check and throws
                    // NullPointerException before any hashing.
                    notes.getClass();
                    LinkedHashMap hashedNotes = DriveSyncState.hashNotes(notes);
                    // Map equality compares entries only. If the Ref starts out null, the first
                    // emission always counts as a change, because equals(null) is false.
                    if (!hashedNotes.equals(lastHashes.element)) {
                        lastHashes.element = hashedNotes;
                        // markChanged runs on every real change, but an upload is requested only
                        // when sync is enabled and the stored backup does not already match these
                        // notes.
                        DriveSyncState.markChanged();
                        if (DriveSyncState.isEnabled(app) && !DriveSyncState.isBackupUpToDate(app, notes)) {
                            DriveUploadScheduler.requestUpload(app);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1:{
                    // The Ref receives the chosen position so the caller can act on it after the
                    // drawer closes.
                    Ref.ObjectRef selected = (Ref.ObjectRef) target;
                    MainActivity activity = (MainActivity) argument;
                    Integer pos = (Integer) value;
                    // A null position throws NullPointerException here, before the Ref is
                    // overwritten.
                    pos.getClass();
                    selected.element = pos;
                    MainBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Close the drawer at the start gravity
                    DrawerLayout drawerLayout = binding.drawerLayout;
                    // Returns null when no drawer child has start gravity. That case goes to the
                    // throw helper below, so the return null after it is never reached.
                    View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
                    if (drawer != null) {
                        drawerLayout.closeDrawer(drawer);
                        return Unit.INSTANCE;
                    }
                    ThrowHelpers.throwIllegalArgument(DrawerLayout.gravityToString(Gravity.START), "No drawer view found with gravity ");
                    return null;
                }
                case 2:{
                    MainActivity activity = (MainActivity) target;
                    MaterialFade listener = (MaterialFade) argument;
                    Boolean lockedValue = (Boolean) value;
                    MainBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The delayed transition begins before any visibility change, so the changes
                    // below made under the toolbar's hierarchy are animated with the given fade.
                    androidx.transition.TransitionManager.beginDelayedTransition(binding.toolbar, listener);
                    // Unboxing means a null lock value throws NullPointerException after the
                    // transition has already begun.
                    boolean locked = lockedValue;
                    MainBinding containerBinding = activity.binding;
                    if (locked) {
                        if (containerBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        containerBinding.fragmentContainer.setVisibility(View.GONE);
                        MainBinding lockViewBinding = activity.binding;
                        if (lockViewBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        lockViewBinding.lockView.setVisibility(View.VISIBLE);
                        MainBinding drawerBinding = activity.binding;
                        if (drawerBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Mode 1 is DrawerLayout's locked-closed mode, so the drawer cannot be
                        // swiped open while the lock view covers the content.
                        drawerBinding.drawerLayout.setDrawerLockMode(1);
                        MainBinding addButtonBinding = activity.binding;
                        if (addButtonBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        addButtonBinding.addButton.setVisibility(View.GONE);
                        MainBinding fabBinding = activity.binding;
                        if (fabBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        fabBinding.fab.setVisibility(View.GONE);
                    } else {
                        if (containerBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        containerBinding.fragmentContainer.setVisibility(View.VISIBLE);
                        MainBinding lockViewBinding = activity.binding;
                        if (lockViewBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        lockViewBinding.lockView.setVisibility(View.GONE);
                        MainBinding drawerBinding = activity.binding;
                        if (drawerBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Mode 0 unlocks the drawer again so it can be opened once content is
                        // shown.
                        drawerBinding.drawerLayout.setDrawerLockMode(0);
                        MainBinding addButtonBinding = activity.binding;
                        if (addButtonBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View addButton = addButtonBinding.addButton;
                        NavController navController = activity.navController;
                        if (navController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("navController");
                            throw null;
                        }
                        androidx.navigation.NavDestination currentEntry = navController.getCurrentDestination();
                        // The add button comes back only on the Notes destination. With no current
                        // destination, or any other destination, it stays GONE.
                        addButton.setVisibility(currentEntry != null && currentEntry.getId() == R.id.Notes ? View.VISIBLE : View.GONE);
                        MainBinding fabBinding = activity.binding;
                        if (fabBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View fab = fabBinding.fab;
                        NavController fabNavController = activity.navController;
                        if (fabNavController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("navController");
                            throw null;
                        }
                        androidx.navigation.NavDestination fabEntry = fabNavController.getCurrentDestination();
                        // The fab follows the same rule, so after unlocking both controls appear
                        // only on the Notes screen.
                        fab.setVisibility(fabEntry != null && fabEntry.getId() == R.id.Notes ? View.VISIBLE : View.GONE);
                    }
                    return Unit.INSTANCE;
                }
                case 3:{
                    ListAdapter holder = (LabelListAdapter) target;
                    SelectLabels activity = (SelectLabels) argument;
                    List labels = (List) value;
                    // The null second argument means no commit callback. The empty-text toggle
                    // below runs right away, not after the diff is applied.
                    holder.submitList(labels, null);
                    if (labels.isEmpty()) {
                        SelectLabelsBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.emptyText.setVisibility(View.VISIBLE);
                    } else {
                        SelectLabelsBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // INVISIBLE keeps the empty text's layout space, unlike the GONE used
                        // elsewhere in this class.
                        binding.emptyText.setVisibility(View.INVISIBLE);
                    }
                    return Unit.INSTANCE;
                }
                case 4:{
                    DialogInterface dialog = (DialogInterface) target;
                    SelectLabels activity = (SelectLabels) argument;
                    // Unboxing means a null result throws NullPointerException.
                    boolean success = (Boolean) value;
                    if (success) {
                        dialog.dismiss();
                    } else {
                        // On failure the dialog is left open, so the user can change the label and
                        // try again.
                        Toast.makeText(activity, R.string.label_exists, Toast.LENGTH_LONG).show();
                    }
                    return Unit.INSTANCE;
                }
                case 5:{
                    Settings fragment = (Settings) target;
                    Uri uri = (Uri) argument;
                    char[] password = (char[]) value;
                    // Calling getClass on the password rejects null before a coroutine is
                    // launched.
                    password.getClass();
                    // The coroutine runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed. getViewLifecycleOwner throws
                    // IllegalStateException if no view exists yet.
                    coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), null, (scope, continuation) -> new EncryptedBackupExport(0, fragment, null, password, uri).invokeSuspend(continuation), 3);
                    return Unit.INSTANCE;
                }
                case 6:{
                    Fragment fragment = (Settings) target;
                    RemoteBackup request = (RemoteBackup) argument;
                    char[] password = (char[]) value;
                    // Restore works like case 5 but has no null check on the password. A null
                    // reaches DriveRestoreTask unchanged.
                    coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), null, new DriveRestoreTask(fragment, password, request, null, 2), 3);
                    return Unit.INSTANCE;
                }
                case 7:{
                    BaseNoteDao daoImpl = (BaseNoteDao) target;
                    BaseNote note = (BaseNote) argument;
                    SQLiteConnection db = (SQLiteConnection) value;
                    db.getClass();
                    // Delegates to the insert adapter, which binds the note and returns the new
                    // row id.
                    return daoImpl.adapter.insertAndReturnId(db, note);
                }
                case 8:{
                    String sql = (String) target;
                    androidx.biometric.LambdaCallback callback = (androidx.biometric.LambdaCallback) argument;
                    SQLiteConnection db = (SQLiteConnection) value;
                    db.getClass();
                    // Statement lifetime is tied to this block. The finally closes it even if
                    // binding or stepping throws.
                    SQLiteStatement statement = db.prepare(sql);
                    try {
                        ((Function1) callback.target).invoke(statement);
                        // Reads column 0 of the first row and narrows the long to int. When the
                        // query returns no row, the result is 0.
                        return statement.step() ? (int) statement.getLong(0) : 0;
                    } finally {
                        statement.close();
                    }
                }
                case 9:{
                    BaseNoteDao daoImpl = (BaseNoteDao) target;
                    ArrayList notes = (ArrayList) argument;
                    SQLiteConnection db = (SQLiteConnection) value;
                    db.getClass();
                    EntityBinder adapter = daoImpl.entityAdapter;
                    List insertedIds = kotlin.collections.CollectionsKt.createListBuilder();
                    // nullif(?, 0) stores a bound id of 0 as SQL NULL instead of 0. OR ABORT makes
                    // a constraint violation throw out of step.
                    SQLiteStatement statement = db.prepare("INSERT OR ABORT INTO `BaseNote` (`id`,`type`,`folder`,`color`,`title`,`pinned`,`timestamp`,`labels`,`body`,`spans`,`items`,`images`,`audios`,`reminder`,`notebookId`,`wallpaperName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    try {
                        for (Object noteObj : notes) {
                            if (noteObj != null) {
                                // One prepared statement serves every note. It is bound, stepped
                                // and reset each time, and reset is what allows the next bind to
                                // run.
                                adapter.bind(statement, noteObj);
                                statement.step();
                                statement.reset();
                                // Reads the row id right after this step on the same connection,
                                // before the next insert can change it.
                                long rowId = com.bumptech.glide.StorageUtils.lastInsertRowId(db);
                                insertedIds.add(Long.valueOf(rowId));
                            } else {
                                // A null entry adds -1 so the returned list keeps the same
                                // positions as the input. For example, [a, null, b] yields [idA,
                                // -1, idB].
                                insertedIds.add(Long.valueOf(-1L));
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            // Closes the statement with the original throwable kept as the primary
                            // error. A failure in close is only added as suppressed.
                            AutoCloseableKt.closeFinally(statement, th);
                        }
                    }
                    AutoCloseableKt.closeFinally(statement, null);
                    return kotlin.collections.CollectionsKt.build(insertedIds);
                }
                case 10:{
                    DataTasks daoImpl = (DataTasks) target;
                    ArrayList entities = (ArrayList) argument;
                    SQLiteConnection db = (SQLiteConnection) value;
                    db.getClass();
                    // Only a null check. The label encoding below is done inline, not through this
                    // adapter.
                    daoImpl.entityAdapter.getClass();
                    // id is both set and matched, so each row keeps its id and only labels
                    // changes. Example: an entity with id 7 binds 7 to parameters 1 and 3.
                    SQLiteStatement statement = db.prepare("UPDATE OR ABORT `BaseNote` SET `id` = ?,`labels` = ? WHERE `id` = ?");
                    try {
                        for (Object item : entities) {
                            LabelUpdate entity = (LabelUpdate) item;
                            if (entity != null) {
                                statement.getClass();
                                long id = entity.id;
                                statement.bindLong(1, id);
                                ArrayList labels = entity.labels;
                                // Labels become a JSON array string, for example ["work","home"],
                                // which is then encrypted with the "labels" context before
                                // binding.
                                String encoded = new JSONArray(labels).toString();
                                encoded.getClass();
                                PinSecurity pinSec = PinSecurity.INSTANCE;
                                String encryptedLabels = pinSec.encrypt(encoded, "labels");
                                statement.bindText(2, encryptedLabels);
                                statement.bindLong(3, id);
                                statement.step();
                                statement.reset();
                                // The affected-row count is read but not used, so an update that
                                // matches no row passes silently.
                                com.bumptech.glide.StorageUtils.changes(db);
                            } else {
                                // Null entries are skipped without any trace in the result, unlike
                                // case 9, which records -1.
                                continue;
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            AutoCloseableKt.closeFinally(statement, th);
                        }
                    }
                    AutoCloseableKt.closeFinally(statement, null);
                    return Unit.INSTANCE;
                }
                case 11:{
                    LabelDaoImpl daoImpl = (LabelDaoImpl) target;
                    ArrayList labels = (ArrayList) argument;
                    SQLiteConnection db = (SQLiteConnection) value;
                    db.getClass();
                    EntityBinder adapter = daoImpl.entityAdapter;
                    // OR IGNORE means a row that would break a constraint is skipped without
                    // error, so a batch with repeats does not fail.
                    SQLiteStatement statement = db.prepare("INSERT OR IGNORE INTO `Label` (`value`) VALUES (?)");
                    try {
                        for (Object labelObj : labels) {
                            if (labelObj != null) {
                                // The statement is reset after each step so the same prepared
                                // insert can be rebound for the next label.
                                adapter.bind(statement, labelObj);
                                statement.step();
                                statement.reset();
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            AutoCloseableKt.closeFinally(statement, th);
                        }
                    }
                    AutoCloseableKt.closeFinally(statement, null);
                    return Unit.INSTANCE;
                }
                case 12:{
                    LabelDaoImpl daoImpl = (LabelDaoImpl) target;
                    Label label = (Label) argument;
                    SQLiteConnection db = (SQLiteConnection) value;
                    db.getClass();
                    EntityBinder adapter = daoImpl.labelAdapter;
                    // OR ABORT makes a constraint violation throw, unlike the batch insert in case
                    // 11. A single rejected label therefore reaches the caller as an exception.
                    SQLiteStatement statement = db.prepare("INSERT OR ABORT INTO `Label` (`value`) VALUES (?)");
                    try {
                        adapter.bind(statement, label);
                        // Run once, so no reset is needed before closing.
                        statement.step();
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            AutoCloseableKt.closeFinally(statement, th);
                        }
                    }
                    AutoCloseableKt.closeFinally(statement, null);
                    return Unit.INSTANCE;
                }
                case 13:{
                    // target is the new name and argument the old one. Swapping them at
                    // construction would rename in the opposite direction.
                    String newLabel = (String) target;
                    String oldLabel = (String) argument;
                    SQLiteConnection db = (SQLiteConnection) value;
                    db.getClass();
                    // Only the Label table changes here. Label lists stored inside BaseNote rows
                    // are not touched by this statement.
                    SQLiteStatement statement = db.prepare("UPDATE Label SET value = ? WHERE value = ?");
                    try {
                        statement.bindText(1, newLabel);
                        statement.bindText(2, oldLabel);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return Unit.INSTANCE;
                }
                case 14:{
                    NotebookFolderDao daoImpl = (NotebookFolderDao) target;
                    NotebookFolderData notebook = (NotebookFolderData) argument;
                    SQLiteConnection db = (SQLiteConnection) value;
                    db.getClass();
                    // Same pattern as case 7, for notebook rows.
                    return daoImpl.adapter.insertAndReturnId(db, notebook);
                }
                case 15:{
                    androidx.lifecycle.LiveData holder = (LiveDataHolder) target;
                    FunctionBase transform = (FunctionBase) argument;
                    List input = (List) value;
                    // Rejects a null list before the transform runs.
                    input.getClass();
                    // LiveData.setValue must run on the main thread, so this callback has to be
                    // invoked there.
                    holder.setValue(((Function1) transform).invoke(input));
                    return Unit.INSTANCE;
                }
                case 16:{
                    // Checks a 4-digit PIN against the stored "salt:hash" entry; 5 failures lock it for a minute
                    Context context = (androidx.activity.ComponentActivity) target;
                    String accessLabel = (String) argument;
                    String pin = (String) value;
                    pin.getClass();
                    boolean result = false;
                    // The entry under accessLabel holds Base64 salt and hash separated by a colon.
                    // The keys accessLabel+":until" and accessLabel+":attempts" in the same
                    // preferences file hold the lockout end and the failure count.
                    String storedHash = context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE).getString(accessLabel, null);
                    if (storedHash == null) {
                        // With no stored PIN the check fails without counting an attempt.
                        return false;
                    } else {
                        long delayUntil = context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE).getLong(accessLabel + ":until", 0L);
                        // Integer division floors the remaining time. Example: until 100000 and
                        // now 40500 give 59 seconds, so the call is refused. 999 ms left gives 0
                        // and is allowed.
                        long remainingSeconds = (delayUntil - SystemClock.elapsedRealtime()) / 1000;
                        // Once the lockout has passed, the difference is negative. It is clamped
                        // to zero so the check below lets the PIN through.
                        if (remainingSeconds < 0L) {
                            remainingSeconds = 0L;
                        }
                        if (remainingSeconds > 0L) {
                            return false;
                        } else if (pin.length() != 4) {
                            return false;
                        } else {
                            for (int i = 0; i < pin.length(); i++) {
                                char c = pin.charAt(i);
                                if (!Character.isDigit(c)) {
                                    return false;
                                }
                            }
                            // Splitting with limit 0 keeps every piece. Any count other than two,
                            // such as "a:b:c" or no colon at all, is rejected without counting an
                            // attempt.
                            List parts = StringsKt.split(storedHash, new char[]{':'}, false, 0);
                            if (parts.size() != 2) {
                                return false;
                            } else {
                                boolean valid = false;
                                try {
                                    // Malformed Base64 makes decode throw
                                    // IllegalArgumentException. The catch below turns that into a
                                    // failed attempt, not an exception.
                                    byte[] salt = Base64.decode((String) parts.get(0), Base64.NO_WRAP);
                                    byte[] expected = Base64.decode((String) parts.get(1), Base64.NO_WRAP);
                                    byte[] actual = PinStore.derivePbkdf2Key(pin, salt);
                                    // MessageDigest.isEqual compares arrays in time that does not
                                    // depend on where they first differ.
                                    valid = MessageDigest.isEqual(expected, actual);
                                    // The derived key is zeroed as soon as it has been compared.
                                    Arrays.fill(actual, 0, actual.length, (byte) 0);
                                } catch (IllegalArgumentException ex) {
                                    valid = false;
                                }
                                if (valid) {
                                    // A correct PIN clears both the failure count and any lockout.
                                    // apply writes asynchronously.
                                    context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE)
                                            .edit()
                                            .remove(accessLabel + ":attempts")
                                            .remove(accessLabel + ":until")
                                            .apply();
                                } else {
                                    int attempts = context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE)
                                            .getInt(accessLabel + ":attempts", 0) + 1;
                                    // The fifth failure in a row resets the count to 0 and sets a
                                    // lockout 60000 ms ahead. Example: a stored 4 becomes 5, which
                                    // locks out for one minute.
                                    if (attempts >= 5) {
                                        context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE)
                                                .edit()
                                                .putInt(accessLabel + ":attempts", 0)
                                                .putLong(accessLabel + ":until", SystemClock.elapsedRealtime() + 60000L)
                                                .apply();
                                    } else {
                                        context.getSharedPreferences("notas_access_control", Context.MODE_PRIVATE)
                                                .edit()
                                                .putInt(accessLabel + ":attempts", attempts)
                                                .apply();
                                    }
                                }
                                result = valid;
                                return result;
                            }
                        }
                    }
                }
                case 17:{
                    androidx.activity.ComponentActivity activity = (androidx.activity.ComponentActivity) target;
                    Function1 clearFn = (Function1) argument;
                    String pin = (String) value;
                    pin.getClass();
                    TaggedCallback callback = new TaggedCallback(4);
                    // Opens a confirm-PIN dialog. PinListener gets the first PIN, clearFn and the
                    // activity, so it can compare the two entries when the dialog returns.
                    PinSecurity.showPinDialog(activity, R.string.confirm_pin, false, callback, null, new PinListener(pin, clearFn, activity, 4));
                    // Returns TRUE right away, before the dialog has any result.
                    return Boolean.TRUE;
                }
                default:{
                    ArrayList ids = (ArrayList) target;
                    NoteRepository repository = (NoteRepository) argument;
                    Cursor cursor = (Cursor) value;
                    // Only the id column is put into ids. The BaseNote built below always
                    // gets id 0, so a caller has to pair each note with the id at the same
                    // position in ids.
                    int idColumn = cursor.getColumnIndexOrThrow("id");
                    long idValue = cursor.getLong(idColumn);
                    ids.add(idValue);
                    // Only a null check. The repository is not used any further while mapping this
                    // row.
                    repository.getClass();
                    // Shared empty list used when the images or audios column is missing.
                    List emptyList = kotlin.collections.EmptyList.INSTANCE;
                    // Required columns use getColumnIndexOrThrow, so a query without any of them
                    // fails with IllegalArgumentException.
                    int typeColumn = cursor.getColumnIndexOrThrow("type");
                    String typeStr = cursor.getString(typeColumn);
                    int folderColumn = cursor.getColumnIndexOrThrow("folder");
                    String folderStr = cursor.getString(folderColumn);
                    int colorColumn = cursor.getColumnIndexOrThrow("color");
                    String colorStr = cursor.getString(colorColumn);
                    int titleColumn = cursor.getColumnIndexOrThrow("title");
                    String titleStr = cursor.getString(titleColumn);
                    int pinnedColumn = cursor.getColumnIndexOrThrow("pinned");
                    int pinnedInt = cursor.getInt(pinnedColumn);
                    int timestampColumn = cursor.getColumnIndexOrThrow("timestamp");
                    long timestampLong = cursor.getLong(timestampColumn);
                    int labelsColumn = cursor.getColumnIndexOrThrow("labels");
                    String labelsStr = cursor.getString(labelsColumn);
                    int bodyColumn = cursor.getColumnIndexOrThrow("body");
                    String bodyStr = cursor.getString(bodyColumn);
                    int spansColumn = cursor.getColumnIndexOrThrow("spans");
                    String spansStr = cursor.getString(spansColumn);
                    int itemsColumn = cursor.getColumnIndexOrThrow("items");
                    String itemsStr = cursor.getString(itemsColumn);
                    boolean pinnedBool;
                    // Only 0 and 1 are accepted. Any other stored value throws
                    // IllegalArgumentException, and the return null after it is never reached.
                    switch (pinnedInt) {
                        case 0:
                            pinnedBool = false;
                            break;
                        case 1:
                            pinnedBool = true;
                            break;
                        default:
                            Intrinsics.throwIllegalArgument("pinned must be 0 or 1");
                            return null;
                    }
                    // valueOf throws IllegalArgumentException for a name with no matching
                    // constant, and NullPointerException for a SQL NULL.
                    NoteType type = NoteType.valueOf(typeStr);
                    Folder folder = Folder.valueOf(folderStr);
                    NoteColor color = NoteColor.valueOf(colorStr);
                    List labels = com.bumptech.glide.NoteFieldUtils.decodeLabels(labelsStr);
                    List spans = com.bumptech.glide.NoteFieldUtils.decodeSpans(spansStr);
                    ArrayList items = com.bumptech.glide.NoteFieldUtils.decodeItems(itemsStr);
                    // Optional columns use getColumnIndex, which returns -1 when absent. This lets
                    // queries that leave these columns out still map to a note.
                    int imagesColIdx = cursor.getColumnIndex("images");
                    List imagesList = imagesColIdx != -1 ? com.bumptech.glide.NoteFieldUtils.decodeImages(cursor.getString(imagesColIdx)) : emptyList;
                    int audiosColIdx = cursor.getColumnIndex("audios");
                    List audiosList = audiosColIdx != -1 ? com.bumptech.glide.NoteFieldUtils.decodeAudios(cursor.getString(audiosColIdx)) : emptyList;
                    int reminderColIdx = cursor.getColumnIndex("reminder");
                    // The reminder is null when its column is missing or holds SQL NULL. Only
                    // other values are decoded.
                    Reminder reminderObj = reminderColIdx != -1 && !cursor.isNull(reminderColIdx) ? com.bumptech.glide.NoteFieldUtils.decodeReminder(cursor.getString(reminderColIdx)) : null;
                    int notebookIdColIdx = cursor.getColumnIndex("notebookId");
                    Object notebookIdColumn = (notebookIdColIdx == -1) ? null : java.lang.Integer.valueOf(notebookIdColIdx);
                    // notebookId falls back to 0 when the column is not in the cursor.
                    long notebookId = notebookIdColumn == null ? 0L : cursor.getLong(((Number) notebookIdColumn).intValue());
                    int wallpaperColIdx = cursor.getColumnIndex("wallpaperName");
                    Object wallpaperColumn = (wallpaperColIdx == -1) ? null : java.lang.Integer.valueOf(wallpaperColIdx);
                    // wallpaperName falls back to an empty string when the column is missing or
                    // NULL, so the note never holds a null name.
                    String wallpaperName = (wallpaperColumn == null || cursor.isNull(((Number) wallpaperColumn).intValue())) ? "" : cursor.getString(((Number) wallpaperColumn).intValue());
                    // Every note built here has id 0. The real id exists only in the ids list, at
                    // the same position.
                    return new BaseNote(0L, type, folder, color, titleStr, pinnedBool, timestampLong, labels, bodyStr, spans, items, imagesList, audiosList, reminderObj, notebookId, wallpaperName);
                }
            }
        } catch (Throwable th) {
            // rethrow itself throws, so this throw statement never runs. It only satisfies the
            // compiler that the block ends.
            throw rethrow(th);
        }
    }

    // Lets checked exceptions, such as JSONException from the field codecs, pass through h.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is, checked
        // or not. The RuntimeException return type exists only so callers can write throw
        // rethrow(t).
        throw (T) thrown;
    }

    /**
     * General constructor. target and argument must match the types that the case for classId
     * casts them to, or invoke fails with ClassCastException.
     */
    public ActionHandler(int classId, Object target, Object argument) {
        this.classId = classId;
        this.target = target;
        this.argument = argument;
    }
}
