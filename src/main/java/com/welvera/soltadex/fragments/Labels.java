package com.welvera.soltadex.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.u_2;
import androidx.lifecycle.o0;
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

/**
 * The labels screen: the labels in name order, each edited on a tap or deleted with its button,
 * and a button for a new one. Its model is the activity's NoteRepository.
 */
public final class Labels extends u_2 {

    public final o0 viewModel = new o0(Reflection.getOrCreateKotlinClass(NoteRepository.class), new LabelsOwnerSupplier(this, 0), new LabelsOwnerSupplier(this, 1));
    private SelectLabelsBinding binding;

    @Override
    public View A(LayoutInflater inflater, ViewGroup container) {
        binding = SelectLabelsBinding.inflate(inflater);
        binding.toolbar.setVisibility(View.GONE);
        return binding.rootView;
    }

    @Override
    public void M(View view, Bundle savedInstanceState) {
        SelectLabelsBinding views = binding;
        LabelListAdapter adapter = new LabelListAdapter(null);
        adapter.onRow = (name, index) -> new LabelDialogAction(this, (String) name, (Integer) index).invoke();
        views.recyclerView.setLayoutManager(new LinearLayoutManager(Q()));
        views.recyclerView.setAdapter(adapter);
        views.addButton.setOnClickListener(button -> addLabel());
        NoteRepository repository = (NoteRepository) viewModel.getValue();
        repository.database.getObservableDao().observeValues().e(p(), new LambdaObserver(0, labels -> {
            adapter.b.b((List) labels, null);
            views.emptyText.setVisibility(((List) labels).isEmpty() ? View.VISIBLE : View.INVISIBLE);
            return Unit.INSTANCE;
        }));
    }

    @Override
    public void C() {
        H = true;
        binding = null;
    }

    private void addLabel() {
        InputHolder input = InputHolder.inflate(O);
        n4.b_2 builder = new n4.b_2(Q());
        builder.m(R.string.add_label);
        builder.f_3.view = input.rootView;
        builder.j(R.string.cancel, null);
        builder.k(R.string.save, null);
        // Save is wired once shown, so a refused name leaves the dialog open.
        f.i_2 dialog = builder.f();
        dialog.g.i.setOnClickListener(button -> new TaggedClickListener(6, input, this).onClick(dialog, DialogInterface.BUTTON_POSITIVE));
        input.input.requestFocus();
    }
}
