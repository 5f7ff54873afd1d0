/*
 * Runs one of two deferred UI actions chosen by kind: kind 0 rebuilds an activity's options menu,
 * kind 3 scans a note body's editable text and turns plain web addresses into URLSpan links. Any
 * other kind falls through the switch and does nothing. target is cast only inside its case, so a
 * wrong type fails at run time with a ClassCastException.
 */
package androidx.activity;

import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Patterns;

import androidx.fragment.app.FragmentActivity;

import app.holder.SqlBuilder;
import app.listeners.BaseNoteActivity;

import com.welvera.soltadex.activities.TakeNote;

import java.util.regex.Matcher;

/**
 * Each kind applies one deferred action to target; target must have the type its case casts to.
 */
public final class DeferredTask implements Runnable {
    // Selects which deferred task run() performs on target
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kind 0 only asks the activity to redraw its menu.
            case 0:
                ((FragmentActivity) target).invalidateOptionsMenu();
                return;
            case 3:
                // Kind 3 needs a TakeNote; the binding's body field supplies the live Editable, so
                // spans are added to it in place.
                BaseNoteActivity holder = (TakeNote) target;
                Editable text = holder.getBinding().body.getText();
                // A missing body text leaves nothing to link.
                if (text == null) {
                    return;
                }
                String content = text.toString();
                // Adds link spans to plain web addresses that have none yet
                if (content.length() <= 250000) {
                    // Offsets found in the String copy are used directly on the Editable; the scan
                    // runs only for texts of at most 250000 characters.
                    Matcher matcher = Patterns.WEB_URL.matcher(content);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        String substring = content.substring(start, end);
                        // Matches longer than 2048 characters are skipped.
                        if (substring.length() <= 2048) {
                            Object[] spans = text.getSpans(start, end, URLSpan.class);
                            spans.getClass();
                            // Ranges that already hold any URLSpan are left alone, so repeated
                            // runs do not stack spans.
                            if (spans.length == 0) {
                                // The scheme is taken from the normalized url, not the raw match;
                                // only http or https get a span.
                                String url = SqlBuilder.normalizeUrl(substring);
                                if (com.bumptech.glide.StorageUtils.setOf(new String[]{"https", "http"}).contains(Uri.parse(url).getScheme())) {
                                    // The span covers the raw match range but points at the
                                    // normalized url; SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at
                                    // either edge out of the link.
                                    text.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }
}
