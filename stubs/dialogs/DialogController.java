// Stand-in for androidx.appcompat.app.AlertController (called dialogs.DialogController): the custom view a dialog shows.
package dialogs;

import android.view.View;

public class DialogController extends f.AlertController {

    public View view;
    public boolean viewSpacingSpecified;
}
