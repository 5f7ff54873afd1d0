// The app's shared statics (helpers.CommonHelpers): sanitizeLink recovers a link from link text.
package helpers;

import android.util.Patterns;

public final class CommonHelpers {
    private CommonHelpers() {
    }

    // Turns spanned text such as "example.com", "a@b.org" or "+34 600 000 000" into a link, or null.
    public static String sanitizeLink(String text) {
        String link = text.trim();
        // Text that is blank after trimming gives null.
        if (link.isEmpty()) {
            return null;
        }
        // The patterns are tried in order, email then phone then web, and the first that matches
        // the whole trimmed text decides.
        if (Patterns.EMAIL_ADDRESS.matcher(link).matches()) {
            return "mailto:" + link;
        }
        if (Patterns.PHONE.matcher(link).matches()) {
            // Spaces are dropped, so "+34 600 000 000" becomes "tel:+34600000000"; dashes and dots
            // stay.
            return "tel:" + link.replace(" ", "");
        }
        if (Patterns.WEB_URL.matcher(link).matches()) {
            return link.contains("://") ? link : "https://" + link;
        }
        return null;
    }
}
