/*
 * Suspend block that does label work without suspending. After rethrowing any failure it was
 * resumed with, it either inserts the Label through the Label DAO or, for kind 2, deletes the
 * named label and removes it from every note.
 */
package app.notes.dao;

import app.backup2.NoteRepository;
import app.coroutine.Continuation;
import app.soltadex.room.Label;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import com.bumptech.glide.RoomUtils;

import kotlin.Unit;

/**
 * Label work of the label screens, by kind. 3 and 5 add the Label and return whether it was new;
 * 2 deletes the label named by the String and takes it off every note.
 */
public final class LabelCoroutine extends SuspendLambdaBase {
    public final NoteRepository repository;
    public final Object label;
    public final int kind;

    public LabelCoroutine(NoteRepository repository, Object label, Continuation completion, int kind) {
        super(2, completion);
        this.repository = repository;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new LabelCoroutine(repository, label, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        AppUtils.propagateExecutionError(result);
        LabelDaoImpl labels = repository.database.getObservableDao();
        // Every kind other than 2 is an insert, and its Boolean becomes the block's result.
        if (kind != 2) {
            return labels.insert((Label) label);
        }
        String name = (String) label;
        // Both calls are wrapped in one runInTransaction, grouping the label delete with the
        // rewrite of the notes' label lists.
        return RoomUtils.runInTransaction(repository.database, connection -> {
            labels.delete(name);
            repository.baseNoteDao.renameLabelInNotes(name, null);
            return Unit.INSTANCE;
        });
    }
}
