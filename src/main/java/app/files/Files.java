package app.files;

import java.io.File;

/**
 * File copying (Kotlin's File.copyTo with overwrite).
 */
public final class Files {
    public static void copyFile(File source, File target) {
        k6.j_2.d0(source, target);
    }
}
