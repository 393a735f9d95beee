// Stand-in for the MaterialDialog fork (me.drakeet.materialdialog): button callback of MaterialDialog.
package me.drakeet.materialdialog;

public interface DialogClickListener {
    void onClick(MaterialDialog dialog);
}
