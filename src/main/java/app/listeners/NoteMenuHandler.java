/*
 * A single Function1 that a BaseNoteActivity reuses as many callbacks: the mode fixed at
 * construction picks what invoke does. The modes build the note actions bottom sheet, step the
 * search highlight, toggle pinning, apply cursor focus events, open audio and image screens, react
 * to an id change, list failed images, launch a background task for text, flip an option flag, or
 * share the note. The type of the value argument depends on the mode: an Event for 3, an Integer
 * for 4 and 5, a List for 7 and a String for 8. The other modes ignore it. Each path returns
 * Unit.INSTANCE, except the two that reach throwNoWhenBranchMatched and then return null.
 */
package app.listeners;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.hardware.biometrics.BiometricManager;
import android.text.Editable;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ErrorAdapter;
import app.backup2.NoteViewModel;
import app.coroutines.BackgroundTask;
import app.events.Event;
import androidx.lifecycle.MutableLiveData;
import app.lock.PinStore;
import app.soltadex.room.Audio;
import app.soltadex.room.ChecklistItem;
import app.soltadex.room.NoteType;
import app.notes.actions.HighlightSpan;

import com.welvera.soltadex.activities.PlayAudio;
import com.welvera.soltadex.activities.ViewImage;
import com.rocla.notas.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.appcompat.app.AlertController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class NoteMenuHandler implements Function1 {
    public final int mode;
    public final BaseNoteActivity activity;

    public NoteMenuHandler(BaseNoteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The mode is never changed after construction, so one instance always runs the same branch. A
     * wrong value type for its mode fails at the cast with ClassCastException.
     */
    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0:
                // Builds the note actions bottom sheet
                BaseNoteActivity activity = (BaseNoteActivity) this.activity;
                BottomSheetDialog dialog = new BottomSheetDialog(activity);

                // Each colour comes from a theme attribute, with a literal int passed as the
                // second choice. The sheet background and SheetShowListener both use cardColor, so
                // they match.
                int cardColor = com.bumptech.glide.RoomUtils.themeColor(activity, R.attr.colorSurface, -657929);
                int textColor = com.bumptech.glide.RoomUtils.themeColor(activity, R.attr.colorOnSurface, -14935010);
                int spacing = 20;
                int rowHeight = 12;

                LinearLayout container = new LinearLayout(activity);
                container.setOrientation(LinearLayout.VERTICAL);
                // Spacing is given in dp and turned into pixels with the display density. At
                // density 2.0 the padding is 40 px on every side, and the bottom adds 24 px, for
                // 64 px.
                int padding = (int) (spacing * container.getResources().getDisplayMetrics().density);
                int bottomExtra = (int) (rowHeight * container.getResources().getDisplayMetrics().density);
                container.setPadding(padding, padding, padding, padding + bottomExtra);

                GradientDrawable bg = new GradientDrawable();
                bg.setColor(cardColor);
                float rad = 28.0f * container.getResources().getDisplayMetrics().density;
                // GradientDrawable reads the radii as x/y pairs in the order top-left, top-right,
                // bottom-right, bottom-left. Only the two top corners are rounded, because the
                // sheet rises from the bottom edge.
                bg.setCornerRadii(new float[]{rad, rad, rad, rad, 0f, 0f, 0f, 0f});
                container.setBackground(bg);

                TextView header = new TextView(activity);
                header.setText(activity.getString(R.string.note_actions));
                header.setTextColor(textColor);
                header.setTextSize(19f);
                header.setPadding(12, 0, 0, (int) (rowHeight * header.getResources().getDisplayMetrics().density));
                container.addView(header);

                // Rows show in the order addAction is called. Each ActivityAction code chooses
                // what its row runs, so the codes must stay distinct across this method.
                BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.labels, R.drawable.label, false, new ActivityAction(activity, 0));
                if (activity.getModel().type == NoteType.NOTE) {
                    BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.search, R.drawable.search, false, new ActivityAction(activity, 11));
                    BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.backlinks, R.drawable.search, false, new ActivityAction(activity, 12));
                }
                BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.add_images, R.drawable.add_images, false, new ActivityAction(activity, 13));
                BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.draw_with_finger, R.drawable.notas_draw, false, new ActivityAction(activity, 14));
                BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.change_color, R.drawable.change_color, false, new ActivityAction(activity, 15));
                BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.wallpaper_custom, R.drawable.add_images, false, new ActivityAction(activity, 16));
                // The remove-wallpaper entry appears only when StringsKt.isBlank returns false for the
                // current wallpaper value.
                if (!StringsKt.isBlank(activity.getModel().wallpaper)) {
                    BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.wallpaper_remove, R.drawable.delete, true, new ActivityAction(activity, 17));
                }
                BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.notebook_move, R.drawable.notas_nav_folder, false, new ActivityAction(activity, 18));

                String noteKey = null;
                // An unsaved note (id of 0 or less) is never looked up in PinStore. It therefore
                // always gets the plain "lock note" row.
                if (activity.getModel().id > 0 && PinStore.hasNote(activity, activity.getModel().id)) {
                    noteKey = PinStore.noteKey(activity.getModel().id);
                }
                if (noteKey != null) {
                    SharedPreferences prefs = activity.getSharedPreferences("notas_biometric_access", Context.MODE_PRIVATE);
                    String bioKey = "bio:" + noteKey;
                    // The label reads "disable" only when the stored "bio:" + noteKey flag is true
                    // and strong biometrics can be used. Otherwise it reads "enable", even if
                    // the flag is set.
                    BaseNoteActivity.addAction(activity, container, textColor, dialog,
                            prefs.getBoolean(bioKey, false) && androidx.biometric.BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
                                    ? R.string.disable_note_biometric : R.string.enable_note_biometric,
                            R.drawable.notas_lock, false, new BiometricUnlockAction(activity, noteKey, 0));
                    // A note that already has a PIN gets two rows, biometric toggle and remove
                    // PIN. A note without one gets a single lock row.
                    BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.remove_note_pin, R.drawable.notas_lock, false, new ActivityAction(activity, 1));
                } else {
                    BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.lock_note, R.drawable.notas_lock, false, new ActivityAction(activity, 2));
                }
                BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.record_audio, R.drawable.record_audio, false, new ActivityAction(activity, 3));
                BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.set_reminder, R.drawable.reminder, false, new ActivityAction(activity, 4));

                // Each folder ordinal gets its own pair of codes, even where the labels repeat:
                // delete is code 6 for ordinal 0 and code 10 for ordinal 2.
                switch (activity.getModel().folder.ordinal()) {
                    case 0:
                        BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.archive, R.drawable.archive, false, new ActivityAction(activity, 5));
                        BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.delete, R.drawable.delete, true, new ActivityAction(activity, 6));
                        break;
                    case 1:
                        BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.restore, R.drawable.restore, false, new ActivityAction(activity, 7));
                        BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.delete_forever, R.drawable.delete, true, new ActivityAction(activity, 8));
                        break;
                    case 2:
                        BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.unarchive, R.drawable.unarchive, false, new ActivityAction(activity, 9));
                        BaseNoteActivity.addAction(activity, container, textColor, dialog, R.string.delete, R.drawable.delete, true, new ActivityAction(activity, 10));
                        break;
                    default:
                        androidx.fragment.app.ThrowHelpers.throwNoWhenBranchMatched();
                        return null;
                }

                // A ScrollView with fillViewport off wraps the rows so that a long list can scroll
                // inside the sheet.
                ScrollView scroll = new ScrollView(activity);
                scroll.setFillViewport(false);
                scroll.addView(container);
                dialog.setContentView(scroll);
                // The show listener is attached before show() so that it is in place when the
                // sheet first appears.
                dialog.setOnShowListener(new SheetShowListener(dialog, cardColor, 1));
                dialog.show();
                return Unit.INSTANCE;
            case 1:
                // Moves the search highlight to another occurrence of the search text
                BaseNoteActivity searchActivity = (BaseNoteActivity) this.activity;
                NoteViewModel model = searchActivity.getModel();
                HighlightSpan span = model.highlightSpan;
                if (model.searchText.length() > 0) {
                    // When the search text has changed, the old span is detached. Android's
                    // getSpanStart then returns -1, so the backward lookup starts below zero and
                    // the match comes from the lookup that starts at the end.
                    if (!Intrinsics.areEqual(model.searchText, model.previousSearchText)) {
                        model.body.removeSpan(span);
                    }
                    int start = model.body.getSpanStart(span);
                    Editable spannable = model.body;
                    String findString = model.searchText;
                    // The lookup runs backward from just before the current highlight and ignores
                    // case. Example: body "abcabc", search "abc", highlight at 3..6. The lookup
                    // from index 2 finds 0, so the highlight moves to 0..3 and the focus event
                    // carries 3.
                    int nextIndexOf = StringsKt.lastIndexOf(spannable, findString, start - 1, true);
                    // When the first lookup finds nothing, StringsKt.lastIndexOf is tried before reporting no
                    // results.
                    if (nextIndexOf == -1) {
                        // This second lookup wraps around: it starts from the last index and
                        // matches case exactly. From the 0..3 highlight above, the first lookup
                        // from -1 finds nothing, and this one finds 3.
                        nextIndexOf = StringsKt.lastIndexOf(model.body, model.searchText, model.body.length() - 1, false);
                    }
                    if (nextIndexOf != -1) {
                        int end = model.searchText.length() + nextIndexOf;
                        model.body.setSpan(span, nextIndexOf, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The focus event carries the end offset. Mode 3 later moves the cursor
                        // there.
                        model.focusEvent.setValue(new Event(Integer.valueOf(end)));
                    } else {
                        Toast.makeText(searchActivity, R.string.no_results_found, Toast.LENGTH_SHORT).show();
                    }
                    // The text is remembered even when nothing was found, so the span is only
                    // detached on the first step after the search text changes.
                    model.previousSearchText = model.searchText;
                }
                return Unit.INSTANCE;
            case 2:
                BaseNoteActivity menuActivity = (BaseNoteActivity) this.activity;
                menuActivity.getModel().togglePinned();
                return Unit.INSTANCE;
            case 3:
                BaseNoteActivity focusActivity = (BaseNoteActivity) this.activity;
                Event focusEvent = (Event) value;
                // The handled flag makes each Event move the cursor only once, even if the same
                // Event is delivered again.
                if (!focusEvent.handled) {
                    int cursor = (Integer) focusEvent.content;
                    focusActivity.getBinding().bodyInput.requestFocus();
                    focusActivity.getBinding().bodyInput.setSelection(cursor);
                    focusEvent.handled = true;
                }
                return Unit.INSTANCE;
            case 4:
                BaseNoteActivity audioActivity = (BaseNoteActivity) this.activity;
                Integer boxedIndex = (Integer) value;
                int audioIndex = (int) boxedIndex;
                // An index of -1 means no audio and does nothing. Any other index must be valid
                // for the current audios list.
                if (audioIndex != -1) {
                    Audio audio = (Audio) ((List) audioActivity.getModel().audios.getValue()).get(audioIndex);
                    Intent playAudio = new Intent(audioActivity, PlayAudio.class);
                    playAudio.putExtra("AUDIO", audio);
                    // The request codes (35 here, 31 for images) must match whatever the activity
                    // checks when results come back.
                    audioActivity.startActivityForResult(playAudio, 35);
                }
                return Unit.INSTANCE;
            case 5:
                BaseNoteActivity imageActivity = (BaseNoteActivity) this.activity;
                Integer imagePosition = (Integer) value;
                Intent viewImage = new Intent(imageActivity, ViewImage.class);
                viewImage.putExtra("POSITION", (int) imagePosition);
                // The viewer gets the position and the note id, not the image itself.
                viewImage.putExtra("SelectedBaseNote", imageActivity.getModel().id);
                imageActivity.startActivityForResult(viewImage, 31);
                return Unit.INSTANCE;
            case 6:
                BaseNoteActivity idActivity = (BaseNoteActivity) this.activity;
                idActivity.onIdChanged();
                return Unit.INSTANCE;
            case 7:
                // Lists the images that could not be added
                BaseNoteActivity errorActivity = this.activity;
                List errors = (List) value;
                RecyclerView recyclerView = new RecyclerView(errorActivity);
                recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The list must hold the element type ErrorAdapter expects. Its size chooses the
                // plural title, so one failure and several failures read differently.
                recyclerView.setAdapter(new ErrorAdapter(errors));
                recyclerView.setLayoutManager(new LinearLayoutManager(errorActivity));
                recyclerView.setScrollIndicators(3);
                Resources resources = errorActivity.getResources();
                int size = errors.size();
                String quantityString = resources.getQuantityString(R.plurals.cant_add_images, size, errors.size());
                MaterialAlertDialogBuilder errorDialog = new MaterialAlertDialogBuilder(errorActivity);
                AlertController.AlertParams errorParams = errorDialog.P;
                errorParams.mTitle = quantityString;
                errorParams.mView = recyclerView;
                errorDialog.setNegativeButton(R.string.cancel, null);
                // The dialog can't be dismissed by tapping outside it or pressing back. It closes
                // only through its cancel button, which has no listener.
                errorParams.mCancelable = false;
                errorDialog.show();
                return Unit.INSTANCE;
            case 8:
                BaseNoteActivity textActivity = (BaseNoteActivity) this.activity;
                String text = (String) value;
                // The text goes to a BackgroundTask running in the activity's lifecycle scope, so
                // the work is tied to that lifecycle.
                coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(textActivity), null, new BackgroundTask(textActivity, text, null, 8), 3);
                return Unit.INSTANCE;
            case 9:
                BaseNoteActivity toggleActivity = (BaseNoteActivity) this.activity;
                MutableLiveData toggle = toggleActivity.getModel().optionEnabled;
                // The MutableLiveData must already hold a non-null Boolean, or unboxing it throws.
                toggle.setValue(!((Boolean) toggle.getValue()).booleanValue());
                return Unit.INSTANCE;
            default:
                // Shares the note as plain text
                BaseNoteActivity shareActivity = (BaseNoteActivity) this.activity;
                // Ordinal 0 shares the body as it is. Ordinal 1 rebuilds the checklist as text.
                // Any other ordinal ends in throwNoWhenBranchMatched and returns null.
                int format = shareActivity.type.ordinal();
                CharSequence sequence;
                if (format != 0) {
                    if (format != 1) {
                        androidx.fragment.app.ThrowHelpers.throwNoWhenBranchMatched();
                        return null;
                    }
                    List<ChecklistItem> checklistItems = shareActivity.getModel().items;
                    StringBuilder checklist = new StringBuilder();
                    for (ChecklistItem item : checklistItems) {
                        // Each item becomes one line with a box marker. Example: a checked "milk"
                        // and an unchecked "eggs" give "[✓] milk\n[ ] eggs\n", with a trailing
                        // newline.
                        String marker = item.checked ? "[✓]" : "[ ]";
                        checklist.append(marker + " " + item.body);
                        checklist.append('\n');
                    }
                    sequence = checklist.toString();
                } else {
                    sequence = shareActivity.getModel().body;
                }
                String title = shareActivity.getModel().title;
                String shareText = sequence.toString();
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("text/plain");
                // The CharSequence extra can carry a body with spans. The TEXT extra holds the
                // plain string that ordinary receivers read.
                share.putExtra("com.example.notes.extra.charSequence", sequence);
                share.putExtra("android.intent.extra.TEXT", shareText);
                share.putExtra("android.intent.extra.TITLE", title);
                share.putExtra("android.intent.extra.SUBJECT", title);
                // createChooser with a null title makes the user pick a target on each share.
                shareActivity.startActivity(Intent.createChooser(share, null));
                return Unit.INSTANCE;
        }
    }
}
