/*
 * Sets or clears the pinned flag of a batch of notes from inside a coroutine. create builds a new
 * job with the same repository, ids and flag for each completion it is given, and ignores the
 * value passed with it. invokeSuspend first hands the incoming result to
 * AppUtils.propagateExecutionError, then writes every id in one updatePinned call and finishes
 * with Unit.
 */
package viewmodel;

import app.backup2.NoteRepository;
import app.coroutine.Continuation;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import kotlin.Unit;

/**
 * Pins, or unpins, the notes with these ids.
 */
public final class PinNotesJob extends SuspendLambdaBase {
    public final NoteRepository repository;
    public final long[] ids;
    public final boolean pinned;

    public PinNotesJob(NoteRepository repository, long[] ids, boolean pinned, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.ids = ids;
        this.pinned = pinned;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new PinNotesJob(repository, ids, pinned, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        AppUtils.propagateExecutionError(result);
        repository.baseNoteDao.updatePinned(ids, pinned);
        return Unit.INSTANCE;
    }
}
