package com.belvotia.app.helper;

import android.app.Dialog;

import androidx.fragment.app.FragmentManager;

import com.belvotia.app.widget.CommonDialogFragment1;

/**
 * Shows prebuilt dialogs through a DialogFragment, so they survive with the host's fragment state.
 */
public class DialogFragmentHelper {

    private static final String TAG_CUSTOM = "DialogFragmentHelper_custom";

    /**
     * 显示自定义的Dialog; cancelListener is told when the user cancels it.
     */
    public static void showCustomDialog(FragmentManager fragmentManager, Dialog dialog, boolean cancelable,
                                        CommonDialogFragment1.OnDialogCancelListener cancelListener) {
        CommonDialogFragment1 fragment = CommonDialogFragment1.newInstance(dialog, cancelable, cancelListener);
        fragment.show(fragmentManager, TAG_CUSTOM);
    }
}
