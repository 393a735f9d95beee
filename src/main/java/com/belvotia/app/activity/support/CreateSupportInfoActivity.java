/*
 * Lets a user compose and publish a supply or purchase posting. Three pickers fill the category,
 * province and variety; text fields hold the title, contact name and phone; an embedded rich
 * editor holds the body. Each picker's options are fetched from the server on demand and cached in
 * fields, and the chosen indices and ids are kept in fields that validParam reads later. Images
 * picked for the editor are uploaded one at a time and each returned string is inserted back into
 * the editor, while links go straight in. Publishing checks the fields, asks the editor for its
 * HTML, and only then sends the request.
 */
package com.belvotia.app.activity.support;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.ArrayCallback;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.MainMenu;
import com.belvotia.app.model.doctor.DictionaryBean;
import com.belvotia.app.utils.CommonUtil;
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

/**
 * 发布供应信息 和 求购信息
 */
public class CreateSupportInfoActivity extends ToolBarActivity implements RichEditFragment.PickerListener {

    @BindView(R.id.tv_support_info_type)
    TextView tvSupportInfoType;
    @BindView(R.id.et_title)
    EditText  etTitle;
    @BindView(R.id.tv_vegetableCategory)
    TextView  tvVegetableCategory;
    @BindView(R.id.et_name)
    EditText  etName;
    @BindView(R.id.et_phone)
    EditText  etPhone;
    @BindView(R.id.tv_province)
    TextView  tvProvince;

    private              RichEditFragment    richEditFragment;
    /**
     * Picker kinds passed to showPicker; in the item-pick listener they also decide which label,
     * list and selection fields get updated.
     */
    private static final int                 PROVINCE = 1, VARIETY = 2;
    private              SinglePicker<String> picker;
    /**
     * curProvinceId and curVarietyId hold the chosen row index in the picker list, where row 0 is
     * the placeholder, so the first dictionary entry is row 1. provinceId and varietyId hold the
     * matching dictionary id. All four use -1 for nothing chosen.
     */
    private              int                 curProvinceId = -1, curVarietyId = -1, provinceId = -1, varietyId = -1;
    /**
     * Stay null until getFilterData gets a non-empty reply; showPicker treats null as the signal
     * to fetch.
     */
    private              List<DictionaryBean> provinceList, varietyList;
    /**
     * Built once, on the first call after the menu names arrive, and reopened on later taps.
     */
    private SinglePicker<String> supportTypePicker;
    /**
     * menuList and menuStringList are filled in the same loop, so a row index in the picker maps
     * to the MainMenu at the same index. currentMenu stays null until a category is picked, and
     * validParam rejects that case.
     */
    private List<MainMenu>menuList;
    private MainMenu currentMenu;
    private List<String>menuStringList;

    @Override
    public int getContentView() {
        return R.layout.activity_create_support_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发布供求信息");
        setLeftLayout("取消", -1, v -> finish());
        // The publish button only starts validation; the request itself is sent from validParam
        // once every check passes.
        setRightLayout("发布", -1, v -> validParam());

        // The editor fragment is declared in the layout and looked up by id rather than created
        // here. This activity registers as its listener, so the editor's photo and link buttons
        // land in photoInsert and linkInsert.
        richEditFragment = (RichEditFragment) getSupportFragmentManager().findFragmentById(R.id.rich_edit_fragment);
        richEditFragment.setPickerListener(this);
    }

    @OnClick({R.id.tv_province, R.id.tv_vegetableCategory,R.id.tv_support_info_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_province://省份
                hideKeyboard();
                showPicker(PROVINCE, provinceList);
                break;
            case R.id.tv_vegetableCategory://蔬菜品种
                hideKeyboard();
                showPicker(VARIETY, varietyList);
                break;
            case R.id.tv_support_info_type://信息分类
                hideKeyboard();
                showSupportTypePicker();
                break;
        }
    }



    /**
     * 展示选择器
     *
     * @param type 请求与绑定值
     */
    private void showPicker(final int type, final List<DictionaryBean> data) {
        // Row 0 is always the placeholder, so picker row i maps to data entry i-1.
        List<String> list = new ArrayList<>();
        list.add("请选择");
        // With no cached list this tap only starts the fetch and returns without opening a picker.
        // Once the reply is stored, the next tap builds the picker.
        if (data == null) {
            switch (type) {
                case PROVINCE://省份
                    getFilterData("1");
                    break;
                case VARIETY://品种
                    getFilterData("2");
                    break;
            }
            return;
        } else {
            for (DictionaryBean datum : data) {
                list.add(datum.getName());
            }
        }
        // A new picker is built on each open and replaces the previous one in the field.
        configPicker(list);
        // Restores the last choice for this kind. A -1 for this kind falls back to row 0. Example:
        // curProvinceId 3 reopens the province picker on its third name, which is data entry 2.
        if (curProvinceId != -1 || curVarietyId != -1) {
            switch (type) {
                case PROVINCE:
                    picker.setSelectedIndex(curProvinceId < 0 ? 0 : curProvinceId);
                    break;
                case VARIETY://品种
                    picker.setSelectedIndex(curVarietyId < 0 ? 0 : curVarietyId);
                    break;
            }
        }
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                switch (type) {
                    case PROVINCE:
                        // Picking the placeholder clears the label, its color and the stored id,
                        // but only if something was chosen. Re-picking the same row changes
                        // nothing.
                        if (index == 0) {
                            if (curProvinceId != -1) {
                                curProvinceId = -1;
                                tvProvince.setTextColor(getResources().getColor(R.color.black_87));
                                tvProvince.setText("");
                                provinceId = -1;
                            }
                        } else {
                            if (curProvinceId != index) {
                                curProvinceId = index;
                                tvProvince.setTextColor(getResources().getColor(R.color.colorPrimary));
                                tvProvince.setText(item);
                                // The id is found by matching the display name. With duplicate
                                // names the last match wins, and if no name matches, provinceId
                                // keeps its previous value.
                                for (DictionaryBean dictionaryBean : provinceList) {
                                    String name = dictionaryBean.getName();
                                    if (name.equals(item)) {
                                        provinceId = dictionaryBean.getId();
                                    }
                                }
                            }
                        }
                        break;
                    case VARIETY://品种
                        if (index == 0) {
                            if (curVarietyId != -1) {
                                curVarietyId = -1;
                                tvVegetableCategory.setTextColor(getResources().getColor(R.color.black_87));
                                tvVegetableCategory.setText("");
                                varietyId = -1;
                            }
                        } else {
                            if (curVarietyId != index) {
                                curVarietyId = index;
                                tvVegetableCategory.setTextColor(getResources().getColor(R.color.colorPrimary));
                                tvVegetableCategory.setText(item);
                                for (DictionaryBean dictionaryBean : varietyList) {
                                    String name = dictionaryBean.getName();
                                    if (name.equals(item)) {
                                        varietyId = dictionaryBean.getId();
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        });
        picker.show();
    }

    /**
     * 关闭输入法
     */
    private void hideKeyboard() {
        boolean softInputVisible = KeyboardUtils.isSoftInputVisible(this);
        if (softInputVisible) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    /**
     * 获取筛选数据
     *
     * @param type 具体类型 1:省份, 2:品种
     */
    private void getFilterData(final String type) {
        // The fetched list is only stored, not shown. A null or empty reply leaves the field null,
        // so the next tap fetches again.
        showProgressDialog("获取数据中...");
        getApi().getFilterData(getDBHelper().getToken(), type, new BaseCallback<List<DictionaryBean>>() {
            @Override
            public void onSuccess(List<DictionaryBean> data) {
                removeProgressDialog();
                if (data == null || data.size() <= 0) {
                    return;
                }
                switch (type) {
                    case "1":
                        provinceList = data;
                        break;
                    case "2":
                        varietyList = data;
                        break;
                }
            }

            @Override
            public void onError(int code, String msg) {
                removeProgressDialog();
                super.onError(code, msg);
            }
        });
    }

    /**
     * 配制选择器
     */
    private void configPicker(List<String> list) {
        // Same settings as the category picker in showSupportTypePicker. The item width is the
        // full screen width, so the single column fills the sheet.
        picker = new SinglePicker<>(this, list);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(false);
        picker.setWeightEnable(false);
        picker.setItemWidth(ScreenUtils.getScreenWidth(this));
        picker.setSelectedTextColor(getResources().getColor(R.color.black_87));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
        picker.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2f));
        picker.setBackgroundColor(getResources().getColor(R.color.white));
        picker.setTopBackgroundColor(getResources().getColor(R.color.white));
        picker.setTopLineColor(getResources().getColor(R.color.black_12));
        picker.setTopLineHeight(0.5f);
        picker.setCancelTextColor(getResources().getColor(R.color.black_54));
        picker.setCancelTextSize(14);
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setSubmitTextSize(14);
    }

    @Override
    public void photoInsert() {
        // Opens the gallery for images with selection mode 1, camera and compression on. The
        // result comes back through onActivityResult with request code 1011.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(1)
                .isPreviewVideo(true)
                .isCompress(true)
                .isCamera(true)
                .forResult(1011);
    }

    @Override
    public void linkInsert() {
        // text1 is the description field and text2 the address; they are passed to the editor in
        // that order.
        show2EditDialog("插入链接", "请输入链接描述", "请输入链接地址", new EditDialogClickListener() {
            @Override
            public void onClick(MaterialEditDialog dialog, String text1, String text2) {
                dialog.dismiss();
                richEditFragment.notifyLinkPick(text1, text2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any OK result is read as a media pick. Each picked item uploads its compressed path when
        // compression ran, otherwise its original path.
        if (resultCode == RESULT_OK && richEditFragment != null) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
            for (LocalMedia localMedia : selectList) {
                if (localMedia.isCompressed()) {
                    uploadFile(localMedia.getCompressPath());
                } else {
                    uploadFile(localMedia.getPath());
                }
            }
        }
    }

    private void uploadFile(String uploadFile) {
        showProgressDialog("上传图片中...");
        // Each file gets its own request and progress dialog. On success the returned string is
        // inserted into the editor as the photo, so several picks go in as their replies arrive.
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

    private void validParam() {
        // The dialog goes up before the checks, so every early return below must remove it.
        showProgressDialog("提交中...");
        final String title = etTitle.getText().toString();
        final String name = etName.getText().toString();
        final String phone = etPhone.getText().toString();
        String province = tvProvince.getText().toString();
        String category = tvVegetableCategory.getText().toString();


        // Province and variety are checked through their label text, which the pickers clear when
        // the placeholder is picked.
        if (TextUtils.isEmpty(province)) {
            removeProgressDialog();
            ToastUtil.showMessage("省份不能为空");
            return;
        }

        if (TextUtils.isEmpty(category)) {
            removeProgressDialog();
            ToastUtil.showMessage("品种不能为空");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            removeProgressDialog();
            ToastUtil.showMessage("姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            removeProgressDialog();
            ToastUtil.showMessage("手机号不能为空");
            return;
        }

        // The phone must be non-empty and must then pass RegexUtils.isMobileSimple. The title is
        // the last field checked.
        if (!RegexUtils.isMobileSimple(phone)) {
            removeProgressDialog();
            ToastUtil.showMessage("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(title)) {
            removeProgressDialog();
            ToastUtil.showMessage("标题不能为空");
            return;
        }

        // The editor hands over its HTML through a callback. The category check, the content check
        // and the request therefore run inside it, with the dialog still up.
        richEditFragment.getHtml(new RichEditorCallback.OnGetHtmlListener() {
            @Override
            public void getHtml(String htmlContent) {
                if (currentMenu == null) {
                    removeProgressDialog();
                    ToastUtil.showMessage("请选择类别");
                    return;
                }

                if (TextUtils.isEmpty(htmlContent)) {
                    removeProgressDialog();
                    ToastUtil.showMessage("内容不能为空");
                    return;
                }
                // Menu, province and variety ids are sent as text; for example, provinceId 12 is
                // sent as "12".
                getApi().createSupportInfo(getDBHelper().getToken(),
                        "" + currentMenu.getMenuId(), title, htmlContent, name, phone, "" + provinceId, "" + varietyId,
                        new BaseCallback<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                // On success the activity closes. On error the dialog is dropped
                                // and the server message is shown, and the form stays as entered.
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
        });
    }

    private void showSupportTypePicker() {
        CommonUtil.hideSoftInput(this);
        // Works in three stages across calls. A built picker is simply reopened. With no names
        // yet, the menu list is fetched and this method calls itself again from the reply.
        // Otherwise the picker is built, stored and shown.
        if (supportTypePicker!=null){
            supportTypePicker.show();
            return;
        }
        if (menuStringList == null) {
            showProgressDialog("初始化数据中...");
            getApi().getSupportMenuList(getDBHelper().getToken(), new ArrayCallback<MainMenu>() {
                @Override
                public void onSuccess(List<MainMenu> data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    menuList = data;
                    menuStringList = new ArrayList<>();
                    for (MainMenu datum : data) {
                        menuStringList.add(datum.getMenuName());
                    }
                    showSupportTypePicker();
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    removeProgressDialog();
                    ToastUtil.showMessage(msg);
                }
            });
            return;
        }
        // Built only once; later taps reopen this instance, so the menu list is not fetched again
        // after it loads.
        supportTypePicker = new SinglePicker<>(this, menuStringList);
        supportTypePicker.setCanLoop(false);
        supportTypePicker.setItemWidth(ScreenUtils.getScreenWidth(this));
        supportTypePicker.setWheelModeEnable(false);
        supportTypePicker.setWeightEnable(false);
        supportTypePicker.setSelectedTextColor(getResources().getColor(R.color.black_87));
        supportTypePicker.setUnSelectedTextColor(getResources().getColor(R.color.black_54));
        supportTypePicker.setLineConfig(new LineConfig().setColor(getResources().getColor(R.color.black_12)).setThick(2f));
        supportTypePicker.setBackgroundColor(getResources().getColor(R.color.white));
        supportTypePicker.setTopBackgroundColor(getResources().getColor(R.color.white));
        supportTypePicker.setTopLineColor(getResources().getColor(R.color.black_12));
        supportTypePicker.setTopLineHeight(0.5f);
        supportTypePicker.setCancelTextColor(getResources().getColor(R.color.black_54));
        supportTypePicker.setCancelTextSize(14);
        supportTypePicker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        supportTypePicker.setSubmitTextSize(14);
        supportTypePicker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // The row index goes straight into menuList, since both lists were filled in the
                // same order.
                currentMenu = menuList.get(index);
                tvSupportInfoType.setText(item);
            }
        });
        supportTypePicker.show();
    }
}
