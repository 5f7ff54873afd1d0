/*
 * Continues a dialog flow once its first step is done. invoke always treats first as Settings and
 * asks for the password without checking kind. It passes second on inside an ActionHandler of kind
 * 6, which carries the flow on after the password.
 */
package app.callbacks;

import app.notes.actions.ActionHandler;

import com.welvera.soltadex.fragments.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Continuation of a dialog, by kind. 6: Drive access was granted for restoring the backup in
 * second, so its password is asked for next.
 */
public class TaggedCallback implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        Settings settings = (Settings) first;
        settings.showPasswordDialog(false, new ActionHandler(6, settings, second));
        return Unit.INSTANCE;
    }
}
