/*
 * Dialog button handler for the crash report viewer, with two behaviours chosen by which
 * constructor built it. The (Settings, Application) form opens a confirmation before clearing the
 * report. The (Application, Settings) form shares the report file through a chooser.
 * SettingsClickListener attaches one of each to the same report dialog, as its neutral and
 * positive buttons.
 */
package app.backup;

import android.app.Application;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import java.io.File;

import app.crash.CrashReporter;
import app.callbacks.ConfirmDialogListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class CrashReportDialogListener implements DialogInterface.OnClickListener {

    /**
     * 0 means confirm-clear and 1 means share. The two constructors differ only in argument order,
     * so swapping the arguments silently swaps the behaviour.
     */
    public final int mode;
    public final Application application;
    public final Settings settings;

    public CrashReportDialogListener(Application application, Settings settings) {
        this.mode = 1;
        this.application = application;
        this.settings = settings;
    }


    public CrashReportDialogListener(Settings settings, Application application) {
        this.mode = 0;
        this.settings = settings;
        this.application = application;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Settings settings = this.settings;
        Application application = this.application;
        switch (mode) {
            case 0:
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(settings.requireContext());

                dialog.setTitle(R.string.crash_report_clear);
                dialog.setMessage(R.string.crash_report_clear_confirm);
                dialog.setNegativeButton(android.R.string.cancel, null);
                // This handler only opens the second dialog. The clearing itself runs in
                // ConfirmDialogListener, and only if the user confirms.
                ConfirmDialogListener listener = new ConfirmDialogListener(application, 3);
                dialog.setPositiveButton(R.string.crash_report_clear, listener);
                dialog.show();
                break;
            default:
                try {
                    Object lock = CrashReporter.LOCK;
                    File file = CrashReporter.getReportFile(application);
                    // The uri authority is the package name plus ".provider". If it does not match
                    // a configured FileProvider, getUriForFile throws and the catch below shows
                    // the failure toast.
                    Uri uri = FileProvider.getUriForFile(settings.requireContext(), settings.requireContext().getPackageName() + ".provider", file);

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The ClipData carries the same uri, labelled with the file name, so the read
                    // grant also covers the uri as the intent is passed on.
                    shareIntent.setClipData(ClipData.newUri(settings.requireContext().getContentResolver(), "Notas-Reporte.txt", uri));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(shareIntent, settings.getString(R.string.crash_report_share));

                    // The read grant is set on both the share intent and the chooser so the app
                    // finally picked can open the uri.
                    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    settings.startActivity(chooserIntent);

                } catch (Exception e) {
                    // Any exception, from locating the file to starting the chooser, ends in a
                    // long toast instead of a crash.
                    Toast.makeText(settings.requireContext(), R.string.crash_report_share_failed, Toast.LENGTH_LONG).show();
                }
        }
    }

}
