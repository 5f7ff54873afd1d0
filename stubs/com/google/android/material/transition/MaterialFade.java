// Stand-in for com.google.android.material.transition.MaterialFade: the platform's fade.
package com.google.android.material.transition;

import android.transition.Fade;

public class MaterialFade extends Fade {
}
