/*
 * Pager over a note's images. onCreate loads them on the IO dispatcher into adapter.items, the
 * single list the toolbar actions use. shown() maps the visible page to an item. delete removes an
 * item, writes what remains back to the database, and adds it to the deleted list returned as the
 * result. Saving a copy keeps the image in copying while the document picker is open, and
 * onActivityResult then decrypts it into the chosen document off the main thread.
 */
package com.welvera.soltadex.activities;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.ImageAdapter;
import app.holder.ViewImageBinding;
import app.listeners.ActionClickListener;
import app.listeners.BaseActivity;
import app.listeners.PageIndicatorScrollListener;
import app.lock.SecureMediaFiles;
import app.notes.dao.BaseNoteDao;
import app.soltadex.room.Image;
import app.util.AppUtils;

import com.rocla.notas.R;
import com.welvera.soltadex.room.SoltadexDatabase;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The images of a note, one page each, with "page / total" in the toolbar; the toolbar shares,
 * saves a copy of or deletes the image shown. The note screen opens it for result 31 with the
 * note's id (SelectedBaseNote) and the page to show (POSITION); the images deleted here come back
 * in DELETED_IMAGES.
 */
public final class ViewImage extends BaseActivity {

    /**
     * Request code of the create-document picker; onActivityResult ignores any other code.
     */
    private static final int REQUEST_SAVE_COPY = 50;

    public ViewImageBinding binding;
    private LinearLayoutManager layoutManager;
    private ImageAdapter adapter;
    private BaseNoteDao dao;
    private File folder;
    private long noteId;
    /**
     * Every image deleted during this visit. The whole list is returned on each delete, so the
     * result is always cumulative.
     */
    private final ArrayList<Image> deleted = new ArrayList<>();
    // The image whose copy is being saved while the document picker is open.
    private Image copying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewImageBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        Application application = getApplication();
        noteId = getIntent().getLongExtra("SelectedBaseNote", 0L);
        dao = SoltadexDatabase.provider.getDatabase(application).getBaseNoteDao();
        folder = com.bumptech.glide.StorageUtils.mediaFolder(application, "Images");
        adapter = new ImageAdapter(application, folder, LifecycleOwnerKt.getLifecycleScope(this), null);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.mainListView.setLayoutManager(layoutManager);
        binding.mainListView.setAdapter(adapter);
        binding.mainListView.addOnScrollListener(new PageIndicatorScrollListener(layoutManager, binding, adapter));
        binding.toolbar.setNavigationOnClickListener(new ActionClickListener(3, this));
        binding.toolbar.inflateMenu(R.menu.view_image);
        binding.toolbar.setOnMenuItemClickListener(this::onToolbarItem);
        // Read before the background work starts, so the lambda captures a plain int.
        int position = getIntent().getIntExtra("POSITION", 0);
        inBackground(() -> {
            List images;
            try {
                images = dao.getImages(noteId);
            } catch (IllegalStateException noSuchNote) {
                // A note not saved yet, or deleted meanwhile, has no images to show.
                runOnUiThread(this::finish);
                return;
            }
            runOnUiThread(() -> {
                // The adapter is filled on the UI thread, and the scroll comes after the notify,
                // so the requested page already exists.
                adapter.items.addAll(images);
                adapter.notifyDataSetChanged();
                binding.mainListView.scrollToPosition(position);
            });
        });
    }

    private void inBackground(Runnable work) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            work.run();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The image of the page shown, or null while there is none. */
    private Image shown() {
        // The first child that is visible at all is taken as the page shown.
        View page = layoutManager.findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
        return page == null ? null : adapter.items.get(layoutManager.getPosition(page));
    }

    private boolean onToolbarItem(MenuItem item) {
        Image image = shown();
        if (image == null) {
            // With no page shown, for example while loading or with an empty list, the click is
            // not consumed.
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.Share) {
            try {
                // The stored file is encrypted, so a decrypted copy in the cache is shared
                // instead. The FileProvider URI with a read grant lets the receiving app open it.
                File plain = SecureMediaFiles.decryptToCache(getApplication(), new File(folder, image.name));
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", plain);
                Intent send = new Intent(Intent.ACTION_SEND).setType(image.mimeType).putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, null));
            } catch (Exception unreadable) {
                // Any failure to decrypt or build the URI shows a message instead of crashing.
                Toast.makeText(this, R.string.cant_load_image, Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.SaveCopy) {
            // Kept in a field because the picker's answer arrives later, in onActivityResult.
            copying = image;
            Intent create = new Intent(Intent.ACTION_CREATE_DOCUMENT).setType(image.mimeType)
                    .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_TITLE, image.name);
            startActivityForResult(create, REQUEST_SAVE_COPY);
        } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setMessage(R.string.delete_image_forever);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, (dialog, which) -> delete(image));
            builder.show();
        }
        return true;
    }

    /** Takes the image out of the note and deletes its file; the last one leaves the viewer. */
    private void delete(Image image) {
        adapter.items.remove(image);
        adapter.notifyDataSetChanged();
        // A snapshot is taken on the UI thread, so the background write does not see later changes
        // to adapter.items.
        ArrayList<Image> remaining = new ArrayList<>(adapter.items);
        Application application = getApplication();
        inBackground(() -> {
            // The note's image list is written first, and only then is deletion of the file
            // requested.
            dao.updateImages(noteId, remaining);
            AppUtils.startAttachmentDeleteService(application, new ArrayList<>(Collections.singletonList(image)));
        });
        deleted.add(image);
        // Set on every delete, so leaving at any point returns all the images deleted so far.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("DELETED_IMAGES", deleted));
        // Deleting the last image, such as one of one, closes the viewer because no page is left.
        if (remaining.isEmpty()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for the picker's code, a confirmed result with data, and an image noted in
        // copying.
        if (requestCode != REQUEST_SAVE_COPY || resultCode != RESULT_OK || data == null || copying == null) {
            return;
        }
        File source = new File(folder, copying.name);
        Uri target = data.getData();
        Application application = getApplication();
        inBackground(() -> {
            boolean saved;
            try (InputStream input = SecureMediaFiles.openDecrypted(application, source);
                 OutputStream output = getContentResolver().openOutputStream(target)) {
                // try-with-resources closes both streams, even when the copy fails.
                app.util2.AppUtils.copyStream(input, output, 8192);
                saved = true;
            } catch (Exception failed) {
                saved = false;
            }
            int message = saved ? R.string.image_saved : R.string.cant_load_image;
            // Shown on the UI thread with the application context, since the activity may be gone
            // by then.
            runOnUiThread(() -> Toast.makeText(application, message, Toast.LENGTH_LONG).show());
        });
    }
}
