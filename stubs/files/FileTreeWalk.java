// Stand-in for kotlin.io.FileTreeWalk (called files.FileTreeWalk): a walk of a file tree bottom-up, each directory after its contents.
package files;

import java.io.File;

public final class FileTreeWalk {
    public final kotlin.io.FileTreeWalk walk;

    public FileTreeWalk(File start) {
        this.walk = kotlin.io.FilesKt.walkBottomUp(start);
    }
}
