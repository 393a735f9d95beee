/*
 * Screen for writing and publishing an article made of a title field and a rich-text editor
 * fragment. The fragment calls photoInsert and linkInsert on this activity. A picked photo goes
 * through the gallery, onActivityResult and an upload, and the string the server returns is handed
 * back with notifyPhotoPick. A link's two dialog fields go to notifyLinkPick. The right toolbar
 * button runs validParam, which fetches the editor HTML asynchronously, requires a non-empty title
 * and HTML, and then submits. A progress dialog is shown before each asynchronous step and removed
 * on every success, error and validation-failure path.
 */
package com.belvotia.app.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.utils.GlideEngine;
import com.belvotia.app.utils.ToastUtil;
import com.gx.richtextlibrary.edit.RichEditorCallback;
import com.gx.richtextlibrary.edit.fragment.RichEditFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import me.drakeet.materialdialog.EditDialogClickListener;
import me.drakeet.materialdialog.MaterialEditDialog;

public class CreateDoctorArticleActivity extends ToolBarActivity implements RichEditFragment.PickerListener {
    @BindView(R.id.et_title)
    EditText etTitle;
    private RichEditFragment richEditFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_create_doctor_article;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("发布咨询");
        setLeftLayout("取消", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightLayout("发布", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validParam();
            }
        });

        // The fragment is looked up by its layout id; registering this activity as its
        // PickerListener is what routes the editor's photo and link buttons to the two methods
        // below.
        richEditFragment = (RichEditFragment) getSupportFragmentManager().findFragmentById(R.id.rich_edit_fragment);
        richEditFragment.setPickerListener(this);
    }

    @Override
    public void photoInsert() {
        // The gallery result comes back with request code 1011, but onActivityResult does not
        // compare the code; it acts on any RESULT_OK result.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(1)
                .isPreviewImage(true)
                .isCompress(true)
                .isCamera(true)
                .forResult(1011);
    }

    @Override
    public void linkInsert() {
        show2EditDialog("插入链接", "请输入链接描述", "请输入链接地址", new EditDialogClickListener() {
            @Override
            public void onClick(MaterialEditDialog dialog, final String text1, final String text2) {
                dialog.dismiss();
                richEditFragment.notifyLinkPick(text1, text2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handled only when it is RESULT_OK and the fragment exists; each selected
        // item is uploaded on its own, using the compressed path when the item reports it was
        // compressed.
        if (resultCode == RESULT_OK) {
            if (richEditFragment != null) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia l : localMedia) {
                    String filename = "pic" + System.currentTimeMillis() + ".jpg";
                    if (l.isCompressed()) {
                        uploadFile(l.getCompressPath());
                    } else {
                        uploadFile(l.getPath());
                    }
                }
            }
        }
    }

    private void uploadFile(String uploadFile) {
        showProgressDialog("上传图片中...");
        getApi().uploadFile(getDBHelper().getToken(), uploadFile, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                removeProgressDialog();
                // The string the upload returns is given to the editor as the inserted photo, so
                // each successful upload adds one image.
                richEditFragment.notifyPhotoPick(data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    private void validParam() {
        showProgressDialog("提交中...");
        // The HTML arrives in a callback, so every check and the submit run inside it; the
        // progress dialog covers that wait.
        richEditFragment.getHtml(new RichEditorCallback.OnGetHtmlListener() {
            @Override
            public void getHtml(String html) {
                String title = etTitle.getText().toString();
                // TextUtils.isEmpty only rejects null or a zero-length string, so a title made
                // only of spaces passes this check.
                if (TextUtils.isEmpty(title)) {
                    removeProgressDialog();
                    ToastUtil.showMessage("标题不能为空");
                    return;
                }
                if (TextUtils.isEmpty(html)) {
                    removeProgressDialog();
                    ToastUtil.showMessage("内容不能为空");
                    return;
                }
                getApi().createOnlineDoctor(getDBHelper().getToken(), title, html, new BaseCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        super.onSuccess(data);
                        removeProgressDialog();
                        ToastUtil.showMessage("提交成功");
                        // The screen closes only on success; on error it stays open with the title
                        // and content intact, so the user can submit again.
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        removeProgressDialog();
                        ToastUtil.showMessage(msg);
                    }
                });
            }
        });
    }
}
