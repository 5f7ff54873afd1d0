/*
 * Shows one of two dialogs for the label named by labelName, chosen by index. Index 0 opens an
 * edit dialog whose input starts with the current name. Any other index asks to confirm deleting
 * the label and hands the click to a TaggedClickListener with tag 5.
 */
package app.backup;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvera.soltadex.fragments.Labels;
import com.rocla.notas.R;

import app.holder.InputHolder;
import app.listeners.DialogClickListener;
import app.listeners.TaggedClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertController;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class LabelDialogAction implements Function0 {
    public final Labels labels;

    public LabelDialogAction(Labels labels, String labelName, int index) {
        this.index = index;
        this.labels = labels;
        this.labelName = labelName;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        final String labelName = this.labelName;
        final Labels labels = this.labels;
        switch (index) {
            case 0:
                LayoutInflater layoutInflater = labels.mLayoutInflater;
                // The inflater is cached in labels.mLayoutInflater and created with onGetLayoutInflater(null) only when absent.
                if (layoutInflater == null) {
                    layoutInflater = labels.onGetLayoutInflater(null);
                    labels.mLayoutInflater = layoutInflater;
                }
                InputHolder labelListInputLayoutBinding = InputHolder.inflate(layoutInflater);
                EditText editText = labelListInputLayoutBinding.input;
                editText.setText(labelName);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(labels.requireContext());
                FrameLayout frameLayout = labelListInputLayoutBinding.rootView;
                AlertController.AlertParams dialogParams = builder.P;
                // The inflated input layout becomes the dialog's custom view by writing it
                // straight into the builder's AlertParams.
                dialogParams.mView = frameLayout;
                builder.setTitle(R.string.edit_label);
                builder.setNegativeButton(R.string.cancel, null);
                // A null positive listener still creates the Save button, and its real handler is
                // attached after show.
                builder.setPositiveButton(R.string.save, null);
                AlertDialog dialog = builder.show();
                // Setting the button's own click listener after show() bypasses AlertDialog's
                // automatic dismiss, so Save does not close the dialog by itself and closing is
                // left to DialogClickListener with mode 4. show() must come first because the
                // button exists only once the dialog is created.
                dialog.controller.mButtonPositive.setOnClickListener(button -> new DialogClickListener(labelListInputLayoutBinding, labels, labelName, 4).onClick(dialog, DialogInterface.BUTTON_POSITIVE));
                // Focuses the prefilled field so the name can be edited at once.
                editText.requestFocus();
                break;
            default:
                MaterialAlertDialogBuilder deleteBuilder = new MaterialAlertDialogBuilder(labels.requireContext());
                deleteBuilder.setTitle(R.string.delete_label);
                deleteBuilder.setMessage(R.string.your_notes_associated);
                deleteBuilder.setPositiveButton(R.string.delete, new TaggedClickListener(5, labels, labelName));
                deleteBuilder.setNegativeButton(R.string.cancel, null);
                deleteBuilder.show();
                break;
        }
        return unit;
    }

    /**
     * Picks the dialog: 0 edits and any other value deletes.
     */
    public final int index;
    public final String labelName;
}
