/*
 * Drives one note's editing session around a shared NoteViewModel. onCreate inflates the binding,
 * gives a new note this screen's type, and opens the note from the intent, through a PIN or
 * biometric prompt when PinStore holds one for it. loadViews, setupToolbar, setupMenu and
 * setupObservers wire fields, toolbar, menu and LiveData observers to the model, and edits reach
 * onContentChanged, which marks the note dirty only once initialized is set. In onActivityResult,
 * file work runs on the IO dispatcher and model updates hop back to the main thread. Back and
 * onStop both start NoteExitCoroutine.
 */
package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.ImageAdapter;

import app.backup2.NoteViewModel;
import app.binding.NoteBinding;
import coroutines.CoroutineUtils;
import app.images.ImageDecoders;
import app.lock.PinPromptAction;
import app.lock.PinStore;
import app.lock.SecureMediaFiles;
import app.soltadex.room.Audio;
import app.soltadex.room.Image;
import app.soltadex.room.NoteColor;
import app.soltadex.room.NoteType;
import app.util.AppUtils;

import com.rocla.notas.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import com.google.android.material.transition.MaterialFade;

/**
 * The screen that edits one note, shared by TakeNote and MakeList (the type the listeners take).
 * It loads the note named by the long extra "SelectedBaseNote" (none for a new
 * note) into its NoteViewModel (OpenLinkedNoteJob.kt), shows and follows it, and saves it when the
 * user leaves (NoteExitCoroutine). Its toolbar, sheet and footer are run by the listeners here.
 */
public abstract class BaseNoteActivity extends BaseActivity {
    /**
     * Fetched lazily from this activity's ViewModelStore with the default factory, so the same
     * model outlives a recreate, which reload depends on.
     */
    private final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NoteViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory);
    /**
     * Fixed by the subclass, and copied into the model only for a new note.
     */
    public final NoteType type;
    public NoteBinding binding;
    public MenuItem pinItem;
    /** Set once the screen shows the loaded note; later model changes count as edits. */
    public boolean initialized;
    /** Whether there are edits not yet saved. */
    public boolean dirty;
    /**
     * Whether the search bar is open; onExpandedChanged and the actionRequested observer read it.
     */
    public boolean expanded;
    /** True once the note has loaded; false after a failed load. */
    public boolean loaded;
    /**
     * Created in loadViews and used by showImages, so loadViews has to run before setupObservers.
     */
    private ImageAdapter imageAdapter;
    /**
     * Main-looper handler whose posts run after the messages already queued, which is how
     * initialized gets set late.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    protected BaseNoteActivity(NoteType type) {
        this.type = type;
    }

    /**
     * The first call creates or fetches the model, and later calls return the same one.
     */
    public final NoteViewModel getModel() {
        return (NoteViewModel) viewModel.getValue();
    }

    public final NoteViewModel viewModel() {
        return getModel();
    }

    public final NoteBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NoteBinding.inflate(getLayoutInflater());
        setContentView(binding.container);
        // A note that is not new keeps whatever type its model already holds.
        if (getModel().isNewNote) {
            getModel().type = type;
        }
        long id = getIntent().getLongExtra("SelectedBaseNote", 0L);
        // Wrapped as a Function0 so the same opener can run directly or be handed to the PIN
        // prompt and biometric check as their success action.
        Function0 open = () -> {
            launch((scope, continuation) -> OpenLinkedNoteJobKt.openNoteInActivity(this, id, (kotlin.coroutines.Continuation) continuation));
            return kotlin.Unit.INSTANCE;
        };
        // A locked note loads once its PIN, or biometrics where they are on, is given; a cancel
        // closes the screen.
        if (getModel().needsLoad && PinStore.hasNote(this, id)) {
            String key = PinStore.noteKey(id);
            // The arguments are the cancel action, the PinStore key, then open for success.
            PinPromptAction prompt = new PinPromptAction(this, (Function0) () -> {
                finish();
                return kotlin.Unit.INSTANCE;
            }, key, open);
            if (AppUtils.isBiometricEnabled(this, key)) {
                AppUtils.authenticate(this, getString(R.string.biometric_unlock), open, prompt);
            } else {
                prompt.invoke();
            }
        } else {
            // Runs for unlocked notes and also when the model needs no load, so a recreated screen
            // does not ask for the PIN again.
            open.invoke();
        }
    }

    /** Runs a suspend block in this screen's lifecycle scope. */
    public final void launch(Function2 block) {
        // lifecycleScope is cancelled when the activity is destroyed, so blocks launched here stop
        // with the screen; that is why onStop's save uses the model's scope.
        CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), null, block, 3);
    }

    /** The text an app shared with ACTION_SEND becomes the new note. */
    public void handleSharedNote() {
        // A missing subject or text becomes an empty string, and the body's whole range, 0 to its
        // current length, is replaced rather than appended to.
        Intent intent = getIntent();
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
        getModel().title = subject != null ? subject : "";
        getModel().body.replace(0, getModel().body.length(), text != null ? text : "");
    }

    /** Puts the model's title in its field; TakeNote adds the body and MakeList the items. */
    public void loadViews() {
        binding.title.setText(getModel().title);
        // Added after setText, so putting the stored title in the field does not itself count as
        // an edit.
        binding.title.addTextChangedListener(new FieldWatcher(this, 0));
        // Paints the background once, before the colour observer is attached.
        applyColor((NoteColor) getModel().color.getValue(), null);
        // A tapped image opens the viewer at it.
        imageAdapter = new ImageAdapter(getApplication(), getModel().imageRoot, androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), new NoteMenuHandler(this, 5));
        binding.imageList.setLayoutManager(new LinearLayoutManager(this));
        binding.imageList.setAdapter(imageAdapter);
    }

    public void setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(new NoteToolbarClickHandler(this, 0));
        binding.expandIcon.setOnClickListener(new NoteToolbarClickHandler(this, 1));
        // As in the actions sheet, only a note offers search.
        binding.expandIcon.setVisibility(type == NoteType.NOTE ? View.VISIBLE : View.GONE);
        binding.searchInput.addTextChangedListener(new FieldWatcher(this, 2));
        binding.searchInput.setOnEditorActionListener(new EditorActionListener(0, this));
        // The model finds the next match, while the previous-match button goes through
        // NoteMenuHandler instead.
        binding.searchNext.setOnClickListener(view -> getModel().onSearch());
        binding.searchPrevious.setOnClickListener(view -> new NoteMenuHandler(this, 1).invoke(view));
        binding.reminderText.setOnClickListener(new NoteToolbarClickHandler(this, 2));
    }

    public void setupMenu() {
        android.view.Menu menu = binding.toolbar.getMenu();
        // Kept so setupObservers can hand it to the pinned observer; setupMenu must run first, or
        // that observer gets null.
        pinItem = com.bumptech.glide.NoteFieldUtils.addMenuItem(menu, R.string.pin, R.drawable.pin, new NoteMenuHandler(this, 2));
        com.bumptech.glide.NoteFieldUtils.addMenuItem(menu, R.string.share, R.drawable.share, new NoteMenuHandler(this, 10));
        com.bumptech.glide.NoteFieldUtils.addMenuItem(menu, R.string.note_actions, R.drawable.more, new NoteMenuHandler(this, 0));
    }

    public void setupObservers() {
        NoteViewModel model = getModel();
        // Each CallbackAdapter takes a kind code plus the object it works with: a fade, a date
        // formatter or the pin item.
        model.modified.observe(this, new CallbackAdapter(0, this, new MaterialFade()));
        model.reminder.observe(this, new CallbackAdapter(1, this, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)));
        model.pinned.observe(this, new CallbackAdapter(4, this, pinItem));
        model.color.observe(this, new LiveDataObserver(this, 0));
        model.images.observe(this, this::showImages);
        model.focusEvent.observe(this, value -> new NoteMenuHandler(this, 3).invoke(value));
        model.audios.observe(this, value -> showAudios((List) value));
        model.actionRequested.observe(this, value -> {
            // Ignored when the bar is already open; otherwise the expand icon's own click handler
            // opens it, as a tap would.
            if ((Boolean) value && !expanded) {
                binding.expandIcon.performClick();
            }
        });
        // After the loaded values, which the load posts: its own resume can pass them while a
        // window waits for its next frame, and they would then count as edits.
        main.post(() -> initialized = getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
    }

    private void showImages(Object images) {
        // The adapter's list is refilled in place and redrawn whole, not diffed.
        imageAdapter.items.clear();
        imageAdapter.items.addAll((List) images);
        imageAdapter.notifyDataSetChanged();
        binding.imageList.setVisibility(imageAdapter.items.isEmpty() ? View.GONE : View.VISIBLE);
        // INTELLIGENT depends on the first image, so every images change repaints the background.
        if (getModel().color.getValue() == NoteColor.INTELLIGENT) {
            applyColor(NoteColor.INTELLIGENT, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted like the one in setupObservers, and whichever runs last sets initialized. Here it
        // is true only while the loading view is visible and false otherwise, which stops edits
        // from being tracked.
        main.post(() -> initialized = binding.loadingView.getVisibility() == View.VISIBLE);
    }

    // The save runs in the model's scope, which the screen's end does not cancel.
    @Override
    protected void onStop() {
        super.onStop();
        // Nothing is saved unless edit tracking was on when the screen stopped.
        if (initialized) {
            CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(getModel()), null, new NoteExitCoroutine(this, null, 5), 3);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen stays open unless the exit coroutine finishes it.
        launch(new NoteExitCoroutine(this, null, 1));
    }

    public void exit() {
        finish();
    }

    /** Shows the note as stored again. */
    public void reload() {
        // Makes the recreated onCreate take the open path again; the model itself survives
        // recreate, so it has to be told.
        getModel().needsLoad = true;
        recreate();
    }

    // Activity calls this too, when the content view is set; only changes to a note on show count.
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (initialized) {
            dirty = true;
            getModel().modified.setValue(Boolean.TRUE);
        }
    }

    public void onNoteChanged() {
        // Attachment, label and wallpaper changes come through here into the same dirty tracking
        // as typing.
        onContentChanged();
    }

    /** Writes the pending edits now. */
    public void saveChanges() {
        // Cleared before the launch, so edits made while the save runs mark the note dirty again.
        dirty = false;
        launch((scope, continuation) -> getModel().saveNote((kotlin.coroutines.Continuation) continuation));
    }

    public void save() {
        saveChanges();
    }

    /** Nothing on this screen depends on the note's id yet. */
    public void onIdChanged() {
    }

    /** Collapsing the search bar clears the search highlight. */
    public void onExpandedChanged() {
        if (expanded) {
            binding.searchInput.requestFocus();
        } else {
            getModel().body.removeSpan(getModel().highlightSpan);
            getModel().actionRequested.setValue(Boolean.FALSE);
        }
    }

    public void share() {
        // Same handler as the toolbar's share entry, called with no view.
        new NoteMenuHandler(this, 10).invoke(null);
    }

    /** Opens the reminder dialog (ReminderDialog.kt) once notifications are allowed. */
    public void onNotificationsAllowed() {
        ReminderDialogKt.showReminderDialog(this);
    }

    /**
     * The note's background: its wallpaper when it has one, else its colour. INTELLIGENT takes the
     * average colour of the note's first image.
     */
    public void applyColor(NoteColor color, Object extra) {
        NoteViewModel model = getModel();
        // A wallpaper takes precedence over every colour, INTELLIGENT included.
        BlurredImageDrawable wallpaper = wallpaper(getApplication(), model.wallpaper);
        if (wallpaper != null) {
            binding.container.setBackground(wallpaper);
            return;
        }
        // Starts from the theme's colorSurface, with white passed as the default.
        int background = com.bumptech.glide.RoomUtils.themeColor(this, R.attr.colorSurface, Color.WHITE);
        List images = (List) model.images.getValue();
        // The images value must be non-null here, and an empty list leaves the surface colour.
        if (color == NoteColor.INTELLIGENT && !images.isEmpty()) {
            Bitmap image = ImageDecoders.decodeStored(getApplication(), new File(model.imageRoot, ((Image) images.get(0)).name));
            // An image that fails to decode also keeps the surface colour.
            if (image != null) {
                background = AppUtils.averageColor(image);
            }
        }
        binding.container.setBackgroundColor(background);
    }

    /** The wallpaper of this name as it shows behind a note or a notebook's notes; null for none. */
    public static BlurredImageDrawable wallpaper(Application application, String name) {
        // An empty name skips decoding; otherwise the file is read from the Wallpapers folder
        // under the media folder.
        Bitmap bitmap = name.isEmpty() ? null : ImageDecoders.decodeStored(application, new File(com.bumptech.glide.StorageUtils.mediaFolder(application, "Wallpapers"), name));
        // A file that does not decode also gives null, so callers fall back to colours.
        return bitmap == null ? null : new BlurredImageDrawable(bitmap, false);
    }

    // Request codes: 30 images and drawings, 31 image viewer (the images deleted there), 33 labels,
    // 34 audio recording, 35 audio player, 37 exact alarms and 74 wallpaper. Audio is handled with
    // its screens.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A kept recording comes back with no data: it waits in the cache's Temp.m4a.
        if (requestCode == 34 && resultCode == Activity.RESULT_OK) {
            addRecording();
        }
        // 37: back from the exact-alarm settings, which give no result.
        if (requestCode == 37 && getSystemService(android.app.AlarmManager.class).canScheduleExactAlarms()) {
            onNotificationsAllowed();
        }
        // Codes 34 and 37 are handled above because they carry no data; every case below needs
        // RESULT_OK and an intent.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 35) {
            // The player hands back the recording deleted there; its file goes with it.
            Audio audio = data.getParcelableExtra("AUDIO");
            // Copied first, so the LiveData receives a new list instead of its own list mutated.
            ArrayList<Audio> audios = new ArrayList<>((List<Audio>) getModel().audios.getValue());
            // remove relies on Audio.equals matching the returned parcel with the stored entry.
            audios.remove(audio);
            getModel().audios.setValue(audios);
            onNoteChanged();
            // Deletion of the file is queued only after the model stops listing it.
            AppUtils.startAttachmentDeleteService(getApplication(), new ArrayList<>(List.of(audio)));
        } else if (requestCode == 33) {
            ArrayList<String> labels = data.getStringArrayListExtra("SELECTED_LABELS");
            // A missing extra leaves the labels unchanged.
            if (labels != null) {
                getModel().labels.setValue(labels);
                onNoteChanged();
            }
        } else if (requestCode == 74 && data.getData() != null) {
            importWallpaper(data.getData());
        } else if (requestCode == 30) {
            addImages(data);
        } else if (requestCode == 31 && data.hasExtra("DELETED_IMAGES")) {
            ArrayList images = new ArrayList((List) getModel().images.getValue());
            // removeAll likewise relies on Image.equals between the returned parcels and the
            // stored entries.
            images.removeAll(data.getParcelableArrayListExtra("DELETED_IMAGES"));
            getModel().images.setValue(images);
            onNoteChanged();
        }
    }

    // The recording is kept encrypted under SecureMedia/Audios with its length; a failed one is
    // left out and said so.
    private void addRecording() {
        File recording = new File(getCacheDir(), "Temp.m4a");
        // A random name keeps recordings from overwriting one another.
        File target = new File(getModel().audioRoot, UUID.randomUUID() + ".m4a");
        launch((scope, continuation) -> kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), (ioScope, ioContinuation) -> {
            try (InputStream input = new FileInputStream(recording)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(recording.getPath());
                // The duration comes as milliseconds in a string, or as null, which is stored as
                // 0.
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                retriever.release();
                // Temp.m4a is deleted only after encryption succeeds, so a failure leaves it in
                // the cache and the note unchanged.
                SecureMediaFiles.encryptTo(getApplication(), input, target);
                recording.delete();
                Audio audio = new Audio(target.getName(), duration == null ? 0L : Long.parseLong(duration), System.currentTimeMillis());
                // LiveData.setValue must run on the main thread, hence this hop back from IO.
                runOnUiThread(() -> {
                    ArrayList<Audio> audios = new ArrayList<>((List<Audio>) getModel().audios.getValue());
                    audios.add(audio);
                    getModel().audios.setValue(audios);
                    onNoteChanged();
                });
            } catch (Exception e) {
                runOnUiThread(() -> android.widget.Toast.makeText(this, R.string.something_went_wrong, android.widget.Toast.LENGTH_LONG).show());
            }
            return kotlin.Unit.INSTANCE;
        }, (kotlin.coroutines.Continuation) continuation));
    }

    // The picked images (several come as clip data) or the drawing are kept under the note's image
    // folder and added to the note, which is saved; those that are no image are listed.
    private void addImages(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Clip data takes precedence, and the single data URI is used only when there is no clip.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            uris.add(data.getData());
        }
        // Read on the main thread, before the IO block starts.
        File folder = getModel().imageRoot;
        launch((scope, continuation) -> kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), (ioScope, ioContinuation) -> {
            ArrayList<Image> added = new ArrayList<>();
            ArrayList<String> errors = new ArrayList<>();
            for (Uri uri : uris) {
                try {
                    added.add(ImageDecoders.store(getApplication(), uri, folder));
                } catch (Exception unreadable) {
                    // Only the last path segment of each failing URI is reported.
                    errors.add(uri.getLastPathSegment());
                }
            }
            runOnUiThread(() -> {
                if (!added.isEmpty()) {
                    ArrayList images = new ArrayList((List) getModel().images.getValue());
                    images.addAll(added);
                    getModel().images.setValue(images);
                    onNoteChanged();
                    // Unlike the other attachment changes here, new images are saved at once.
                    saveChanges();
                }
                if (!errors.isEmpty()) {
                    new NoteMenuHandler(this, 7).invoke(errors);
                }
            });
            return kotlin.Unit.INSTANCE;
        }, (kotlin.coroutines.Continuation) continuation));
    }

    /** One row per recording, its length; a tap opens it in the player. */
    private void showAudios(List<Audio> audios) {
        binding.audioList.removeAllViews();
        for (int i = 0; i < audios.size(); i++) {
            TextView row = new TextView(this);
            // duration is in milliseconds and formatElapsedTime takes seconds, so 95000 shows as
            // 01:35.
            row.setText(getString(R.string.audio) + "  " + DateUtils.formatElapsedTime(audios.get(i).duration / 1000));
            // Padding is in raw pixels, not scaled by density as addAction does.
            row.setPadding(0, 24, 0, 24);
            int index = i;
            // index is a per-iteration copy because the lambda cannot capture the changing i.
            row.setOnClickListener(view -> new NoteMenuHandler(this, 4).invoke(index));
            binding.audioList.addView(row);
        }
    }

    // The picked image is kept encrypted under SecureMedia/Wallpapers; a failed import keeps the
    // wallpaper as it was.
    private void importWallpaper(Uri uri) {
        launch((scope, continuation) -> kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), (ioScope, ioContinuation) -> {
            try {
                // Runs on IO, and the returned name is applied only on the main thread.
                String name = WallpaperImportCoroutineKt.saveWallpaper(this, uri);
                runOnUiThread(() -> {
                    getModel().wallpaper = name;
                    onNoteChanged();
                    // Repaints so the new wallpaper replaces the colour straight away.
                    applyColor((NoteColor) getModel().color.getValue(), null);
                });
            } catch (Exception e) {
                runOnUiThread(() -> android.widget.Toast.makeText(this, R.string.wallpaper_invalid, android.widget.Toast.LENGTH_LONG).show());
            }
            return kotlin.Unit.INSTANCE;
        }, (kotlin.coroutines.Continuation) continuation));
    }

    // 32 notifications and 36 the microphone: once allowed, the row that asked goes on.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was cancelled, and it is treated like a denial.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == 32) {
            onNotificationsAllowed();
        } else if (requestCode == 36) {
            new ActivityAction(this, 3).invoke();
        }
    }

    /** Adds a row of the note actions sheet: its icon and title; a tap closes the sheet and runs action. */
    public static void addAction(Activity activity, LinearLayout container, int textColor, Dialog dialog, int title, int icon, boolean destructive, Function0 action) {
        // Sizes are in dp times density: 12 dp at density 2.0 gives 24 px of padding.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        ImageView image = new ImageView(activity);
        image.setImageResource(icon);
        row.addView(image, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        TextView text = new TextView(activity);
        text.setText(title);
        text.setTextSize(16f);
        // Destructive rows ignore textColor and use a fixed colour.
        text.setTextColor(destructive ? 0xFFD32F2F : textColor);
        text.setPadding((int) (16 * density), 0, 0, 0);
        row.addView(text);
        row.setOnClickListener(view -> {
            // Dismissed first, so the action runs with the sheet already closed and can open
            // another dialog.
            dialog.dismiss();
            action.invoke();
        });
        container.addView(row);
    }

    /** Title (0), body (1) and search text (2) edits: the first two change the note. */
    private static final class FieldWatcher implements TextWatcher {
        private final BaseNoteActivity activity;
        private final int field;

        FieldWatcher(BaseNoteActivity activity, int field) {
            this.activity = activity;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Search text only updates the model and never counts as an edit.
            if (field == 2) {
                activity.getModel().searchText = s.toString();
                return;
            }
            // Field 1 stores nothing here; its change is only reported through onContentChanged.
            if (field == 0) {
                activity.getModel().title = s.toString();
            }
            activity.onContentChanged();
        }
    }

    /** The body field's edits change the note; TakeNote watches its body with this. */
    protected final TextWatcher bodyWatcher() {
        return new FieldWatcher(this, 1);
    }
}
