/*
 * Builds the labels screen on the select-labels layout with its toolbar hidden. onCreateView
 * inflates the binding, and onViewCreated wires the adapter, the add button and an observer of the
 * label DAO. onDestroyView drops the binding, so the binding exists only while the view does. Row
 * taps and the add dialog's Save both pass this fragment to helper actions, LabelDialogAction and
 * TaggedClickListener kind 6, which do the editing.
 */
package com.welvera.soltadex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rocla.notas.R;

import java.util.List;

import actions.LambdaObserver;
import app.adapters.LabelListAdapter;
import app.backup.LabelDialogAction;
import app.backup.LabelsOwnerSupplier;
import app.backup2.NoteRepository;
import app.holder.InputHolder;
import app.holder.SelectLabelsBinding;
import app.listeners.TaggedClickListener;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The labels screen: the labels in name order, each edited on a tap or deleted with its button,
 * and a button for a new one. Its model is the activity's NoteRepository.
 */
public final class Labels extends Fragment {

    /**
     * Resolved on the first getValue and cached after that. In ViewModelLazy's argument order,
     * supplier kind 0 gives the store and kind 1 gives the factory.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NoteRepository.class), new LabelsOwnerSupplier(this, 0), new LabelsOwnerSupplier(this, 1));
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the view does not
     * exist.
     */
    private SelectLabelsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = SelectLabelsBinding.inflate(inflater);
        binding.toolbar.setVisibility(View.GONE);
        return binding.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SelectLabelsBinding views = binding;
        // The adapter starts with no rows, and the observer below fills it.
        LabelListAdapter adapter = new LabelListAdapter(null);
        // A row tap passes the label's name and list position, boxed, to a new LabelDialogAction
        // together with this fragment.
        adapter.onRow = (name, index) -> new LabelDialogAction(this, (String) name, (Integer) index).invoke();
        views.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        views.recyclerView.setAdapter(adapter);
        views.addButton.setOnClickListener(button -> addLabel());
        NoteRepository repository = (NoteRepository) viewModel.getValue();
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // callback never runs against a cleared binding.
        repository.database.getObservableDao().observeValues().observe(getViewLifecycleOwner(), new LambdaObserver(0, labels -> {
            adapter.submitList((List) labels, null);
            // The empty text shows only for an empty list. INVISIBLE rather than GONE keeps its
            // space in the layout.
            views.emptyText.setVisibility(((List) labels).isEmpty() ? View.VISIBLE : View.INVISIBLE);
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void onDestroyView() {
        // Fragment checks mCalled after onDestroyView returns; setting it here stands in for the
        // base call.
        mCalled = true;
        binding = null;
    }

    private void addLabel() {
        InputHolder input = InputHolder.inflate(mLayoutInflater);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(R.string.add_label);
        // P.mView makes the inflated input layout the dialog's custom content.
        builder.P.mView = input.rootView;
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.save, null);
        // Save is wired once shown, so a refused name leaves the dialog open.
        AlertDialog dialog = builder.show();
        // Save runs TaggedClickListener kind 6 with the input and this fragment. It receives the
        // dialog and BUTTON_POSITIVE, the same arguments the dialog would pass to its own
        // listener.
        dialog.controller.mButtonPositive.setOnClickListener(button -> new TaggedClickListener(6, input, this).onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        // Focus goes to the input so typing can start at once.
        input.input.requestFocus();
    }
}
