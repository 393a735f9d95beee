/*
 * Shows a loading dialog that cannot be cancelled, with one line of detail text, at 80% of the
 * screen width. setDetail works before or after the dialog exists: it always stores the text in
 * mDetail, which onCreateDialog applies, and it also updates the view directly once tvDetail is
 * set.
 */
package com.belvotia.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belvotia.app.R;
import com.belvotia.app.utils.DeviceUtil;

public class ProgressDialog extends DialogFragment {
    private Dialog dialog;
    TextView tvDetail;
    String mDetail;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        //除去dialog标题，也可以在style中去除
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化dialog的布局view
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress, null);
        tvDetail = view.findViewById(R.id.tv_loading_detail);
        //设置dialog显示View及其布局参数
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (DeviceUtil.getScreenWidth(getActivity())*0.8),ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, lp);

        dialog.setCancelable(false);//禁止点击空白或按返回键  取消dialog

        tvDetail.setText(mDetail);
        return dialog;
    }
    /**
     * Returns this so the call can be chained right after construction.
     */
    public ProgressDialog setDetail(String detail) {
        mDetail = detail;
        if (tvDetail != null) {
            tvDetail.setText(detail);
        }
        return this;
    }

}
