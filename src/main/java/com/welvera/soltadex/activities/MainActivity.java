/*
 * Hosts the drawer screens and routes the selection toolbar's actions to the shared
 * NoteRepository. A drawer tap only records the chosen destination; the drawer listener navigates
 * once the drawer has closed. onResume recomputes the lock state from PinStore, and the locked
 * LiveData's observer drives both the lock view and the add buttons, which is why navigate sets
 * that value again. Notebooks open through openNotebook, which changes currentFolderId on the
 * model, and protected ones go through requestPassword, which tries biometrics before a password
 * dialog.
 */
package com.welvera.soltadex.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import actions.LambdaObserver;
import adapters.ColorAdapter;
import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import app.listeners.BaseActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.rocla.notas.R;
import com.welvera.soltadex.fragments.Archived;
import com.welvera.soltadex.fragments.Deleted;
import com.welvera.soltadex.fragments.Labels;
import com.welvera.soltadex.fragments.Notes;
import com.welvera.soltadex.fragments.Search;
import com.welvera.soltadex.fragments.Settings;

import app.backup2.NoteRepository;
import app.binding.MainBinding;
import app.handlers.TaggedCallback;
import app.dialogs.DialogTask;
import app.dialogs.SheetDialogHelper;
import app.holder.ColorPickerBinding;
import app.holder.MultiStateHolder;
import app.listeners.ActivityStoreSupplier;
import app.listeners.MainMenuUpdater;
import app.listeners.MenuItemClickListener;
import app.listeners.NoteExportLabelsJob;
import app.listeners.NotebookActionSupplier;
import app.listeners.PasswordDialogHandler;
import app.listeners.ShareOrViewAction;
import app.lock.PinPromptAction;
import app.lock.PinStore;
import app.notes.actions.ActionHandler;
import app.soltadex.room.BaseNote;
import app.soltadex.room.Folder;
import app.soltadex.room.NotebookFolderData;
import app.util.AppUtils;
import app.viewmodel.ActionMode;
import app.views.DialogClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import com.google.android.material.transition.MaterialFade;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The launcher: the drawer of destinations (the notes lists, labels, search, settings), the
 * toolbar whose title opens the notebooks sheet and which holds the actions on the selected notes,
 * and the add buttons. Its model is the NoteRepository that the fragments it shows share.
 */
public final class MainActivity extends BaseActivity {

    /**
     * The request code that wallpaperPicker starts the picker with and onActivityResult checks, so
     * both sides rely on this one constant.
     */
    private static final int REQUEST_WALLPAPER = 30;

    public static int state;

    public MainBinding binding;
    public NavController navController;
    /**
     * Built on the first getValue through getModel; the two suppliers give the store and the
     * factory, so every getModel call returns the same NoteRepository while that store lives.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NoteRepository.class), new ActivityStoreSupplier(this, 1), new ActivityStoreSupplier(this, 0));
    /** Whether the lists are hidden behind the lock view: an app PIN is set and not entered yet. */
    public final MutableLiveData locked = new MutableLiveData();

    /** The notebook whose wallpaper is being picked. */
    public long wallpaperFolderId;
    /** Opens the picker for content of the given MIME type. */
    public final ActivityResultLauncher wallpaperPicker = input ->
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType((String) input), REQUEST_WALLPAPER);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to be inflated and set as content before any of its views are used
        // below.
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.drawerLayout);
        navController = new NavController(this, R.id.FragmentContainer);

        // A drawer row stores its destination and closes the drawer; the screen changes once it
        // is closed.
        Ref.ObjectRef chosen = new Ref.ObjectRef();
        ActionHandler onItem = new ActionHandler(1, chosen, this);
        for (int i = 0; i < binding.navigationView.getChildCount(); i++) {
            // Each direct child of the navigation view is a row whose view id doubles as the
            // destination id that navigate and the drawer listener compare with R.id.Notes.
            binding.navigationView.getChildAt(i).setOnClickListener(row -> onItem.invoke(row.getId()));
        }
        binding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the drawer without tapping a row leaves chosen null, so nothing changes.
                if (chosen.element != null) {
                    // Notes shows every note again, as at the start, not the notebook last opened.
                    if ((Integer) chosen.element == R.id.Notes) {
                        getModel().currentFolderId.setValue(-1L);
                    }
                    navigate((Integer) chosen.element);
                    // Cleared so a later close of the drawer, for example by a swipe, does not
                    // navigate to the same screen again.
                    chosen.element = null;
                }
            }
        });
        binding.toolbar.setNavigationOnClickListener(button -> binding.drawerLayout.openDrawer(Gravity.START));
        // The notebooks sheet runs in a coroutine tied to the activity's lifecycle, so it is
        // cancelled if the activity is destroyed.
        binding.title.setOnClickListener(title -> coroutines.CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), null,
                (scope, continuation) -> DialogTask.Companion.showFolders(this, (Continuation) continuation), 3));
        binding.fab.setOnClickListener(button -> startActivity(new Intent(this, TakeNote.class)));
        binding.addButton.setOnClickListener(button -> startActivity(new Intent(this, MakeList.class)));

        // The observer runs on every locked value, including values set again with no change,
        // which navigate relies on.
        locked.observe(this, new LambdaObserver(0, new ActionHandler(2, this, new MaterialFade())));
        setupSelectionMenu();
        // Tapping the lock view asks again, so after a cancelled prompt the user still has a way
        // in.
        binding.lockView.setOnClickListener(view -> unlock());
        // Recreated (a new theme or language), the screen shows the destination it showed.
        navigate(savedInstanceState != null ? savedInstanceState.getInt("destination", R.id.Notes) : R.id.Notes);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "destination", the key onCreate reads back when the activity is recreated.
        outState.putInt("destination", navController.getCurrentDestination().getId());
    }

    // The toolbar's actions on the selected notes; MainMenuUpdater shows those that fit them.
    private void setupSelectionMenu() {
        // The selection actions are items of the toolbar's own menu, so they appear beside the
        // title rather than in a separate action bar.
        binding.toolbar.inflateMenu(R.menu.selection);
        Menu menu = binding.toolbar.getMenu();
        MainMenuUpdater updater = new MainMenuUpdater(menu, this, menu.findItem(R.id.Pin), menu.findItem(R.id.AddLabels),
                menu.findItem(R.id.ChangeColor), menu.findItem(R.id.Copy), menu.findItem(R.id.More), menu.findItem(R.id.Archive),
                menu.findItem(R.id.Restore), menu.findItem(R.id.Delete), menu.findItem(R.id.Share), menu.findItem(R.id.EmptyTrash),
                menu.findItem(R.id.Unarchive), menu.findItem(R.id.DeleteForever));
        ActionMode selection = getModel().selection;
        // count is the number of selected notes; at 0 the screen title comes back and the toolbar
        // title is cleared so no stale count remains.
        selection.count.observe(this, new LambdaObserver(0, count -> {
            updater.invoke(count);
            // While notes are selected, their count stands in the toolbar instead of the screen's name.
            binding.title.setVisibility((Integer) count == 0 ? View.VISIBLE : View.GONE);
            if ((Integer) count == 0) {
                binding.toolbar.setTitle(null);
            }
            return Unit.INSTANCE;
        }));
        // The labels job is given only the first selected note.
        onItem(R.id.AddLabels, () -> coroutines.CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new NoteExportLabelsJob(this, selection.getFirstNote(), null, 3), 3));
        onItem(R.id.ChangeColor, this::pickColor);
        onItem(R.id.Copy, () -> {
            BaseNote note = selection.getFirstNote();
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(note.title, NoteRepository.toText(note)));
            selection.clear(true);
        });
        // The loop index becomes the NotebookActionSupplier's action number: 0 goes with ExportPdf
        // and 3 with ExportTxt, so reordering the array changes which export each item runs.
        int[] exports = {R.id.ExportPdf, R.id.ExportHtml, R.id.ExportJson, R.id.ExportTxt};
        for (int i = 0; i < exports.length; i++) {
            menu.findItem(exports[i]).setOnMenuItemClickListener(new MenuItemClickListener(new NotebookActionSupplier(this, i), 0));
        }
        onItem(R.id.MoveToNotebook, () -> SheetDialogHelper.moveSelectedNotes(this));
        onItem(R.id.Archive, () -> getModel().moveSelected(Folder.ARCHIVED));
        // Restore from the bin and Unarchive both send notes back to Folder.NOTES.
        onItem(R.id.Restore, () -> getModel().moveSelected(Folder.NOTES));
        onItem(R.id.Unarchive, () -> getModel().moveSelected(Folder.NOTES));
        onItem(R.id.Delete, () -> getModel().moveSelected(Folder.DELETED));
        // The method reference evaluates getModel() once, here, and binds that repository.
        onItem(R.id.DeleteForever, getModel()::deleteSelectedForever);
        onItem(R.id.EmptyTrash, getModel()::emptyTrash);
        onItem(R.id.Share, () -> {
            StringBuilder text = new StringBuilder();
            for (Object note : selection.selectedNotes.values()) {
                // Notes are separated by a blank line: notes A and B give A, an empty line, then
                // B.
                text.append(text.length() > 0 ? "\n\n" : "").append(NoteRepository.toText((BaseNote) note));
            }
            // A null chooser title leaves the system's default.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString()), null));
            selection.clear(true);
        });
    }

    private void onItem(int id, Runnable action) {
        // Returning true marks the click as handled.
        binding.toolbar.getMenu().findItem(id).setOnMenuItemClickListener(item -> {
            action.run();
            return true;
        });
    }

    // The colour picker of the note screen; the colour picked goes to the selected notes.
    private void pickColor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.change_color);
        AlertDialog dialog = builder.create();
        ColorPickerBinding picker = ColorPickerBinding.inflate(getLayoutInflater());
        ((RecyclerView) picker.list).setAdapter(new ColorAdapter(new MultiStateHolder(0, dialog, this)));
        picker.button.setOnClickListener(new DialogClickListener(4, dialog, this));
        // The picker view is put straight on the dialog's controller after create; a false
        // mViewSpacingSpecified keeps the default spacing around it.
        dialog.controller.mView = picker.root;
        dialog.controller.mViewSpacingSpecified = false;
        dialog.show();
    }

    /** Offers an exported file: Share sends it to another app, View opens it in one. */
    public final void share(File file, String mimeType) {
        // The authority is the package name plus ".provider" and must match the app's declared
        // FileProvider; package a.b gives a.b.provider.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.P.mTitle = file.getName();
        builder.setPositiveButton(R.string.share, (dialog, which) -> new ShareOrViewAction(this, uri, mimeType, 0).invoke());
        // The neutral button is set through the builder's params directly, beside the usual
        // positive and negative setters.
        builder.P.mNeutralButtonText = getText(R.string.view);
        builder.P.mNeutralButtonListener = (dialog, which) -> new ShareOrViewAction(this, uri, mimeType, 1).invoke();
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The previous state is kept so that only a change from unlocked to locked raises the
        // prompt at once.
        boolean wasLocked = Boolean.TRUE.equals(locked.getValue());
        // Locked while a PIN exists and PinStore.unlocked is still false; unlock sets that static
        // flag, so it stays set after this activity is gone.
        locked.setValue(PinStore.hasPin(this) && !PinStore.unlocked);
        // Asked once as the lock begins; after a cancel the lock view asks again.
        if (!wasLocked && Boolean.TRUE.equals(locked.getValue())) {
            unlock();
        }
    }

    /** Asks for the app PIN, by biometrics first where they are on; the right one shows the lists. */
    public final void unlock() {
        // The biometric path and the PIN prompt share this callback, so either success sets the
        // flag and hides the lock view the same way.
        Function0 onUnlocked = () -> {
            PinStore.unlocked = true;
            locked.setValue(false);
            return Unit.INSTANCE;
        };
        PinPromptAction prompt = new PinPromptAction(this, new TaggedCallback(4), PinStore.APP_KEY, onUnlocked);
        if (AppUtils.isBiometricEnabled(this, PinStore.APP_KEY)) {
            // prompt is passed as the fallback, so failed or declined biometrics lead to the PIN
            // prompt.
            AppUtils.authenticate(this, getString(R.string.biometric_unlock), onUnlocked, prompt);
        } else {
            prompt.invoke();
        }
    }

    // The image picked for a notebook's wallpaper (request 30).
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancel, or a result without a Uri are ignored.
        if (requestCode == REQUEST_WALLPAPER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // wallpaperFolderId is read when the result arrives, so it has to be set before
            // wallpaperPicker is launched.
            coroutines.CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(this), null, (scope, continuation) -> app.listeners.WallpaperImportCoroutineKt.importFolderWallpaper(this,
                    data.getData(), wallpaperFolderId, (Continuation) continuation), 3);
        }
    }

    /** Shows the screen of a drawer destination (R.id.Notes, Archived, Deleted, Labels, Search, Settings). */
    public final void navigate(int id) {
        // Any id other than the five named, R.id.Notes included, gives the Notes fragment.
        Fragment fragment = id == R.id.Archived ? new Archived() : id == R.id.Deleted ? new Deleted() : id == R.id.Labels ? new Labels()
                : id == R.id.Search ? new Search() : id == R.id.Settings ? new Settings() : new Notes();
        getModel().selection.clear(false);
        navController.navigate(id, fragment);
        // Removes any notebook wallpaper left from the previous screen.
        binding.fragmentContainer.setBackground(null);
        // The title is copied from the drawer row with the same id, so each destination needs a
        // TextView row carrying that id.
        binding.title.setText(((TextView) binding.navigationView.findViewById(id)).getText());
        // The lock observer (ActionHandler 2) also shows the add buttons on the Notes screen only.
        if (locked.getValue() != null) {
            // Setting the same value runs the lock observer again for the new screen.
            locked.setValue(locked.getValue());
        }
    }

    public final NoteRepository getModel() {
        return (NoteRepository) viewModel.getValue();
    }

    /**
     * Shows the notes of the notebook with this id, on the Notes screen: -1 all notes, 0 those in
     * no notebook. A given name becomes the title; folder tells a real notebook from those two.
     * No wallpaper shows behind them; SheetDialogHelper.openFolder then sets a notebook's own.
     */
    public final void openNotebook(boolean folder, String name, long id) {
        // Navigating only from another screen keeps the current Notes fragment; navigating would
        // also clear the selection and reset the title, which the next lines then override.
        if (navController.getCurrentDestination().getId() != R.id.Notes) {
            navigate(R.id.Notes);
        }
        if (name != null) {
            // A null name keeps the title already shown, such as the one navigate just set.
            binding.title.setText(name);
        }
        binding.fragmentContainer.setBackground(null);
        getModel().currentFolderId.setValue(id);
    }

    /** A text field with the given hint inside its layout; first the layout, second the field. */
    public final Pair createInputField(int hint, boolean password) {
        TextInputLayout layout = new TextInputLayout(this);
        TextInputEditText input = new TextInputEditText(this);
        input.setHint(hint);
        input.setSingleLine(true);
        if (password) {
            // The password variation hides the typed characters and only works combined with
            // TYPE_CLASS_TEXT.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Returning both lets callers place and mark errors on the layout and read the text from
        // the field.
        return new Pair(layout, input);
    }

    /** The view with the side margins of a dialog's content. */
    public final LinearLayout wrapInLayout(View view) {
        // 20 dp at the sides, half that on top, none at the bottom: at density 2 that is 40 px
        // sides and 20 px top.
        int margin = (int) (20 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setPadding(margin, margin / 2, margin, 0);
        layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Asks for the notebook's password and runs onUnlocked once it is right. The dialog stays
     * open on a wrong password. With biometrics, a notebook whose biometric unlock is on asks for
     * them first, and for the password when they fail or are declined.
     */
    public final void requestPassword(NotebookFolderData folder, Function0 onUnlocked, boolean biometrics) {
        // Biometric unlock is keyed per notebook as "folder:" plus its id, for example
        // "folder:12".
        if (biometrics && AppUtils.isBiometricEnabled(this, "folder:" + folder.id)) {
            Function0 password = () -> {
                // The fallback calls this method again with biometrics off, so it goes straight to
                // the password dialog and cannot loop.
                requestPassword(folder, onUnlocked, false);
                return Unit.INSTANCE;
            };
            AppUtils.authenticate(this, folder.name, onUnlocked, password);
            return;
        }
        Pair field = createInputField(R.string.password, true);
        TextInputLayout inputLayout = (TextInputLayout) field.getFirst();
        TextInputEditText input = (TextInputEditText) field.getSecond();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.P.mTitle = folder.name;
        builder.P.mView = wrapInLayout(inputLayout);
        builder.setNegativeButton(R.string.cancel, null);
        // No listener is given here; the real one is set in the show listener so that a click does
        // not close the dialog by itself.
        builder.setPositiveButton(R.string.continue_, null);
        AlertDialog dialog = builder.create();
        // The button exists only once the dialog shows; its own listener keeps the dialog open.
        dialog.setOnShowListener(shown -> {
            Button button = dialog.controller.mButtonPositive;
            // The handler receives the field, its layout, the button, the dialog, onUnlocked and
            // the notebook, which is all it is given to check the entry and finish.
            button.setOnClickListener(new PasswordDialogHandler(input, inputLayout, this, button, dialog, onUnlocked, folder));
        });
        dialog.show();
    }
}
