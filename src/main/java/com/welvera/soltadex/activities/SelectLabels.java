/*
 * Picks labels for a note. selectedLabels is one list: the adapter shows its ticks from it, and
 * finish() returns it, whichever way the screen is left. The labels listed come from observing the
 * database's values through the NoteRepository model, so the list follows the database. The add
 * button opens a dialog whose save button is wired after show().
 */
package com.welvera.soltadex.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rocla.notas.R;

import java.util.ArrayList;

import actions.LambdaObserver;
import app.adapters.LabelListAdapter;
import app.holder.InputHolder;
import app.holder.SelectLabelsBinding;
import app.listeners.ActionClickListener;
import app.listeners.SelectionListener;
import app.listeners.TaggedClickListener;
import app.listeners.ViewModelSupplier;
import app.notes.actions.ActionHandler;
import app.backup2.NoteRepository;

import kotlin.jvm.internal.Reflection;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Picks the labels of a note: every label with its check box, ticked for those of the extra
 * SELECTED_LABELS, and a button for a new label. Leaving hands the ticked ones back under the same
 * extra. Its model is a NoteRepository.
 */
public final class SelectLabels extends FragmentActivity {

    /**
     * Created lazily for NoteRepository's class using this activity's two suppliers; the first
     * getValue creates or reuses the instance.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NoteRepository.class), new ViewModelSupplier(this, 1), new ViewModelSupplier(this, 0));
    public SelectLabelsBinding binding;
    /** The labels checked; it starts as the extra SELECTED_LABELS and is the result. */
    public ArrayList<String> selectedLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra("SELECTED_LABELS");
        // A missing extra starts with nothing ticked instead of null, because the adapter and
        // finish both use this list.
        selectedLabels = given != null ? given : new ArrayList<>();
        binding = SelectLabelsBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
        binding.toolbar.setNavigationOnClickListener(new ActionClickListener(2, this));
        LabelListAdapter adapter = new LabelListAdapter(selectedLabels);
        adapter.onChecked = new SelectionListener(0, adapter, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        NoteRepository store = (NoteRepository) viewModel.getValue();
        // The observer is tied to this activity's lifecycle, so the adapter gets each new set of
        // values only while the screen is alive.
        store.database.getObservableDao().observeValues().observe(this, new LambdaObserver(0, new ActionHandler(3, adapter, this)));
        binding.addButton.setOnClickListener(button -> {
            InputHolder input = InputHolder.inflate(getLayoutInflater());
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.add_label);
            // The inflated input becomes the dialog's custom view.
            builder.P.mView = input.rootView;
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.save, null);
            AlertDialog dialog = builder.show();
            // Wired after show() because a listener set through the builder would dismiss the
            // dialog on every press. Replacing the button's own click listener leaves closing to
            // TaggedClickListener.
            dialog.controller.mButtonPositive.setOnClickListener(view -> new TaggedClickListener(3, input, this).onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        });
    }

    @Override
    public void finish() {
        // Set here so every way out, toolbar or back, returns the ticked labels as RESULT_OK.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_LABELS", selectedLabels));
        super.finish();
    }
}
