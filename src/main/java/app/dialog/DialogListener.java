package app.dialog;

/** What the bottom sheet dialog tells of its sheet's edge-to-edge drawing; nothing sets one here. */
public interface DialogListener {
}
