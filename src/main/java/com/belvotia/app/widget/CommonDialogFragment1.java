/*
 * Holds a ready-made Dialog in a field and returns it from onCreateDialog. Cancellation by back or
 * an outside touch is passed on to an optional listener.
 */
package com.belvotia.app.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment that shows a Dialog built by the caller (see helper.DialogFragmentHelper).
 * The dialog cannot be rebuilt after the fragment is recreated, so a restored instance closes
 * itself.
 */
public class CommonDialogFragment1 extends DialogFragment {

    public interface OnDialogCancelListener {
        void onCancel();
    }

    /**
     * These fields are set only by newInstance and are not saved in arguments, so an instance
     * recreated by the framework has them null.
     */
    private Dialog mDialog;
    private OnDialogCancelListener mCancelListener;

    public static CommonDialogFragment1 newInstance(Dialog dialog, boolean cancelable,
                                                    OnDialogCancelListener cancelListener) {
        CommonDialogFragment1 fragment = new CommonDialogFragment1();
        // DialogFragment applies this flag to the dialog it shows, in place of the dialog's own
        // cancelable setting.
        fragment.setCancelable(cancelable);
        fragment.mDialog = dialog;
        fragment.mCancelListener = cancelListener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDialog == null) {
            // With showsDialog off, the fragment does not ask onCreateDialog for the null dialog
            // before the dismissal takes effect.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return mDialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only on cancellation, not when the dialog is dismissed from code.
        if (mCancelListener != null) {
            mCancelListener.onCancel();
        }
    }
}
