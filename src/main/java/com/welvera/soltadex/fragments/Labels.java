package com.welvera.soltadex.fragments;

import androidx.fragment.app.u_2;
import androidx.lifecycle.o0;

import app.backup2.NoteRepository;

/**
 * The labels screen; its model is the activity's NoteRepository.
 */
public final class Labels extends u_2 {

    public final o0 viewModel = new o0(o6.o_2.a(NoteRepository.class), () -> P().f(), () -> P().c());
}
