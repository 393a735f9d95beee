/*
 * Detail screen that adds a toolbar button to switch edit mode on and off. The first tap calls
 * startEdit and changes the label to 完成. The next tap calls confirmClick and leaves edit mode. The
 * label only goes back to 编辑 when the subclass calls updateFinish.
 */
package com.belvotia.app.base;

import android.os.Bundle;
import android.view.View;

/**
 * 带编辑功能的详情页面
 */
public abstract class BaseEditDetailActivity<T> extends BaseDetailActivity<T> {

    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightLayout("编辑", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEdit picks the branch. It is flipped only after the subclass hook returns, so
                // a hook that throws leaves the mode unchanged.
                if (isEdit) {
                    confirmClick();
                    isEdit = false;
                } else {
                    startEdit();
                    setRightText("完成");
                    isEdit = true;
                }
            }
        });
    }

    public abstract void startEdit();

    public abstract void confirmClick();

    /**
     * Subclasses call this once their save completes, because confirmClick itself does not reset
     * the label.
     */
    public void updateFinish() {
        setRightText("编辑");
    }
}
