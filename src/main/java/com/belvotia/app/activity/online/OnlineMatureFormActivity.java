/*
 * Builds a submission form at runtime from field definitions fetched for the project passed in the
 * intent, then sends the filled values. getData creates one CreateMatureForm per definition in
 * saveList and inflates a matching row: an image picker for "pic", a date picker for "date", and a
 * text box for anything else. Each row's listener writes its input straight into its own
 * CreateMatureForm. Image rows first record themselves in currentImg and currentForm, then go
 * through the gallery, onActivityResult and uploadFile. postVideo needs formsLoaded and a
 * non-empty value in every field, then attaches saveList to expoProject and calls saveOnline,
 * which on success closes CreateOnlineActivity and this screen.
 */
package com.belvotia.app.activity.online;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.picker.DatePicker;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.ArrayCallback;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.online.CreateMatureForm;
import com.belvotia.app.model.online.OnlineMatureForm;
import com.belvotia.app.model.online.SubmitOnline;
import com.belvotia.app.utils.ActivityStack;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.GlideEngine;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.statelayout.StateLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OnlineMatureFormActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener {

    @BindView(R.id.ll_form)
    LinearLayout llForm;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Read from the intent in onCreate; postVideo sets its expoProjectForms to saveList just
     * before sending it.
     */
    public SubmitOnline expoProject;
    /**
     * Copied from expoProject in onCreate; used for the field query and stamped on every
     * CreateMatureForm.
     */
    public String expoProjectId;
    private LayoutInflater layoutInflater;
    /**
     * Set by an image row's click before the gallery opens; uploadFile shows the uploaded picture
     * here, so the result goes to the row tapped most recently.
     */
    private ImageView currentImg;
    /**
     * One entry per fetched field, in server order; row listeners hold these same objects, so
     * their edits reach this list without copying back.
     */
    private List<CreateMatureForm> saveList = new ArrayList<>();
    /**
     * Paired with currentImg: the form whose fieldValue receives the uploaded file's returned
     * string.
     */
    private CreateMatureForm currentForm;
    /**
     * False while a fetch is pending or after it failed; true only once onSuccess has built every
     * row, so submit taps before then do nothing.
     */
    private boolean formsLoaded;

    /**
     * The bean travels under "submitBean", the key onCreate reads back with getParcelableExtra.
     */
    public static void startMatureForm(BaseActivity activity, SubmitOnline submitBean) {
        Intent intent = new Intent(activity, OnlineMatureFormActivity.class);
        intent.putExtra("submitBean", submitBean);
        activity.launchByRightToLeftAnim(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_online_mature_form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("发布视频");
        // The toolbar's right-hand button is the only trigger for postVideo.
        setRightLayout("发布", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postVideo();
            }
        });
        layoutInflater = LayoutInflater.from(this);
        expoProject = getIntent().getParcelableExtra("submitBean");
        // Must run before getData, which sends expoProjectId in the query.
        expoProjectId = expoProject.expoProjectId;
        stateLayout.setRefreshListener(this);
        getData();
    }

    private void getData() {
        // Cleared first so a reload started from the error view blocks submission until it
        // succeeds.
        formsLoaded = false;
        stateLayout.showLoadingView();
        getApi().queryExpoForms(getDBHelper().getToken(), expoProjectId, new ArrayCallback<OnlineMatureForm>() {
            @Override
            public void onSuccess(List<OnlineMatureForm> data) {
                super.onSuccess(data);
                stateLayout.showContentView();
                // Rows are appended in loop order, so screen order matches saveList order.
                for (OnlineMatureForm datum : data) {
                    CreateMatureForm form = new CreateMatureForm();
                    form.expoProjectId = expoProjectId;
                    form.id = datum.id;
                    form.fieldName = datum.fieldName;
                    saveList.add(form);
                    // A null or unknown type fails both equals checks and gets a text row.
                    String fieldType = datum.fieldType;
                    if ("pic".equals(fieldType)) {
                        paddingPicForm(datum, form);
                    } else if ("date".equals(fieldType)) {
                        paddingDateForm(datum, form);
                    } else {
                        paddingTextForm(datum, form);
                    }
                }
                formsLoaded = true;
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // formsLoaded stays false here, so postVideo ignores taps until refreshClick
                // retries and succeeds.
                stateLayout.showErrorView(msg);
            }
        });
    }

    /**
     * A text row; every edit overwrites fieldValue with the whole current text, so clearing the
     * box leaves an empty string that postVideo rejects.
     */
    private void paddingTextForm(OnlineMatureForm form, CreateMatureForm createMatureForm) {
        View view = layoutInflater.inflate(R.layout.item_online_mature_text, null, false);
        TextView tvKey = view.findViewById(R.id.tv_key);
        EditText etValue = view.findViewById(R.id.et_value);
        tvKey.setText(form.fieldName);
        etValue.setHint("请输入" + form.fieldName);
        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                createMatureForm.fieldValue = s.toString();
            }
        });
        view.setTag(form.fieldType);
        llForm.addView(view);
    }

    /**
     * A date row; its value can be set only through the picker, so it stays null until a date is
     * confirmed.
     */
    private void paddingDateForm(OnlineMatureForm form, CreateMatureForm createMatureForm) {
        View view = layoutInflater.inflate(R.layout.item_online_mature_date, null, false);
        TextView tvKey = view.findViewById(R.id.tv_key);
        TextView tvValue = view.findViewById(R.id.tv_value);
        tvKey.setText(form.fieldName);
        tvValue.setHint("请选择" + form.fieldName + "日期");
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(tvValue, createMatureForm);
            }
        });
        view.setTag(form.fieldType);
        llForm.addView(view);
    }

    /**
     * Each tap builds a new picker, limited to 1960-01-01 through 2030-01-01 and starting on
     * today's date.
     */
    private void showDatePicker(TextView textView, CreateMatureForm createMatureForm) {
        DatePicker datePicker = new DatePicker(this);
        datePicker.setCanLoop(false);//不滚动
        datePicker.setWheelModeEnable(false);
        datePicker.setLabel("", "", "");//只显示数字

        datePicker.setRangeStart(1960, 1, 1);//区间
        datePicker.setRangeEnd(2030, 1, 1);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so March comes back as 2 and the +1 turns it into the
        // picker's 3.
        datePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));//当前日期

        datePicker.setWeightEnable(true);
        datePicker.setSelectedTextColor(getResources().getColor(R.color.black_87));
        datePicker.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
        //顶部边线及背景
        datePicker.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2.0f));
        datePicker.setBackgroundColor(getResources().getColor(R.color.white));
        datePicker.setTopBackgroundColor(getResources().getColor(R.color.white));
        datePicker.setTopLineColor(getResources().getColor(R.color.black_12));
        datePicker.setTopLineHeight(0.5f);
        //关闭/确认
        datePicker.setCancelTextColor(getResources().getColor(R.color.black_54));
        datePicker.setCancelTextSize(14);
        datePicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        datePicker.setSubmitTextSize(14);

        // Year, month and day are joined with hyphens without zero padding, so a month below ten
        // stays one digit; the same text is stored as fieldValue.
        datePicker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
            textView.setText(year + "-" + month + "-" + day);
            createMatureForm.fieldValue = textView.getText().toString();
        });
        datePicker.show();
    }

    /**
     * An image row; its fieldValue is filled only after a successful upload, not when the picture
     * is chosen.
     */
    private void paddingPicForm(OnlineMatureForm form, CreateMatureForm createMatureForm) {
        View view = layoutInflater.inflate(R.layout.item_online_mature_pic, null, false);
        TextView tvKey = view.findViewById(R.id.tv_key);
        tvKey.setText(form.fieldName);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be set before the gallery opens, because the upload callback
                // reads them rather than any argument.
                currentImg = ivImg;
                currentForm = createMatureForm;
                // One image only, with camera capture and compression on; the result arrives in
                // onActivityResult.
                PictureSelector.create(OnlineMatureFormActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(1)
                        .isPreviewVideo(true)
                        .isCamera(true)
                        .isCompress(true)
                        .forResult(100);
            }
        });
        view.setTag(form.fieldType);
        llForm.addView(view);
    }

    /**
     * Called by the state layout to retry after a failed load.
     */
    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    /**
     * Does nothing until the field definitions have loaded. Stops at the first empty field and
     * names only that one. An empty loaded list passes and submits with no forms.
     */
    private void postVideo() {
        if (!formsLoaded) {
            return;
        }
        boolean canSave = true;
        for (CreateMatureForm matureForm : saveList) {
            if (TextUtils.isEmpty(matureForm.fieldValue)) {
                canSave = false;
                ToastUtil.showMessage(matureForm.fieldName + "内容不能为空");
                break;
            }
        }
        if (canSave) {
            // The list itself is attached, so the submitted forms are the same objects the rows
            // edited.
            expoProject.expoProjectForms = saveList;
            saveOnline(expoProject);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the first selected item is used; the compressed copy is uploaded when
            // compression ran, otherwise the original path.
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = localMedias.get(0);
            if (localMedia.isCompressed()) {
                uploadFile(localMedia.getCompressPath());
            } else {
                uploadFile(localMedia.getPath());
            }
        }
    }

    /**
     * On success the returned string becomes currentForm's value and the local file is shown with
     * rounded corners in currentImg; on failure a toast shows and the value is unchanged.
     */
    private void uploadFile(final String uploadFile) {
        showProgressDialog("上传中...");
        getApi().uploadFile(getDBHelper().getToken(), uploadFile, new BaseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                removeProgressDialog();
                currentForm.fieldValue = data;
                CommonUtil.setRound4Img(currentImg, uploadFile);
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
     * On success the earlier CreateOnlineActivity is closed through ActivityStack before this
     * screen finishes, so neither screen of the flow stays behind.
     */
    private void saveOnline(SubmitOnline online) {
        showProgressDialog("提交数据中...");
        getApi().saveOnline(getDBHelper().getToken(), online, new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                removeProgressDialog();
                ActivityStack.getInstance().finishActivity(CreateOnlineActivity.class);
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
