// Stand-in for androidx.activity.ComponentActivity under its short name i_2 (the behaviour is in ComponentActivity, which extends it).
package androidx.activity;

import android.app.Activity;

public class i_2 extends Activity {
}
