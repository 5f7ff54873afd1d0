/*
 * Turns a loaded WebView page into a PDF file without the system print dialog. onPageFinished gets
 * the WebView's print adapter and lays it out for A4 at 600 dpi with no margins. Inside the layout
 * callback it writes all pages to target. Once the write callback reports finished, it closes the
 * descriptor and passes target to callback. Layout must finish before the write starts, and each
 * run overwrites target.
 */
package printing;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import kotlin.jvm.functions.Function1;

/**
 * Once its page has loaded, prints the WebView to a PDF file (A4) and hands the file to the
 * callback.
 */
public final class PdfWebViewClient extends WebViewClient {
    public final WebView webView;
    public final File target;
    public final Function1 callback;

    public PdfWebViewClient(WebView webView, File target, Function1 callback) {
        this.webView = webView;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The target file's name becomes the print job's document name.
        PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(target.getName());
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        // No earlier attributes, cancellation signal or extras are given. The layout result is not
        // read, only used as the signal to start writing.
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                try {
                    // MODE_TRUNCATE empties an existing file, so an older, longer PDF leaves no
                    // trailing bytes.
                    ParcelFileDescriptor output = ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_READ_WRITE
                            | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
                    adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            try {
                                output.close();
                            } catch (IOException ignored) {
                                // The PDF is already written.
                            }
                            // callback receives target itself, and only after the adapter reports
                            // the write finished.
                            callback.invoke(target);
                        }
                    });
                } catch (FileNotFoundException e) {
                    // A file that cannot be opened surfaces as an unchecked IllegalStateException
                    // thrown from inside the layout callback.
                    throw new IllegalStateException(e);
                }
            }
        }, null);
    }
}
