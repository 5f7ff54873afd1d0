/*
 * A plain mutable holder with no behavior. behavior is typed Object, so its users must cast it.
 */
package app.dialogs;

/** What a bottom sheet's window-insets listener needs: the sheet's behavior and whether it pads for gesture insets. */
public class SheetInsetsHandler {

    public Object behavior;
    public boolean handleGestureInsets;
}
