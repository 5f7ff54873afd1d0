package app.viewmodel;

import android.app.Application;

import app.backup2.NoteRepository;

/**
 * The view model of the label picker: NoteRepository under the name that screen uses.
 */
public final class LabelStore extends NoteRepository {
    public LabelStore(Application application) {
        super(application);
    }
}
