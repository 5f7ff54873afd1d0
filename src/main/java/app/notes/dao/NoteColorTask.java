/*
 * Suspend block that never suspends. After rethrowing any failure it was resumed with, it calls
 * BaseNoteDao.updateColor with the ids and colour and completes with Unit. create copies the
 * captured arguments into a fresh instance for each start.
 */
package app.notes.dao;

import app.backup2.NoteRepository;
import app.coroutine.Continuation;
import app.soltadex.room.NoteColor;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import kotlin.Unit;

/**
 * Gives the notes with these ids the colour (kind 3, the only one).
 */
public final class NoteColorTask extends SuspendLambdaBase {
    public final NoteRepository repository;
    public final long[] ids;
    public final NoteColor color;
    public final int kind;

    public NoteColorTask(NoteRepository repository, long[] ids, NoteColor color, Continuation completion, int kind) {
        super(2, completion);
        this.repository = repository;
        this.ids = ids;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new NoteColorTask(repository, ids, color, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        AppUtils.propagateExecutionError(result);
        // updateColor opens its own transaction.
        repository.baseNoteDao.updateColor(ids, color);
        return Unit.INSTANCE;
    }
}
