// Stand-in for kotlin.io.FilesKt.copyTo (called k6.j_2.d0): copies a file over the target, replacing it.
package k6;

import java.io.File;

public final class j_2 {
    public static void d0(File source, File target) {
        kotlin.io.FilesKt.copyTo(source, target, true, 8192);
    }
}
