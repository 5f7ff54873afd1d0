package app.listeners;

import android.content.DialogInterface;

import com.welvera.soltadex.activities.ConfigureWidget;

/**
 * Modes 0 and 1 both finish a ConfigureWidget, and any other mode finishes a BaseNoteActivity. The
 * host must be the type its mode casts to, or onCancel throws ClassCastException.
 */
public final class CancelHandler implements DialogInterface.OnCancelListener {
    public final int mode;
    public final BaseActivity host;

    public CancelHandler(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0:
                ConfigureWidget configureWidget = (ConfigureWidget) host;
                configureWidget.finish();
                break;
            case 1:
                ConfigureWidget configure = (ConfigureWidget) host;
                configure.finish();
                break;
            default:
                BaseNoteActivity activity = (BaseNoteActivity) host;
                activity.finish();
                break;
        }
    }
}
