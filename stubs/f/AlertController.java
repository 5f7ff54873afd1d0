// Stand-in for androidx.appcompat.app.AlertController: the views of a shown alert dialog (i is the positive button).
package f;

import android.widget.Button;

public class AlertController {

    public Button i;
}
