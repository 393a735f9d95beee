/*
 * Shows and edits the stored user's profile: nickname, avatar, gender and birthday. initView fills
 * the screen from the user held by getDBHelper, and each tappable row opens its own editor: inline
 * text, a bottom list, a date wheel or the photo picker. Each editor changes only the on-screen
 * state and the fields gender and portraitUrl, then puts a Save action in the toolbar. Nothing
 * reaches the server until updateUserInfo sends all four values together. A new avatar takes a
 * longer path: requestPermission, the picture picker, onActivityResult, then uploadFile, whose
 * returned string becomes portraitUrl.
 */
package com.belvotia.app.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.database.User;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.DeviceUtil;
import com.belvotia.app.utils.GlideEngine;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.CircleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.DialogClickListener;
import me.drakeet.materialdialog.MaterialDialog;
import me.drakeet.materialdialog.bottomlist.BottomListDialog;

public class PersonProfileActivity extends ToolBarActivity {

    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.iv_portrait_arrow)
    TextView ivPortraitArrow;
    @BindView(R.id.rl_portrait)
    RelativeLayout rlPortrait;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;

    /**
     * Arrow shown at the end of the name field while it is read-only; editByView removes it and
     * resetViewState puts it back.
     */
    private Drawable rightDrawable;
    /**
     * 0 means unset, 1 the first gender label and 2 the second; showSelectGenderDialog stores the
     * list position plus one.
     */
    private int gender;
    /**
     * Avatar address sent by updateUserInfo. It starts as the stored avatar and is replaced by the
     * upload result string in uploadFile.
     */
    private String portraitUrl;
    private Uri uri;

    @Override
    public int getContentView() {
        return R.layout.activity_person_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // setCompoundDrawables draws nothing for a drawable without bounds, so the arrow's bounds
        // are set once here to its own minimum size before resetViewState attaches it to the name
        // field.
        rightDrawable = getResources().getDrawable(R.drawable.ic_arrow_right_black);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

        // initView must run after the drawable is ready, because it ends with resetViewState,
        // which uses rightDrawable.
        initView();
    }


    private void initView() {
        setDefaultBar("个人资料");
        User user = getDBHelper().getUser();
        if (!TextUtils.isEmpty(user.getNickname())) {
            etName.setText(user.getNickname());
        }
        portraitUrl = user.getAvatar();
        if (!TextUtils.isEmpty(portraitUrl)) {
            Glide.with(this).load(portraitUrl).into(ivPortrait);
        } else {
            Glide.with(this).load(R.drawable.ic_default_portrait).into(ivPortrait);
        }

        gender = user.getGender();
        // Gender 0 keeps the layout's default text; 1 shows the first label and any other nonzero
        // value shows the second.
        if (gender != 0) {
            if (gender == 1)
                tvGender.setText("男");
            else
                tvGender.setText("女");
        }

        if (!TextUtils.isEmpty(user.getBirthday())) {
            try {
                // A stored birthday is first read as epoch milliseconds and formatted as
                // yyyy-MM-dd in the default time zone.
                long time = Long.parseLong(user.getBirthday());
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
                tvBirthday.setText(date);
            } catch (Exception e) {
                // Text that is not a number throws NumberFormatException and is shown unchanged;
                // this includes the dash-joined text the date picker writes and updateUserInfo
                // saves.
                tvBirthday.setText(user.getBirthday());
            }
        }

        // The screen starts in display mode: the name is not editable and there is no Save action.
        resetViewState();

    }

    @OnClick({R.id.et_name, R.id.ll_gender, R.id.rl_birthday, R.id.rl_portrait})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_portrait:
                // Item order matters: requestPermission treats position 1 as the camera and any
                // other position as the gallery.
                showSelectPortraitDialog("从相册选择照片", "拍照");
                break;
            case R.id.et_name:
                editByView(etName);
                break;
            case R.id.ll_gender:
                showSelectGenderDialog("男", "女");
                break;
            case R.id.rl_birthday:
                showDatePicker();
                break;
        }
    }

    /**
     * Switches a text field into edit mode, the reverse of resetViewState. A Save action appears,
     * the field takes focus with the caret at the end, and the keyboard opens.
     */
    private void editByView(EditText tv) {
        setRightLayout("保存", -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserInfo();
            }
        });

        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.requestFocus();
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setCompoundDrawables(null, null, null, null);
        tv.setSelection(tv.getText().length());
        DeviceUtil.showKeyboard(tv);
    }


    /**
     * Returns to display mode after loading or after a successful save. The Save text is cleared,
     * the name field can no longer take focus, it is right-aligned with the arrow again, and the
     * keyboard is hidden.
     */
    private void resetViewState() {
        setRightText("");
        etName.setFocusable(false);
        etName.setFocusableInTouchMode(false);
        etName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etName.setCompoundDrawables(null, null, rightDrawable, null);
        CommonUtil.hideSoftInput(this);
    }


    /**
     * Shows a bottom list and hands the picked position to requestPermission, then closes the
     * list.
     */
    private void showSelectPortraitDialog(String... items) {
        final String[] items2 = items.clone();
        BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items2);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int position) {
                requestPermission(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showSelectGenderDialog(String... items) {
        final String[] items2 = items.clone();
        BottomListDialog dialog = new BottomListDialog(this);
        dialog.setItems(items2);
        dialog.setOnItemClickListener(new BottomListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BottomListDialog dialog, int position) {
                dialog.dismiss();
                setRightLayout("保存", -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateUserInfo();
                    }
                });
                // Position 0 maps to gender 1 and position 1 to gender 2, matching the labels
                // initView shows for those values. The value is only sent when Save is tapped.
                gender = position + 1;
                tvGender.setText(dialog.getItem(position));
            }
        });
        dialog.show();
    }


    private DatePicker datePicker;

    /**
     * The picker is built once and reused, so later opens keep the previous selection instead of
     * resetting to today.
     */
    private void showDatePicker() {
        if (datePicker != null)
            datePicker.show();
        else {
            datePicker = new DatePicker(this);
            datePicker.setCanLoop(false);
            datePicker.setWheelModeEnable(false);
            datePicker.setLabel("", "", "");
            // The selectable range runs from 1960-01-01 to 2030-01-01.
            datePicker.setRangeStart(1960, 1, 1);
            datePicker.setRangeEnd(2030, 1, 1);
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so one is added to match the picker's months 1-12.
            datePicker.setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            datePicker.setWeightEnable(true);
            datePicker.setSelectedTextColor(getResources().getColor(R.color.black_87));
            datePicker.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
            datePicker.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2f));
            datePicker.setBackgroundColor(getResources().getColor(R.color.white));
            datePicker.setTopBackgroundColor(getResources().getColor(R.color.white));
            datePicker.setTopLineColor(getResources().getColor(R.color.black_12));
            datePicker.setTopLineHeight(0.5f);
            datePicker.setCancelTextColor(getResources().getColor(R.color.black_54));
            datePicker.setCancelTextSize(14);
            datePicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
            datePicker.setSubmitTextSize(14);
            datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // The picked parts are joined with dashes as plain text, and updateUserInfo
                    // later sends this text as the birthday.
                    tvBirthday.setText(year + "-" + month + "-" + day);
                    setRightLayout("保存", -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateUserInfo();
                        }
                    });
                }
            });
            datePicker.show();
        }
    }


    /**
     * Asks for storage and camera together for both choices. When granted, index 1 opens the
     * camera and any other index opens the gallery; each returns a single compressed image to
     * onActivityResult under request code 100. A refusal leads to toSetting.
     */
    private void requestPermission(final int index) {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (index == 1) {
                            PictureSelector.create(PersonProfileActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .selectionMode(1)
                                    .isPreviewImage(true)
                                    .isCamera(false)
                                    .isCompress(true)
                                    .forResult(100);
                        } else {
                            PictureSelector.create(PersonProfileActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)
                                    .imageEngine(GlideEngine.createGlideEngine())
                                    .selectionMode(1)
                                    .isPreviewImage(true)
                                    .isCamera(false)
                                    .isCompress(true)
                                    .forResult(100);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        toSetting();
                    }
                })
                .start();
    }


    /**
     * 跳转设置权限
     */
    private void toSetting() {
        showMustConfirmDialog("温馨提示",
                "您拒绝了" + getString(R.string.app_name) + "的权限，请将权限授予以便您的使用\n请点击权限->勾选\"相机\",\"存储空间\"为允许。",
                "去设置",
                new DialogClickListener() {
                    @Override
                    public void onClick(MaterialDialog dialog) {
                        toSettingPermissions();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 调用系统权限设置
     */
    public void toSettingPermissions() {
        // Opens the system app-details screen for this package under request code 101.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is read as picker output. The first selected item is used, and its
        // compressed file is preferred when compression produced one.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            LocalMedia localMedia = mediaList.get(0);
            if (localMedia.isCompressed()) {
                uploadFile(localMedia.getCompressPath());
            } else
                uploadFile(localMedia.getPath());
        }
    }

    /**
     * Uploads the chosen image with the stored token while a progress dialog is shown.
     */
    private void uploadFile(final String uploadFile) {
        showProgressDialog("上传头像中...");
        getApi().uploadFile(getDBHelper().getToken(), uploadFile, new BaseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                removeProgressDialog();
                // The string returned by the upload becomes the avatar address that updateUserInfo
                // saves. The preview, however, loads the local file path, not that string.
                portraitUrl = s;
                Glide.with(ivPortrait).load(uploadFile).into(ivPortrait);

                // The new avatar is not stored in the profile until Save is tapped.
                setRightLayout("保存", -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateUserInfo();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                // On failure, portraitUrl and the preview keep their earlier values.
                ToastUtil.showMessage(msg);
            }
        });
    }


    /**
     * Sends the on-screen name, portraitUrl, gender and birthday text as one update. An empty name
     * stops it with a toast before any request is made.
     */
    private void updateUserInfo() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtil.showMessage("姓名不能为空");
            return;
        }
        // Starts from the stored user, so fields not edited here keep their values.
        final User user = getDBHelper().getUser();
        user.setNickname(etName.getText().toString());
        user.setAvatar(portraitUrl);
        user.setGender(gender);
        user.setBirthday(tvBirthday.getText().toString());

        showProgressDialog("提交信息中...");
        getApi().updateUserInfo(getDBHelper().getToken(), user, new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                removeProgressDialog();
                ToastUtil.showMessage("修改成功");
                // The local copy is written only after the server accepts the update, and then the
                // screen returns to display mode.
                getDBHelper().updateUser(user);
                resetViewState();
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
