// Stand-in for the MaterialDialog fork (me.drakeet.materialdialog): button callback of MaterialEditDialog.
package me.drakeet.materialdialog;

public interface EditDialogClickListener {
    void onClick(MaterialEditDialog dialog, String text1, String text2);
}
