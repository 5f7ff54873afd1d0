// The crash reporter's ordering of past process exits (b1.ExitInfoComparator; kind 8 is the only one used).
package b1;

import android.app.ApplicationExitInfo;

import java.util.Comparator;

/** Orders process exits oldest first. */
public final class ExitInfoComparator implements Comparator<ApplicationExitInfo> {

    public ExitInfoComparator(int kind) {
    }

    @Override
    public int compare(ApplicationExitInfo first, ApplicationExitInfo second) {
        // Long.compare avoids the overflow a subtraction of timestamps could cause; equal
        // timestamps compare as 0, leaving their order to the sort.
        return Long.compare(first.getTimestamp(), second.getTimestamp());
    }
}
