/*
 * Saves one slider value as a suspend lambda. When the constructor gets no completion, it records
 * the value in the preferences' lastGiven map on the calling thread. invokeSuspend later calls
 * save, which stores whatever lastGiven then holds for that slider.
 */
package app.notes.dao;

import app.backup2.NoteRepository;
import app.coroutine.Continuation;
import app.prefs.SliderPreference;
import app.suspend.SuspendLambdaBase;
import app.util.AppUtils;

import kotlin.Unit;

/**
 * Saves a slider setting's new value.
 */
public final class SliderSaveTask extends SuspendLambdaBase {
    public final NoteRepository repository;
    public final SliderPreference setting;
    public final int value;

    public SliderSaveTask(NoteRepository repository, SliderPreference setting, int value, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.setting = setting;
        this.value = value;
        // The slider makes each step's update on the main thread, in order; its copies come later.
        if (completion == null) {
            repository.preferences.lastGiven.put(setting, value);
        }
    }

    @Override
    public Continuation create(Continuation completion, Object result) {
        // The copy receives completion, so it records lastGiven again only if that completion is
        // null.
        return new SliderSaveTask(repository, setting, value, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        AppUtils.propagateExecutionError(result);
        // save stores lastGiven's entry rather than value, so tasks that finish out of order still
        // leave the slider's last step stored.
        repository.preferences.save(setting, value);
        return Unit.INSTANCE;
    }
}
