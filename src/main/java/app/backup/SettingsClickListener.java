/*
 * Click handler for several rows of the Settings screen, where mode picks the action. Modes 0, 1
 * and 2 and the default open fixed web pages through Settings.openUrl. Mode 3 shows a language
 * picker. Mode 4 reads the crash report and displays it, or shows an empty notice. The report
 * dialog gets two CrashReportDialogListener instances, one to clear and one to share, so mode 4 is
 * where the crash report flow begins.
 */
package app.backup;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.View;

import com.welvera.soltadex.fragments.Settings;
import com.rocla.notas.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.crash.CrashReporter;
import app.listeners.TaggedClickListener;
import app.util.AppUtils;
import androidx.appcompat.app.AlertController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class SettingsClickListener implements View.OnClickListener {

    public final int mode;
    public final Settings settings;

    public SettingsClickListener(Settings settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        Settings settings = this.settings;
        switch (mode) {
            case 0:
                settings.openUrl("https://app.example/");
                break;

            case 1:
                settings.openUrl("https://github.com/example-user/example-app");
                break;

            case 2:
                settings.openUrl("https://app.example/privacidad/");
                break;

            case 3:
                // The dialog reports only the tapped index, and languageValues goes to the
                // listener alongside the labels, so the two arrays are meant to stay in the same
                // order.
                String[] languageValues = {"system", "es", "en"};
                String[] languageLabels = {
                        settings.getString(R.string.language_system),
                        settings.getString(R.string.language_spanish),
                        settings.getString(R.string.language_english)
                };
                String pref = PreferenceManager.getDefaultSharedPreferences(settings.requireContext()).getString("uiLanguage", "system");
                // A stored value outside the three known codes, or a missing one, falls back to
                // "system". For example, a saved "fr" shows "system" as checked.
                String value = pref != null && com.bumptech.glide.StorageUtils.setOf(new String[]{"system", "es", "en"}).contains(pref) ? pref : "system";
                int checkedIndex;
                int index = kotlin.collections.ArraysKt.indexOf(languageValues, value);
                // indexOf returns -1 when the value is absent, and that is mapped to the first
                // entry.
                checkedIndex = index < 0 ? 0 : index;

                MaterialAlertDialogBuilder languageBuilder = new MaterialAlertDialogBuilder(settings.requireContext());

                languageBuilder.setTitle(R.string.app_language);
                languageBuilder.setSingleChoiceItems(languageLabels, checkedIndex, new TaggedClickListener(7, languageValues, settings));
                languageBuilder.setNegativeButton(R.string.cancel, null);
                languageBuilder.show();
                break;

            case 4:
                Application application = settings.requireActivity().getApplication();
                Object lock = CrashReporter.LOCK;
                String report;
                try {
                    // The file is checked and read while holding CrashReporter.LOCK, so the read
                    // does not interleave with other code that synchronizes on the same lock.
                    synchronized (CrashReporter.LOCK) {
                        File file = CrashReporter.getReportFile(application);

                        // A missing or zero-length file is treated as an empty report without
                        // being opened.
                        if (file.exists() && file.length() > 0L) {
                            InputStreamReader reader = new InputStreamReader(new FileInputStream(CrashReporter.getReportFile(application)), Charsets.UTF_8);
                            String content;
                            try {
                                content = com.bumptech.glide.RoomUtils.readText(reader);
                                reader.close();
                            } catch (Throwable throwable) {
                                // On a read error, closeWithSuppression gets the reader and the
                                // error before the error is rethrown. The outer catch then turns
                                // any failure into an empty report.
                                try {
                                    throw throwable;
                                } finally {
                                    AppUtils.closeWithSuppression(reader, throwable);
                                }
                            }
                            report = content;
                        } else {
                            report = "";
                        }
                    }

                } catch (Exception e) {
                    report = "";
                }
                MaterialAlertDialogBuilder dialogBuilder;
                // A blank report, including one that failed to read, gets a plain notice with only
                // an OK button. Clear and share are offered only when there is content.
                if (StringsKt.isBlank(report)) {
                    dialogBuilder = new MaterialAlertDialogBuilder(settings.requireContext());
                    dialogBuilder.setTitle(R.string.crash_report_open);
                    dialogBuilder.setMessage(R.string.crash_report_empty);
                    dialogBuilder.setPositiveButton(android.R.string.ok, null);
                    dialogBuilder.show();
                } else {
                    dialogBuilder = new MaterialAlertDialogBuilder(settings.requireContext());
                    dialogBuilder.setTitle(R.string.crash_report_open);
                    // show at most the last 10000 characters
                    int reportLength = report.length();
                    int maxLength = 10000;
                    int length = maxLength > reportLength ? reportLength : maxLength;
                    report = report.substring(reportLength - length);
                    // The trimmed text is assigned straight to the builder's params as the dialog
                    // message.
                    dialogBuilder.P.mMessage = report;
                    dialogBuilder.setNegativeButton(android.R.string.cancel, null);


                    CrashReportDialogListener clearListener = new CrashReportDialogListener(settings, application);
                    AlertController.AlertParams params = dialogBuilder.P;
                    // The neutral button is filled in through the same params, with its label
                    // resolved from the params' context.
                    params.mNeutralButtonText = params.mContext.getText(R.string.crash_report_clear);
                    params.mNeutralButtonListener = clearListener;

                    Settings finalSettings = settings;
                    Application finalApplication = application;
                    // The argument order (Application, Settings) selects share mode, while the
                    // clear listener above uses (Settings, Application).
                    CrashReportDialogListener shareListener = new CrashReportDialogListener(finalApplication, finalSettings);

                    dialogBuilder.setPositiveButton(R.string.crash_report_share, shareListener);
                    dialogBuilder.show();
                }
                break;

            default:
                // Any mode above 4 opens the remaining fixed page.
                settings.openUrl("https://t.me/example_channel");
                break;
        }
    }
}
