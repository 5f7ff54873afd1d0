/*
 * Suspend block that renames a label, then updates the notes, inside one outer runInTransaction.
 * If the Label DAO refuses because newName is already taken, the notes are left alone and false is
 * returned.
 */
package app.notes.dao;

import app.backup2.NoteRepository;
import app.coroutine.Continuation;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import com.bumptech.glide.RoomUtils;

/**
 * Renames the label oldName to newName, in the Label table and on every note (kind 5, the only
 * one). Returns false, changing nothing, when a label named newName exists.
 */
public final class LabelRenameTask extends SuspendLambdaBase {
    public final NoteRepository repository;
    public final String oldName;
    public final String newName;
    public final int kind;

    public LabelRenameTask(NoteRepository repository, String oldName, String newName, Continuation completion, int kind) {
        super(2, completion);
        this.repository = repository;
        this.oldName = oldName;
        this.newName = newName;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new LabelRenameTask(repository, oldName, newName, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        AppUtils.propagateExecutionError(result);
        return RoomUtils.runInTransaction(repository.database, connection -> {
            // The notes are changed only after the Label rename succeeded, so they never take a
            // name the Label table refused.
            if (!repository.database.getObservableDao().rename(oldName, newName)) {
                return false;
            }
            repository.baseNoteDao.renameLabelInNotes(oldName, newName);
            return true;
        });
    }
}
