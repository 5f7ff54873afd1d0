// Stand-in for com.google.android.material.transition.MaterialFade (called b5.d_2): the platform's fade.
package b5;

import android.transition.Fade;

public class d_2 extends Fade {
}
