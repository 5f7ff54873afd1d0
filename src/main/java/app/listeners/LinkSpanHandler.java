/*
 * Two callbacks for the note editor in TakeNote, chosen by the action code. Code 0 receives the
 * note's current image list, records the image names as the note's image ids and deletes from the
 * body every image block and image link span whose id has disappeared since the previous list. Any
 * other code reacts to a tapped URLSpan: it works out the link target, rejects app links that do
 * not point to a note and unsupported schemes with a toast, and otherwise asks for confirmation
 * before opening it through DialogClickListener.
 */
package app.listeners;

import android.net.Uri;
import android.text.Editable;
import android.text.style.URLSpan;
import android.widget.Toast;

import app.holder.SqlBuilder;
import app.soltadex.room.Image;
import app.spans.ImageBlockSpan;
import app.spans.ImageLinkSpan;

import com.welvera.soltadex.activities.TakeNote;
import com.rocla.notas.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.appcompat.app.AlertController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class LinkSpanHandler implements Function1 {
    public final int action;
    public final TakeNote takeNote;

    public LinkSpanHandler(TakeNote takeNote, int action) {
        this.action = action;
        this.takeNote = takeNote;
    }

    @Override // Function1
    public final Object invoke(Object argument) {
        switch (action) {
            case 0:
                List list = (List) argument;
                TakeNote note = takeNote;
                ArrayList currentNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (Image image : (Iterable<Image>) list) {
                    currentNames.add(image.name);
                }
                // Image names serve as the ids compared against each span's imageId.
                Set currentIds = CollectionsKt.toSet(currentNames);
                Iterable previousIds = note.imageIds;
                Set removedIds = null;
                // On the first call imageIds is still null, so nothing counts as removed and the
                // list is only recorded.
                if (previousIds != null) {
                    // An empty current list means every previous id was removed, so the whole
                    // previous set is taken without a lookup.
                    if (currentIds.isEmpty()) {
                        removedIds = CollectionsKt.toSet(previousIds);
                    } else {
                        // For example, previous ids {a, b} and current {b} give removed {a}.
                        removedIds = new LinkedHashSet<>();
                        for (Object previousId : previousIds) {
                            if (!currentIds.contains(previousId)) {
                                removedIds.add(previousId);
                            }
                        }
                    }
                }
                if (removedIds == null) {
                    removedIds = kotlin.collections.EmptySet.INSTANCE;
                }
                // The new ids are stored before the text is edited, so the next list is compared
                // against this one whether or not any span is deleted.
                note.imageIds = currentIds;
                if (!removedIds.isEmpty()) {
                    Editable text = note.getBinding().bodyInput.getText();
                    if (text != null) {
                        ArrayList blockSpans = new ArrayList();
                        for (Object span : text.getSpans(0, text.length(), ImageBlockSpan.class)) {
                            if (removedIds.contains(((ImageBlockSpan) span).imageId)) {
                                blockSpans.add(span);
                            }
                        }
                        ArrayList blockRanges = new ArrayList(CollectionsKt.collectionSizeOrDefault(blockSpans, 10));
                        for (Object span : blockSpans) {
                            ImageBlockSpan blockSpan = (ImageBlockSpan) span;
                            blockRanges.add(new Pair(Integer.valueOf(text.getSpanStart(blockSpan)), Integer.valueOf(text.getSpanEnd(blockSpan))));
                        }
                        ArrayList linkSpans = new ArrayList();
                        for (Object span : text.getSpans(0, text.length(), ImageLinkSpan.class)) {
                            if (removedIds.contains(((ImageLinkSpan) span).imageId)) {
                                linkSpans.add(span);
                            }
                        }
                        ArrayList linkRanges = new ArrayList(CollectionsKt.collectionSizeOrDefault(linkSpans, 10));
                        for (Object span : linkSpans) {
                            ImageLinkSpan linkSpan = (ImageLinkSpan) span;
                            linkRanges.add(new Pair(Integer.valueOf(text.getSpanStart(linkSpan)), Integer.valueOf(text.getSpanEnd(linkSpan))));
                        }
                        // Block and link ranges are merged into one list and ordered with the
                        // comparator before any text is removed.
                        for (Pair range : (List<Pair>) CollectionsKt.sortedWith(CollectionsKt.plus(blockRanges, linkRanges), new b1.FirstDescendingComparator(2))) {
                            int start = ((Number) range.getFirst()).intValue();
                            int end = ((Number) range.getSecond()).intValue();
                            // Ranges were captured before any deletion, so this check skips any
                            // that no longer fit the shortened text, or that are empty or detached
                            // (start -1).
                            if (start >= 0 && end > start && end <= text.length()) {
                                text.delete(start, end);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                URLSpan urlSpan = (URLSpan) argument;
                TakeNote linkNote = takeNote;
                String url = urlSpan.getURL();
                Editable bodyText = linkNote.getBinding().bodyInput.getText();
                // The span's own text, normalized, is the fallback target; a non-blank URL on the
                // span takes precedence below.
                String target = null;
                if (bodyText != null) {
                    int spanStart = bodyText.getSpanStart(urlSpan);
                    int spanEnd = bodyText.getSpanEnd(urlSpan);
                    // A detached (start -1) or empty span gives no text fallback.
                    if (spanStart >= 0 && spanEnd > spanStart) {
                        target = SqlBuilder.normalizeLink(bodyText.subSequence(spanStart, spanEnd).toString());
                    }
                }
                if (url != null) {
                    if (StringsKt.isBlank(url)) {
                        url = null;
                    }
                    if (url != null) {
                        target = url;
                    }
                }
                // A missing or blank target does nothing.
                if (target != null && !StringsKt.isBlank(target)) {
                    Pair noteLink = com.bumptech.glide.NoteFieldUtils.parseAppLink(target);
                    if (target.startsWith("rose://") && (noteLink == null || !Intrinsics.areEqual(noteLink.getFirst(), "note"))) {
                        Toast.makeText(linkNote, R.string.link_target_missing, Toast.LENGTH_LONG).show();
                    } else {
                        Uri uri = Uri.parse(target);
                        // App links and http, https, mailto and tel URIs get a confirmation
                        // dialog; an ftp URI, for example, falls through to the cannot-open toast.
                        if (noteLink != null || com.bumptech.glide.StorageUtils.setOf(new String[]{"https", "http", "mailto", "tel"}).contains(uri.getScheme())) {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(linkNote);
                            builder.setTitle(R.string.open_link);
                            // The message shows a fixed note-link text for app links and the raw
                            // target otherwise.
                            builder.P.mMessage = noteLink != null ? linkNote.getString(R.string.link_open_note) : target;
                            builder.setNegativeButton(R.string.cancel, null);
                            builder.setPositiveButton(R.string.open_link, new DialogClickListener(noteLink, linkNote, uri, 3));
                            builder.show();
                        } else {
                            Toast.makeText(linkNote, R.string.cant_open_link, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
