// Stand-in for android-pickers (cn.addapp.pickers): result callback of SinglePicker.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
