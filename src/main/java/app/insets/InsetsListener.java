/*
 * Single-method contract: implementations take an InsetsSnapshot and return a possibly smaller
 * one.
 */
package app.insets;

import android.view.View;

/** Applies window insets to a view and returns the insets left for its children. */
public interface InsetsListener {

    InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets);
}
