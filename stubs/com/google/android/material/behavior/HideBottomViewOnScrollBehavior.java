// Stand-in for com.google.android.material.behavior.HideBottomViewOnScrollBehavior: the animator sliding its view in or out (c).
package com.google.android.material.behavior;

import android.view.ViewPropertyAnimator;

public class HideBottomViewOnScrollBehavior {
    public ViewPropertyAnimator c;
}
