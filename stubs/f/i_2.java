// Stand-in for androidx.appcompat.app.AlertDialog under its short name f.i_2; g is its controller, whose i is the positive button once shown.
package f;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

public class i_2 extends AlertDialog {

    public final AlertController g = new AlertController();

    public i_2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g.i = getButton(DialogInterface.BUTTON_POSITIVE);
    }
}
