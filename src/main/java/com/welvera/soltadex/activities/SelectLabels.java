package com.welvera.soltadex.activities;

import android.os.Bundle;

import androidx.fragment.app.x_2;
import androidx.lifecycle.o0;

import app.holder.SelectLabelsBinding;
import app.viewmodel.LabelStore;

/**
 * Picks the labels of a note; its model is a LabelStore.
 */
public final class SelectLabels extends x_2 {

    public final o0 viewModel = new o0(o6.o_2.a(LabelStore.class), this::f, this::c);
    public SelectLabelsBinding binding;
    /** The labels checked; it starts as the extra SELECTED_LABELS and is the result. */
    public java.util.ArrayList<String> selectedLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectLabelsBinding.inflate(getLayoutInflater());
        setContentView(binding.rootView);
    }
}
