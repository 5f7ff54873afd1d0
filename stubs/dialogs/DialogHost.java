// Stand-in for androidx.appcompat.app.AlertDialog (called dialogs.DialogHost): a view put in its controller before it shows is its content.
package dialogs;

import android.content.Context;
import android.os.Bundle;

public class DialogHost extends app.dialog.DialogHost {

    public final DialogController controller = new DialogController();

    public DialogHost(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (controller.view != null) {
            setView(controller.view);
        }
        super.onCreate(savedInstanceState);
        controller.positiveButton = g.i;
    }
}
