// Stand-in for androidx.appcompat.app.AlertController (called dialogs.DialogController): the custom view a dialog shows, and its positive button once shown.
package dialogs;

import android.view.View;
import android.widget.Button;

public class DialogController extends f.AlertController {

    public View view;
    public boolean viewSpacingSpecified;
    public Button positiveButton;
}
