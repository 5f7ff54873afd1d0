/*
 * Suspend lambda that stores one string value under a StoredSetting through the repository's
 * preferences; it finishes in one step and never suspends.
 */
package app.viewmodel;

import app.backup2.NoteRepository;
import app.coroutine.Continuation;
import app.storage.StoredSetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.suspend.SuspendLambdaBase;

/**
 * Suspend block that saves a list setting chosen on the Settings screen.
 */
public final class SaveSettingCoroutine extends SuspendLambdaBase implements Function2 {
    public final NoteRepository repository;
    public final StoredSetting setting;
    public final String value;

    public SaveSettingCoroutine(NoteRepository repository, StoredSetting setting, String value, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.setting = setting;
        this.value = value;
    }

    @Override
    public Continuation create(Continuation completion, Object scope) {
        // The scope argument is not kept; only the completion changes between copies.
        return new SaveSettingCoroutine(repository, setting, value, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Saves synchronously on whatever thread runs the lambda, then returns Unit at once.
        repository.preferences.save(setting, value);
        return Unit.INSTANCE;
    }
}
