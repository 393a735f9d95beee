/*
 * Builds a growth-record post for a project. The user picks a growth status from a list fetched
 * from the server, types weather and temperature, and fills up to five image slots and one video
 * slot. Each picked image is uploaded at once, and the server reply is kept in the matching img
 * field. A picked video is first compressed into the public Downloads folder, then uploaded, and
 * its URL is read from the JSON reply. currentImgView carries which slot a picker result belongs
 * to, across the picker activity and the upload callback, so it must be set before any picker
 * opens. Submitting checks the inputs and fills a SubmitOnline. It then either saves the record
 * through the API and closes, or, for status id 4, hands it to OnlineMatureFormActivity.
 */
package com.belvotia.app.activity.online;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.belvotia.app.compressor.VideoCompress;
import com.belvotia.app.model.online.StateBean;
import com.belvotia.app.model.online.SubmitOnline;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.GlideEngine;
import com.belvotia.app.utils.MoneyValueFilter;
import com.belvotia.app.utils.ScreenUtils;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.utils.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.drakeet.materialdialog.bottomlist.BottomListDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOnlineActivity extends ToolBarActivity {

    @BindView(R.id.tv_veg_state)
    TextView tvVegState;
    @BindView(R.id.et_weather)
    EditText etWeather;
    @BindView(R.id.et_tem)
    EditText etTem;
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.ll_img_1)
    RelativeLayout llImg1;
    @BindView(R.id.iv_img2)
    ImageView ivImg2;
    @BindView(R.id.ll_img_2)
    RelativeLayout llImg2;
    @BindView(R.id.iv_img3)
    ImageView ivImg3;
    @BindView(R.id.ll_img_3)
    RelativeLayout llImg3;
    @BindView(R.id.iv_img4)
    ImageView ivImg4;
    @BindView(R.id.ll_img_4)
    RelativeLayout llImg4;
    @BindView(R.id.iv_img5)
    ImageView ivImg5;
    @BindView(R.id.ll_img_5)
    RelativeLayout llImg5;
    @BindView(R.id.iv_img6)
    ImageView ivImg6;
    @BindView(R.id.ll_img_6)
    RelativeLayout llImg6;
    @BindView(R.id.iv_play_video)
    ImageView ivPlayVideo;

    /**
     * Project id passed in by startCreateOnline under the "onlineId" extra. It is used to fetch
     * the status menu and is sent as expoProjectId.
     */
    private String onlineId;
    /**
     * The slot layout whose picker is open. uploadFile compares it by reference against llImg1 to
     * llImg5. null, which showSelectVideoDialog sets, sends the result down the video branch
     * instead.
     */
    private View currentImgView;
    /**
     * Built lazily on the first status tap from the server menu and reused afterwards. It stays
     * null if the fetch fails, so the next tap fetches again.
     */
    private SinglePicker<String> statePickDialog;
    /**
     * Id of the picked growth status. -1 means none picked yet and makes submitDetail stop.
     */
    private long currentState = -1;
    /**
     * img1 to img5 hold the server replies for image slots 1 to 5, and img6 holds the uploaded
     * video URL. Any of them may stay null, but submitDetail needs at least one non-empty.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    /**
     * Folder for compressed videos, resolved once when the activity object is created.
     */
    private String outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    /**
     * Opens this screen for a project; the extra key must match the one read in onCreate.
     */
    public static void startCreateOnline(BaseActivity activity, String onlineId) {
        Intent intent = new Intent(activity, CreateOnlineActivity.class);
        intent.putExtra("onlineId", onlineId);
        activity.launchByRightToLeftAnim(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_create_online;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onlineId = getIntent().getStringExtra("onlineId");
        setTitle("发布视频");
        setLeftLayout("返回", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand button always calls submitDetail. initStateDialog only changes its label,
        // and submitDetail decides by currentState whether to save or move to the next form.
        setRightLayout("发布", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDetail();
            }
        });
        etTem.setFilters(new InputFilter[]{new MoneyValueFilter()});
    }

    @OnClick({R.id.tv_veg_state, R.id.ll_img_1, R.id.ll_img_2, R.id.ll_img_3, R.id.ll_img_4, R.id.ll_img_5, R.id.ll_img_6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_veg_state:
                // The first tap fetches the status list and builds the picker in initStateDialog.
                // Later taps reopen the same picker without another request.
                if (statePickDialog == null) {
                    showProgressDialog("获取数据中...");
                    getApi().growStatusMenu(getDBHelper().getToken(), onlineId, new ArrayCallback<StateBean>() {
                        @Override
                        public void onSuccess(List<StateBean> data) {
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
                } else {
                    statePickDialog.show();
                }
                break;
            // Slots 1 to 5 take images and pass the tapped layout along, so the upload knows which
            // slot to fill; slot 6 takes a video.
            case R.id.ll_img_1:
            case R.id.ll_img_2:
            case R.id.ll_img_3:
            case R.id.ll_img_4:
            case R.id.ll_img_5:
                showSelectImgDialog(view, "拍摄", "从相册选择");
                break;
            case R.id.ll_img_6:
                showSelectVideoDialog("拍摄", "从相册选择");
                break;
        }
    }

    /**
     * Records the tapped slot, then offers camera (index 0) or gallery (any other index). Both
     * open a single-selection image picker that returns to onActivityResult under request code
     * 1010.
     */
    private void showSelectImgDialog(View view, String... item) {
        currentImgView = view;
        final String[] items = item.clone();
        final BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int index) {
                dialog.dismiss();
                if (index == 0) {
                    PictureSelector.create(CreateOnlineActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(1)
                            .isPreviewImage(true)
                            .isCamera(false)
                            .forResult(1010);
                } else {
                    PictureSelector.create(CreateOnlineActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(1)
                            .isPreviewImage(true)
                            .isCamera(false)
                            .forResult(1010);
                }
            }
        });
        dialog.show();
    }

    /**
     * Maps each StateBean to its name for the wheel. List positions stay aligned with data, so the
     * picked index can be looked up in data to get the id.
     */
    public void initStateDialog(final List<StateBean> data) {
        List<String> list = new ArrayList<>();
        for (StateBean datum : data) {
            list.add(datum.name);
        }
        statePickDialog = new SinglePicker<>(this, list);
        statePickDialog.setCanLoop(false);
        statePickDialog.setItemWidth(ScreenUtils.getScreenWidth(this));
        statePickDialog.setWheelModeEnable(false);
        statePickDialog.setWeightEnable(false);

        statePickDialog.setSelectedTextColor(getResources().getColor(R.color.black_87));
        statePickDialog.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
        statePickDialog.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2));
        statePickDialog.setBackgroundColor(getResources().getColor(R.color.white));//设置背景颜色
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
                // Status id 4 relabels the right button. This matches submitDetail, which sends id
                // 4 to the mature-status form instead of saving.
                currentState = data.get(index).id;
                tvVegState.setText(item);
                if (data.get(index).id == 4) {
                    setRightText("下一步");
                } else {
                    setRightText("发布");
                }
            }
        });
        statePickDialog.show();
    }

    /**
     * Clears currentImgView so the upload result is treated as video. Camera recording is limited
     * to 30 seconds and gallery picks to videos of 1 to 30 seconds; both return under request code
     * 1011.
     */
    private void showSelectVideoDialog(String... item) {
        currentImgView = null;
        final String[] items = item.clone();
        final BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int index) {
                dialog.dismiss();
                if (index == 0) {
                    PictureSelector.create(CreateOnlineActivity.this)
                            .openCamera(PictureMimeType.ofVideo())
                            .theme(R.style.picture_default_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .isPreviewVideo(true)
                            .videoQuality(1)
                            .recordVideoSecond(30)
                            .forResult(1011);
                } else {
                    PictureSelector.create(CreateOnlineActivity.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .theme(R.style.picture_default_style)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .selectionMode(1)
                            .isPreviewVideo(true)
                            .videoMaxSecond(30)
                            .videoMinSecond(1)
                            .isCamera(false)
                            .forResult(1011);
                }
            }
        });
        dialog.show();
    }

    /**
     * Uploads a local file and, on success, stores the server reply in the slot that
     * currentImgView matches and previews the local file in that slot's image. The reply is used
     * raw for images but parsed as JSON for video.
     */
    private void uploadFile(final String uploadFile) {
        showProgressDialog("上传中...");
        getApi().uploadFile(getDBHelper().getToken(), uploadFile, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                removeProgressDialog();
                if (currentImgView == llImg1) {
                    img1 = data;
                    CommonUtil.setRound4Img(ivImg1, uploadFile);
                } else if (currentImgView == llImg2) {
                    img2 = data;
                    CommonUtil.setRound4Img(ivImg2, uploadFile);
                } else if (currentImgView == llImg3) {
                    img3 = data;
                    CommonUtil.setRound4Img(ivImg3, uploadFile);
                } else if (currentImgView == llImg4) {
                    img4 = data;
                    CommonUtil.setRound4Img(ivImg4, uploadFile);
                } else if (currentImgView == llImg5) {
                    img5 = data;
                    CommonUtil.setRound4Img(ivImg5, uploadFile);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        img6 = jsonObject.optString("videoUrl");
                        if (!TextUtils.isEmpty(img6)) {
                            CommonUtil.setRound4Img(ivImg6, uploadFile);
                            ivPlayVideo.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showMessage("视频上传失败，请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showMessage("视频上传失败，请重试");
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored. Request code 1010 is the image picker, and any other code
        // arriving with RESULT_OK is taken as the video picker.
        if (resultCode == RESULT_OK) {//结果回调
            if (requestCode == 1010) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = selectList.get(0);
                // Uploads the compressed copy when the picker produced one, otherwise the original
                // path.
                if (localMedia.isCompressed()) {
                    uploadFile(localMedia.getCompressPath());
                } else {
                    uploadFile(localMedia.getPath());
                }
            } else { //视频
                compressVideo(data);
            }
        }
    }

    /**
     * Resolves the picked video to a file path, compresses it into outputDir and, on success,
     * uploads the compressed file. Because currentImgView is still null from
     * showSelectVideoDialog, uploadFile files the result under the video slot.
     */
    private void compressVideo(Intent data) {
        String sourcePath = "";
        try {
            sourcePath = Util.getFilePath(this, Uri.parse(PictureSelector.obtainMultipleResult(data).get(0).getPath()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            ToastUtil.showMessage("无法读取视频文件");
            return;
        }
        // The output name is VID_ plus the current time to the second, formatted in the device
        // locale, with an .mp4 extension.
        final String destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
        VideoCompress.compressVideoLow(sourcePath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                // Start and progress updates are wrapped in runOnUiThread, so the dialog is
                // touched on the main thread whichever thread calls the listener.
                runOnUiThread(() -> showProgressDialog("开始压缩视频"));
            }

            @Override
            public void onSuccess() {
                removeProgressDialog();
                uploadFile(destPath);
            }

            @Override
            public void onFail() {
                removeProgressDialog();
                ToastUtil.showMessage("压缩失败");
            }

            @Override
            public void onProgress(float percent) {
                // Shows the percent with two decimals; for example, 42.5 becomes 42.50%. The null
                // check covers progress arriving when no dialog is held.
                runOnUiThread(() -> {
                    if (progressDialog != null) {
                        progressDialog.setDetail("压缩中" + new DecimalFormat("0.00").format(percent) + "%");
                    }
                });
            }
        });
    }

    /**
     * Picks the primary locale from the configuration. It uses the locale list on API 24 and
     * later, and the single locale field before that.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }
        return sysLocale;
    }

    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Checks, in order, status, weather, temperature, then at least one image or video, and stops
     * with a toast at the first one missing. For example, an entry with only a video uploaded
     * passes the media check, because img6 alone is non-empty.
     */
    private void submitDetail() {
        if (currentState == -1) {
            ToastUtil.showMessage("请选择状态");
            return;
        }
        String weather = etWeather.getText().toString();
        if (TextUtils.isEmpty(weather)) {
            ToastUtil.showMessage("请输入天气情况");
            return;
        }
        String tem = etTem.getText().toString();
        if (TextUtils.isEmpty(tem)) {
            ToastUtil.showMessage("请输入温度情况");
            return;
        }
        if (TextUtils.isEmpty(img1)
                && TextUtils.isEmpty(img2)
                && TextUtils.isEmpty(img3)
                && TextUtils.isEmpty(img4)
                && TextUtils.isEmpty(img5)
                && TextUtils.isEmpty(img6)) {
            ToastUtil.showMessage("最少选择一个照片或视频");
            return;
        }
        // Slots never uploaded are sent as null.
        SubmitOnline submitOnline = new SubmitOnline();
        submitOnline.expoProjectId = onlineId;
        submitOnline.growStatus = currentState;
        submitOnline.growStatusName = tvVegState.getText().toString();
        submitOnline.weather = weather;
        submitOnline.temperature = tem;
        submitOnline.pic1 = img1;
        submitOnline.pic2 = img2;
        submitOnline.pic3 = img3;
        submitOnline.pic4 = img4;
        submitOnline.pic5 = img5;
        submitOnline.video1 = img6;
        // Status id 4 does not save here. The filled record goes to OnlineMatureFormActivity, and
        // this screen is not finished.
        if (currentState == 4) {
            OnlineMatureFormActivity.startMatureForm(CreateOnlineActivity.this, submitOnline);
        } else {
            saveOnline(submitOnline);
        }
    }

    /**
     * Sends the record. Success closes the screen; failure keeps it open and shows the server
     * message so the user can retry.
     */
    private void saveOnline(SubmitOnline online) {
        showProgressDialog("提交数据中...");
        getApi().saveOnline(getDBHelper().getToken(), online, new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                removeProgressDialog();
                ToastUtil.showMessage("提交成功");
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
}
