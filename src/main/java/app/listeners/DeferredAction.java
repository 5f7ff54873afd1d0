/*
 * Runs one of six deferred operations, chosen by an action code, on an owner object and an
 * argument whose types depend on that code. Codes 0 to 4 perform UI or storage side effects and
 * return Unit; any other code treats the owner as a Regex and returns a match result or null.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.welvera.soltadex.activities.MainActivity;
import com.welvera.soltadex.activities.MakeList;
import com.welvera.soltadex.activities.PlayAudio;
import com.welvera.soltadex.audio.AudioPlayService;

import java.util.Set;
import java.util.regex.Matcher;

import lists.ItemAdapter;
import app.soltadex.room.BaseNote;
import holders.ItemViewHolder;
import app.backup2.NoteRepository;
import viewmodel.PinNotesJob;
import text.MatcherMatchResult;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class DeferredAction implements Function0 {

    public final Object arg;

    public final int action;
    public final Object owner;

    public DeferredAction(int action, Object owner, Object arg) {
        this.action = action;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        MatcherMatchResult noMatch = null;
        Unit unit = Unit.INSTANCE;
        Object arg = this.arg;
        Object owner = this.owner;
        switch (action) {
            case 0:
                MainActivity activity = (MainActivity) owner;
                BaseNote note = (BaseNote) arg;
                NoteRepository repository = activity.getModel();
                // The tapped note decides the new state for all selected notes: tapping a pinned
                // note unpins every selected note.
                boolean nextPinned = !note.pinned;
                // The ids are snapshotted into an array before the selection is cleared, so the
                // job still receives them.
                long[] selected = CollectionsKt.toLongArray((Set) repository.selection.ids);
                repository.selection.clear(false);
                repository.launch(new PinNotesJob(repository, selected, nextPinned, null));
                break;
            case 1:
                Context context = (MainActivity) owner;
                String type = (String) arg;
                // Records under the key "bio:" plus the type, in a private preferences file, that
                // biometric access is enabled; apply writes asynchronously.
                SharedPreferences.Editor editor = context.getSharedPreferences("notas_biometric_access", Context.MODE_PRIVATE).edit();
                editor.putBoolean("bio:".concat(type), true);
                editor.apply();
                break;
            case 2:
                Activity host = (BaseNoteActivity) owner;
                PendingAction callback = (PendingAction) arg;
                // FLAG_SECURE: keeps the window content out of screenshots and recents
                host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                // The callback runs only after the secure flag is set.
                callback.run();
                break;
            case 3:
                PlayAudio.attachService((PlayAudio) owner, (AudioPlayService) arg);
                break;
            case 4:
                ItemAdapter adapter = (ItemAdapter) owner;
                // The holder's item index is forwarded to the MakeList that owns the adapter.
                int position = ((ItemViewHolder) arg).itemIndex();
                MakeList makeList = (MakeList) adapter.owner;
                makeList.selectItem(position);
                break;

            default:
                Regex sanitizer = (Regex) owner;
                String input = (String) arg;
                Matcher match = sanitizer.toPattern().matcher(input);
                match.getClass();
                // find(0) scans from the start of the input; with no match the result is null
                // rather than Unit.
                return match.find(0) ? new MatcherMatchResult(match, input) : noMatch;
        }
        return unit;
    }
}
