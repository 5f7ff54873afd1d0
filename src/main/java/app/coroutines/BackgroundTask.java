/*
 * A suspend lambda chosen by kind and run through SuspendLambdaBase. create makes a fresh copy for
 * each launch. invokeSuspend is called first and then again on every resumption. Kinds 10 and 11
 * call openLinkedNote on the owner straight away. Kind 0 uses label to remember that the source
 * was already called, so on the resume call it passes the result to the consumer.
 */
package app.coroutines;

import com.welvera.soltadex.activities.TakeNote;

import app.coroutine.Continuation;
import app.notes.dao.NoteLink;
import app.suspend.KotlinContinuation;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Pair;

/**
 * Work launched in an activity's lifecycle scope. Kind 10 opens the note a "rose://note/ID" link
 * points at (target is the ("note", id) pair), kind 11 opens a picked linked note (target is its
 * NoteLink). Kind 0 waits for a suspending source and hands what it gives to a consumer.
 */
public final class BackgroundTask extends SuspendLambdaBase {
    public final int kind;
    public final Object owner;
    public final Object target;
    // the step reached: 1 once the source of kind 0 has been called
    public int label;

    /**
     * The owner is typed BaseNoteActivity, but invokeSuspend casts it to TakeNote, so kinds 10 and
     * 11 need a TakeNote.
     */
    public BackgroundTask(app.listeners.BaseNoteActivity takeNote, Object target, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.owner = takeNote;
        this.target = target;
    }

    public BackgroundTask(Function1 source, Function1 consumer, Continuation completion) {
        super(2, completion);
        this.kind = 0;
        this.owner = source;
        this.target = consumer;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        if (kind == 0) {
            return new BackgroundTask((Function1) owner, (Function1) target, completion);
        }
        return new BackgroundTask((app.listeners.BaseNoteActivity) owner, target, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // If result carries a failure, it is rethrown here before any step runs.
        AppUtils.propagateExecutionError(result);
        switch (kind) {
            case 0:
                // On the first call, label moves to 1 and the source runs. If it suspends, the
                // marker goes back up. The resume call then skips this block and finds the
                // source's value in result.
                if (label == 0) {
                    label = 1;
                    // the source is a kotlin suspend function of no argument
                    result = ((Function1) owner).invoke(KotlinContinuation.of(this));
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return result;
                    }
                }
                ((Function1) target).invoke(result);
                break;
            case 10:
                ((TakeNote) owner).openLinkedNote(((Number) ((Pair) target).getSecond()).longValue());
                break;
            // Every kind other than 0 and 10 lands here and casts target to NoteLink.
            default:
                ((TakeNote) owner).openLinkedNote((NoteLink) target);
                break;
        }
        return Unit.INSTANCE;
    }
}
