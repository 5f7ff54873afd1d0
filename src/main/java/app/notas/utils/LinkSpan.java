package app.notas.utils;

import android.text.style.URLSpan;

/** A link in a note's body whose target is still to be worked out (LinkSpanReplaceJob.kt). */
public class LinkSpan extends URLSpan {

    public LinkSpan(String url) {
        super(url);
    }
}
