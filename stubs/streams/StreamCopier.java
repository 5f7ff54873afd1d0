// Stand-in for kotlin.io.ByteStreamsKt.copyTo (called streams.StreamCopier.copyStream): copies until end of input, returns the byte count.
package streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {
    public static long copyStream(InputStream input, OutputStream output, int bufferSize) throws IOException {
        return app.util2.AppUtils.copyStream(input, output, bufferSize);
    }
}
