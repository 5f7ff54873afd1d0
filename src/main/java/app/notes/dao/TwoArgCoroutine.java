package app.notes.dao;

import app.backup2.NoteRepository;
import app.coroutine.Continuation;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import com.bumptech.glide.RoomUtils;

/**
 * Renames the label first to second, in the Label table and on every note (kind 5, the only
 * one). Returns false, changing nothing, when a label named second exists.
 */
public final class TwoArgCoroutine extends SuspendLambdaBase {
    public final NoteRepository repository;
    public final String first;
    public final String second;
    public final int kind;

    public TwoArgCoroutine(NoteRepository repository, String first, String second, Continuation completion, int kind) {
        super(2, completion);
        this.repository = repository;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new TwoArgCoroutine(repository, first, second, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        AppUtils.propagateExecutionError(result);
        return RoomUtils.runInTransaction(repository.database, connection -> {
            if (!repository.database.getObservableDao().rename(first, second)) {
                return false;
            }
            repository.baseNoteDao.renameLabelInNotes(first, second);
            return true;
        });
    }
}
