/*
 * Hosts a dialog's content inside a bottom sheet. Every setContentView overload routes the view
 * through wrapInContainer, which inflates a wrapper once (a coordinator, a touch-outside view and
 * the sheet frame) and attaches a BottomSheetBehavior carrying this dialog's callback. The
 * cancelable flag is mirrored into the behavior's hideable setting, so a non-cancelable dialog
 * cannot be swiped away. Window setup is split between onCreate (transparent status bar,
 * full-screen layout) and onAttachedToWindow (system-window fitting). onStart returns a hidden
 * sheet to collapsed.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rocla.notas.R;

import androidx.appcompat.app.AppCompatDialog;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public class BottomSheetDialog extends AppCompatDialog {
    public static final int INITIAL_FLAGS;
    /**
     * Null until ensureBottomSheet runs; the methods that use it either check for null or call
     * ensureBottomSheet first.
     */
    public BottomSheetBehavior behavior;
    public final BottomSheetCallback bottomSheetCallback;
    /**
     * Becomes the behavior's hideable flag and starts true, like Dialog's default.
     */
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    /**
     * Records that setCanceledOnTouchOutside was called at least once, whatever value was passed.
     */
    public boolean canceledOnTouchOutsideSet;
    public CoordinatorLayout coordinator;
    /**
     * Read once in the constructor from the theme's enableEdgeToEdge attribute; false when the
     * attribute is absent.
     */
    public boolean edgeToEdgeEnabled;
    public DialogListener listener;
    /**
     * Root of the inflated sheet layout and the view actually given to Dialog.setContentView; once
     * non-null, ensureBottomSheet does nothing.
     */
    public FrameLayout wrapper;
    /**
     * Frame that holds the caller's content; it is emptied and refilled on each setContentView.
     */
    public FrameLayout bottomSheet;

    static {
        INITIAL_FLAGS = 0;
    }

    public BottomSheetDialog(final Context context) {
        super(context, obtainBottomSheetTheme(context));
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        // Created before any behavior exists; ensureBottomSheet registers it once the behavior is
        // built.
        this.bottomSheetCallback = new BottomSheetCallback(this);
        // Requested in the constructor because window features must be set before any content is
        // added.
        this.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.edgeToEdgeEnabled = this.getContext().getTheme().obtainStyledAttributes(new int[] { R.attr.enableEdgeToEdge }).getBoolean(0, false);
    }

    /**
     * Uses bottomSheetDialogTheme from the caller's theme if that attribute resolves, otherwise
     * the library's light bottom sheet style.
     */
    private static int obtainBottomSheetTheme(final Context context) {
        final TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) {
            return typedValue.resourceId;
        }
        return R.style.Theme_Design_Light_BottomSheetDialog;
    }

    /**
     * Safe to call repeatedly: only the first call inflates and wires the sheet, because it sets
     * wrapper.
     */
    public final void ensureBottomSheet() {
        if (this.wrapper == null) {
            final FrameLayout wrapper = (FrameLayout)View.inflate(this.getContext(), R.layout.design_bottom_sheet_dialog, null);
            this.wrapper = wrapper;
            this.coordinator = (CoordinatorLayout)wrapper.findViewById(R.id.coordinator);
            final FrameLayout frameLayout = (FrameLayout)this.wrapper.findViewById(R.id.design_bottom_sheet);
            this.bottomSheet = frameLayout;
            final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(frameLayout);
            this.behavior = sheetBehavior;
            final BottomSheetCallback bottomSheetCallback = this.bottomSheetCallback;
            final ArrayList callbacks = sheetBehavior.callbacks;
            // Keeps the callback from being registered twice on the same behavior.
            if (!callbacks.contains(bottomSheetCallback)) {
                callbacks.add(bottomSheetCallback);
            }
            // Applies the cancelable value at creation time; later changes go through
            // setCancelable.
            this.behavior.setHideable(this.cancelable);
        }
    }

    @Override
    public final void cancel() {
        // Builds the sheet before the base cancel runs, even when no content was ever set.
        if (this.behavior == null) {
            this.ensureBottomSheet();
        }
        super.cancel();
    }

    /**
     * A non-null view is used as given; otherwise layoutResId is inflated unless it is 0. Returns
     * the wrapper for Dialog.setContentView.
     */
    public final FrameLayout wrapInContainer(View view, final int layoutResId, final ViewGroup.LayoutParams layoutParams) {
        this.ensureBottomSheet();
        final CoordinatorLayout coordinator = (CoordinatorLayout)this.wrapper.findViewById(R.id.coordinator);
        if (layoutResId != 0 && view == null) {
            // Inflated against the coordinator for its layout params but left unattached, since
            // the sheet adds it below.
            view = this.getLayoutInflater().inflate(layoutResId, coordinator, false);
        }
        if (this.edgeToEdgeEnabled) {
            final FrameLayout bottomSheet = this.bottomSheet;
            final androidx.biometric.LambdaCallback insetsListener = new androidx.biometric.LambdaCallback(22, this);
            ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, insetsListener);
        }
        // Drops the content from any earlier setContentView so only the new view shows.
        this.bottomSheet.removeAllViews();
        if (layoutParams == null) {
            this.bottomSheet.addView(view);
        }
        else {
            this.bottomSheet.addView(view, layoutParams);
        }
        coordinator.findViewById(R.id.touch_outside).setOnClickListener(new TouchOutsideListener(1, this));
        ViewCompat.setAccessibilityDelegate(this.bottomSheet, new SheetAccessibilityDelegate(this, 0));
        this.bottomSheet.setOnTouchListener(new TouchListener());
        return this.wrapper;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Window window = this.getWindow();
        if (window != null) {
            final boolean edgeToEdgeEnabled = this.edgeToEdgeEnabled;
            final boolean fitsWhenDrawingBehind = false;
            // Edge-to-edge applies only when the theme enables it and the navigation bar colour is
            // partly transparent. Example: alpha 128 qualifies, but an opaque bar (alpha 255)
            // keeps normal fitting.
            final boolean drawsBehindNavigation = edgeToEdgeEnabled && Color.alpha(window.getNavigationBarColor()) < 255;
            final FrameLayout wrapper = this.wrapper;
            if (wrapper != null) {
                // When drawing behind the bars, the wrapper and coordinator stop fitting system
                // windows; otherwise both fit.
                wrapper.setFitsSystemWindows(!drawsBehindNavigation);
            }
            final CoordinatorLayout coordinator = this.coordinator;
            boolean fitsSystemWindows = fitsWhenDrawingBehind;
            if (coordinator != null) {
                if (!drawsBehindNavigation) {
                    fitsSystemWindows = true;
                }
                coordinator.setFitsSystemWindows(fitsSystemWindows);
            }
            if (drawsBehindNavigation) {
                window.getDecorView().setSystemUiVisibility(768);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Window window = this.getWindow();
        if (window != null) {
            window.setStatusBarColor(Color.TRANSPARENT);
            // It sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the transparent status
            // bar color set above needs to show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // MATCH_PARENT in both directions, so the window covers the whole screen and the
            // sheet positions itself inside it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        final BottomSheetBehavior behavior = this.behavior;
        // A swiped-away sheet ends in STATE_HIDDEN; resetting it to collapsed keeps a reshown
        // dialog from opening invisible.
        if (behavior != null && behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public final void setCancelable(final boolean cancelable) {
        super.setCancelable(cancelable);
        // Only a real change touches the behavior; before the sheet exists, ensureBottomSheet
        // picks up the new value.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable;
            final BottomSheetBehavior behavior = this.behavior;
            if (behavior != null) {
                behavior.setHideable(cancelable);
            }
        }
    }

    @Override
    public final void setCanceledOnTouchOutside(final boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // An outside tap cancels the dialog, so enabling it forces cancelable on; disabling it
        // leaves cancelable unchanged.
        if (canceledOnTouchOutside && !this.cancelable) {
            this.cancelable = true;
        }
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.canceledOnTouchOutsideSet = true;
    }

    @Override
    public final void setContentView(final View view) {
        // All three overloads pass through wrapInContainer, so the sheet wrapper, not the caller's
        // view, becomes the window content.
        super.setContentView(this.wrapInContainer(view, 0, null));
    }

    @Override
    public final void setContentView(final int layoutResId) {
        super.setContentView(this.wrapInContainer(null, layoutResId, null));
    }

    @Override
    public final void setContentView(final View view, final ViewGroup.LayoutParams layoutParams) {
        super.setContentView(this.wrapInContainer(view, 0, layoutParams));
    }
}
