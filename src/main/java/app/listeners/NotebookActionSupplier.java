/*
 * Performs an action on the main screen chosen by an integer code and returns Unit. Code 0 exports
 * the first selected note to a PDF by loading generated HTML into an off-screen WebView; codes 1
 * to 3 launch the same export job with variant 2, 1 or 0 on the activity's lifecycle scope; code 4
 * opens the all-notebooks entry and any other code opens the unfiled one.
 */
package app.listeners;

import android.app.Application;
import android.webkit.WebView;

import com.welvera.soltadex.activities.MainActivity;
import com.rocla.notas.R;

import java.io.File;

import app.soltadex.room.BaseNote;
import printing.PdfWebViewClient;
import app.backup2.NoteRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotebookActionSupplier implements Function0 {

    public final int action;
    public final MainActivity activity;

    public NotebookActionSupplier(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (action) {
            case 0:
                // Renders the selected note as HTML in an off-screen WebView, which writes the PDF
                BaseNote note = activity.getModel().selection.getFirstNote();
                NoteRepository repository = activity.getModel();
                androidx.biometric.LambdaCallback callback = new androidx.biometric.LambdaCallback(14, activity);
                repository.getClass();
                // The target name is fixed, so each PDF export writes to the same path in the
                // exported directory.
                File target = new File(repository.getDirectory("exported"), "Untitled.pdf");
                // Styling is included unless the export style preference is exactly "none".
                String html = NoteRepository.toHtml(note, !repository.preferences.exportStyle.getValue().equals("none"));
                Application application = repository.application;
                application.getClass();
                // The WebView is built from the application context, not the activity, and is
                // never attached to a window.
                WebView webView = new WebView(application);
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                // The client receives the WebView, target file and callback, so writing the PDF
                // and reporting back happen from its page callbacks.
                webView.setWebViewClient(new PdfWebViewClient(webView, target, callback));
                break;
            case 1:
                BaseNote htmlNote = activity.getModel().selection.getFirstNote();
                coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), null, new NoteExportLabelsJob(activity, htmlNote, null, 2), 3);
                break;
            case 2:
                BaseNote jsonNote = activity.getModel().selection.getFirstNote();
                coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), null, new NoteExportLabelsJob(activity, jsonNote, null, 1), 3);
                break;
            case 3:
                BaseNote textNote = activity.getModel().selection.getFirstNote();
                coroutines.CoroutineUtils.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), null, new NoteExportLabelsJob(activity, textNote, null, 0), 3);
                break;
            case 4:
                String allName = activity.getString(R.string.notebook_all);
                allName.getClass();
                // The all-notebooks entry is opened with id -1 and the unfiled entry with id 0.
                activity.openNotebook(false, allName, -1L);
                break;
            default:
                String unfiledName = activity.getString(R.string.notebook_unfiled);
                unfiledName.getClass();
                activity.openNotebook(false, unfiledName, 0L);
                break;
        }
        return unit;
    }
}
