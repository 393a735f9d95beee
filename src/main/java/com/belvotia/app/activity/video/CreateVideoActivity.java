/*
 * Lets the user publish a video. The local video path comes in the launching intent and is
 * uploaded as soon as the screen is created. Meanwhile the user picks a category from a list
 * fetched from the server, types a title and writes rich-text content. The upload response
 * replaces videoPath with the server's video URL, supplies a cover image and sets videoUploaded,
 * which gates publishing. Publishing reads the HTML from the editor, validates category, title and
 * content, and sends them to saveVideo. Photos are inserted by going through the gallery picker,
 * onActivityResult and uploadFile, then handing the returned URL back to the editor.
 */
package com.belvotia.app.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.ArrayCallback;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.MainMenu;
import com.belvotia.app.model.video.SubmitVideo;
import com.belvotia.app.utils.GlideEngine;
import com.belvotia.app.utils.ScreenUtils;
import com.belvotia.app.utils.ToastUtil;
import com.gx.richtextlibrary.edit.RichEditorCallback;
import com.gx.richtextlibrary.edit.fragment.RichEditFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.EditDialogClickListener;
import me.drakeet.materialdialog.MaterialEditDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the editor fragment's picker callbacks, so toolbar actions inside the fragment call
 * photoInsert and linkInsert here.
 */
public class CreateVideoActivity extends ToolBarActivity implements RichEditFragment.PickerListener {
    @BindView(R.id.tv_category_name)
    TextView tvCategoryName;
    @BindView(R.id.et_title)
    EditText etTitle;

    /**
     * Looked up from the layout in onCreate; the upload callbacks and onActivityResult use it only
     * after that.
     */
    private RichEditFragment richEditFragment;
    /**
     * Built lazily from the first successful menu fetch; null means the list has not been loaded
     * yet.
     */
    private SinglePicker<String> statePickDialog;
    /**
     * Zero means no category was picked, and validParam refuses to submit while it stays zero.
     */
    private long currentCategoryId;
    /**
     * videoPath starts as the local file path from the intent and is overwritten with the server's
     * "videoUrl" after upload. videoImg takes the "img" value from the same response.
     */
    private String videoImg,videoPath;
    /**
     * Becomes true only when the upload response parses and carries a non-empty videoUrl.
     */
    private boolean videoUploaded;

    /**
     * The path travels under the "videoPath" extra, which onCreate reads back before starting the
     * upload.
     */
    public static void startCreateVideo(BaseActivity activity, String videoPath) {
        Intent intent = new Intent(activity, CreateVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        activity.launchByRightToLeftAnim(intent);
    }

    @OnClick(R.id.fl_category)
    void chooseCategory() {
        // If the fetch fails, the dialog stays null, so the next tap on the category row fetches
        // again instead of showing a stale list.
        if (statePickDialog == null) {
            showProgressDialog("获取数据中...");
            getApi().getVideoMenuList(getDBHelper().getToken(), new ArrayCallback<MainMenu>() {
                @Override
                public void onSuccess(List<MainMenu> data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    initStateDialog(data);
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    removeProgressDialog();
                    ToastUtil.showMessage(msg);
                }
            });
        } else statePickDialog.show();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_create_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The upload must start from the intent path before anything overwrites videoPath; the
        // response later swaps in the remote URL.
        videoPath = getIntent().getStringExtra("videoPath");
        uploadVideo();
        setTitle("发布视频");
        setLeftLayout("取消", -1, v -> finish());
        // Publishing always goes through validParam, which refuses while the video upload is still
        // pending or has failed.
        setRightLayout("发布", -1, v -> validParam());
        richEditFragment = (RichEditFragment) getSupportFragmentManager().findFragmentById(R.id.rich_edit_fragment);
        richEditFragment.setPickerListener(this);
    }

    @Override
    public void photoInsert() {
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
        show2EditDialog("插入链接",
                "请输入链接描述",
                "请输入链接地址",
                new EditDialogClickListener() {
                    @Override
                    public void onClick(MaterialEditDialog dialog, String text1, String text2) {
                        dialog.dismiss();
                        richEditFragment.notifyLinkPick(text1, text2);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every item returned by the picker is uploaded separately, using the compressed file when
        // compression produced one and the original path otherwise.
        if (resultCode == RESULT_OK && richEditFragment != null) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : localMedia) {
                if (media.isCompressed()) {
                    //压缩后图片路径
                    uploadFile(media.getCompressPath());
                } else {
                    //原图路径
                    uploadFile(media.getPath());
                }
            }
        }
    }

    /**
     * Each call shows its own progress dialog. The server's reply string is passed unchanged to
     * the editor as the inserted image.
     */
    private void uploadFile(String uploadFile) {
        showProgressDialog("上传图片中...");
        getApi().uploadFile(getDBHelper().getToken(), uploadFile, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                removeProgressDialog();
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

    /**
     * Checks the upload flag before asking for the HTML. The progress dialog is shown before the
     * asynchronous getHtml call, so every early return inside the callback removes it again.
     */
    private void validParam() {
        if (!videoUploaded) {
            ToastUtil.showMessage("视频尚未上传成功");
            return;
        }
        showProgressDialog("提交中...");
        richEditFragment.getHtml(new RichEditorCallback.OnGetHtmlListener() {
            @Override
            public void getHtml(String html) {
                // Category, title and content are checked in this order, and only the first
                // failing one is reported.
                if (currentCategoryId == 0) {
                    removeProgressDialog();
                    ToastUtil.showMessage("请选择分类");
                    return;
                }
                String title = etTitle.getText().toString();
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
                SubmitVideo submitVideo = new SubmitVideo();
                // The save request takes an array of categories, but this screen only ever sends
                // the single one chosen.
                submitVideo.categoryIds = new long[]{currentCategoryId};
                submitVideo.title = title;
                submitVideo.content = html;
                // By this point image and videoPath hold the values from the upload response, not
                // the local file.
                submitVideo.image = videoImg;
                submitVideo.videoPath = videoPath;
                getApi().saveVideo(getDBHelper().getToken(), submitVideo, new BaseCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        super.onSuccess(data);
                        removeProgressDialog();
                        ToastUtil.showMessage("提交成功");
                        // The screen closes only after a successful save; on error it stays open
                        // so the user can retry.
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

    /**
     * Builds the names list in the same order as data, so the picker's index maps straight back to
     * data.get(index) when an item is picked.
     */
    public void initStateDialog(List<MainMenu> data) {
        List<String> list = new ArrayList<>();
        for (MainMenu datum : data) {
            list.add(datum.getMenuName());
        }
        statePickDialog = new SinglePicker<>(this, list);
        //设置选项循环滚动
        statePickDialog.setCanLoop(false);
        statePickDialog.setItemWidth(ScreenUtils.getScreenWidth(this));
        statePickDialog.setWheelModeEnable(false);
        statePickDialog.setWeightEnable(false);
        statePickDialog.setSelectedTextColor(getResources().getColor(R.color.black_87));
        // 设置未选中项的颜色
        statePickDialog.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
        statePickDialog.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2));
        statePickDialog.setBackgroundColor(getResources().getColor(R.color.white));
        // 设置头部的背景
        statePickDialog.setTopBackgroundColor(getResources().getColor(R.color.white));
        statePickDialog.setTopLineColor(getResources().getColor(R.color.black_12));
        statePickDialog.setTopLineHeight(0.5f);

        statePickDialog.setCancelTextColor(getResources().getColor(R.color.black_54));
        statePickDialog.setCancelTextSize(14);
        statePickDialog.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        statePickDialog.setSubmitTextSize(14);

        statePickDialog.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // Stores the menu id of the picked entry; for example, picking index 2 takes
                // data.get(2).getMenuId().
                currentCategoryId = data.get(index).getMenuId();
                tvCategoryName.setText(item);
            }
        });
        // On the first fetch the dialog is shown at once; later taps reuse it through
        // chooseCategory.
        statePickDialog.show();
    }

    /**
     * Sends the local video file and expects a JSON body with "img" and "videoUrl". If videoUrl is
     * missing, the optString fallback is empty, so the empty check catches it.
     */
    private void uploadVideo(){
        showProgressDialog("上传视频中...");
        getApi().uploadFile(getDBHelper().getToken(), videoPath, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                removeProgressDialog();
                // An empty response body leaves videoUploaded false and keeps the screen open, so
                // publishing stays blocked.
                if (!TextUtils.isEmpty(data)){
                    try {
                        JSONObject jsonObject =new JSONObject(data);
                        videoImg = jsonObject.optString("img");
                        videoPath = jsonObject.optString("videoUrl");
                        if (TextUtils.isEmpty(videoPath)){
                            ToastUtil.showMessage("视频上传失败，请重新选择");
                            finish();
                        } else {
                            videoUploaded = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showMessage("视频上传失败，请重新选择");
                        finish();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On error the flag stays false and the screen stays open, so validParam keeps
                // refusing to publish.
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }
}
