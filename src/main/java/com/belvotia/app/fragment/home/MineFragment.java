/*
 * Drives the 我的 tab. initFragment builds a fixed settings list once, and each row carries an
 * integer tag that OnClick maps to a screen. Each fragmentShow paints the header from the user
 * cached in DbHelper and starts the two message-count checks. It then fetches the server's user,
 * carries the cached session fields over, caches it and paints again. The counts go to SPUtils
 * keys rather than to this fragment's views. A successful sign-in re-runs fragmentShow, and a
 * scanned QR text is sent through qrLogin with the current token.
 */
package com.belvotia.app.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.activity.home.book.MyBookListActivity;
import com.belvotia.app.activity.home.lottery.MyPrizeActivity;
import com.belvotia.app.activity.mine.ADActivity;
import com.belvotia.app.activity.mine.AboutActivity;
import com.belvotia.app.activity.mine.CouponActivity;
import com.belvotia.app.activity.mine.MyAddressActivity;
import com.belvotia.app.activity.mine.MyCollectionActivity;
import com.belvotia.app.activity.mine.MyFeedbackActivity;
import com.belvotia.app.activity.mine.MyHistoryActivity;
import com.belvotia.app.activity.mine.MyMsgActivity;
import com.belvotia.app.activity.mine.MyOrderActivity;
import com.belvotia.app.activity.mine.NoticeListActivity;
import com.belvotia.app.activity.mine.PersonProfileActivity;
import com.belvotia.app.activity.mine.RecommendActivity;
import com.belvotia.app.activity.mine.RegisterProtocolActivity;
import com.belvotia.app.activity.mine.SettingActivity;
import com.belvotia.app.activity.mine.SubmitArticleActivity;
import com.belvotia.app.activity.mine.WantPayActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.database.User;
import com.belvotia.app.model.RemoteMsg;
import com.belvotia.app.model.SupportMsg;
import com.belvotia.app.utils.ImageLoaderUtils;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.AnimateHorizontalProgressBar;
import com.belvotia.app.widget.MaterialCircularImageView;
import com.belvotia.app.widget.setting.SettingItem;
import com.belvotia.app.widget.setting.SettingView;
import com.blankj.utilcode.util.SPUtils;
import com.google.zxing.activity.CaptureCodeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */
public class MineFragment extends BaseHomeFragment implements SettingView.SettingViewOnClickListener {

    /**
     * onActivityResult acts only on results carrying this code; results for any other request code
     * get only the super call.
     */
    private static final int REQUEST_SCAN = 0x10;//扫码登录

    //设置项
    private static final int COLLECTION = 0x01;
    private static final int HISTORY = 0x02;
    private static final int COMMENT = 0x03;
    private static final int MESSAGE = 0x04;
    private static final int COUPON = 0x05;
    private static final int ADDRESS = 0x06;
    private static final int PRIZE = 0x07;
    private static final int NOTICE = 0x08;
    private static final int RECOMMEND = 0x09;
    private static final int ABOUT = 0x0A;
    private static final int AD = 0x0B;
    private static final int PROTOCOL = 0x0C;
    private static final int SETTING = 0x0D;

    @BindView(R.id.iv_portrait)
    MaterialCircularImageView ivPortrait;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.tv_user_score)
    TextView tvUserScore;
    @BindView(R.id.iv_read_book_badge)
    ImageView ivReadBookBadge;
    @BindView(R.id.ll_read_book)
    LinearLayout llReadBook;
    @BindView(R.id.btn_signing)
    TextView btnSigning;
    @BindView(R.id.tv_resident)
    TextView tv_resident;
    @BindView(R.id.iv_submit_article_badge)
    ImageView ivSubmitArticleBadge;
    @BindView(R.id.ll_submit_article)
    LinearLayout llSubmitArticle;
    @BindView(R.id.iv_pay_badge)
    ImageView ivPayBadge;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.iv_my_order_badge)
    ImageView ivMyOrderBadge;
    @BindView(R.id.ll_my_order)
    LinearLayout llMyOrder;
    @BindView(R.id.setting_view)
    SettingView settingView;
    @BindView(R.id.level_progress_bar)
    AnimateHorizontalProgressBar levelProgressBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initFragment() {
        // The last argument of each SettingItem is the tag OnClick switches on. A new row needs
        // its own distinct constant and a matching case there, or tapping it does nothing.
        settingView.addItem(new SettingItem(-1, "我的收藏", -1, true, COLLECTION))
                .addItem(new SettingItem(-1, "浏览历史", -1, true, HISTORY))
                .addItem(new SettingItem(-1, "我的评论", -1, true, COMMENT))
                .addItem(new SettingItem(-1, "我的消息", -1, true, MESSAGE))
                .addItem(new SettingItem(-1, "优惠券", -1, true, COUPON))
                .addItem(new SettingItem(-1, "收货地址", -1, true, ADDRESS))
                .addItem(new SettingItem(-1, "我的奖品", -1, true, PRIZE))
                .addItem(new SettingItem(-1, "系统公告", -1, true, NOTICE))
                .addItem(new SettingItem(-1, "邀请好友", -1, true, RECOMMEND))
                .addItem(new SettingItem(-1, "关于我们", -1, true, ABOUT))
                .addItem(new SettingItem(-1, "广告招募", -1, true, AD))
                .addItem(new SettingItem(-1, "注册协议", -1, true, PROTOCOL))
                .addItem(new SettingItem(-1, "设置", -1, true, SETTING));
        settingView.setOnClickListener(this);
        // The bar is sized to 100 because showUser sets its progress to score modulo 100.
        levelProgressBar.setMax(100);
    }

    /**
     * Shows the cached user at once, then the one GET mycenter/getUser returns (cached in turn).
     */
    @Override
    public void fragmentShow() {
        // showUser ignores null, so with nothing cached the header keeps its layout defaults. The
        // server reply is then dropped as well, because it needs a cached user to copy the session
        // from.
        showUser(getDBHelper().getUser());
        checkNewMessages();
        getApi().getUserInfo(getDBHelper().getToken(), new BaseCallback<User>() {
            @Override
            public void onSuccess(User data) {
                // Once the fragment is detached, getActivity() is null and the reply is dropped as
                // if nothing were cached.
                User cached = getActivity() == null ? null : getDBHelper().getUser();
                if (data == null || cached == null) {
                    return;
                }
                // The reply replaces the stored user, so the cached token, refresh token and
                // expiry are copied onto it first, keeping the session TokenInterceptor reads.
                // Without these lines the stored session would take whatever the reply holds in
                // those fields.
                data.setToken(cached.getToken());
                data.setRefreshToken(cached.getRefreshToken());
                data.setRefreshTokenExpiresTime(cached.getRefreshTokenExpiresTime());
                getDBHelper().updateUser(data);
                // ButterKnife sets bound fields back to null on unbind, so a null name view means
                // the layout is gone and only the cache is updated.
                if (tvUserName != null) {
                    showUser(data);
                }
            }
        });
    }

    /**
     * Marks 我的消息's supply and consultation tabs when more comments concern the user than were
     * seen there; MyMsgActivity shows and clears the marks.
     */
    private void checkNewMessages() {
        // Without a cached user there is no id to ask about, so neither request is sent and the
        // stored flags stay as they were.
        User user = getDBHelper().getUser();
        if (user == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The two requests differ only in menuId; both carry the same userId and token.
        params.put("menuId", 89);
        params.put("userId", user.getId());
        getApi().getSupportMsg(getDBHelper().getToken(), params, new BaseCallback<SupportMsg>() {
            @Override
            public void onSuccess(SupportMsg data) {
                // Keys for the supply tab: the latest total, the total last seen in MyMsgActivity,
                // and the flag that marks the tab.
                markNewMessages("tempSupportMsgCount", "supportMsgCount", "supportMsgVisible", data.totalCount);
            }
        });
        // A fresh copy, so changing menuId for the second request cannot alter the map already
        // handed to getSupportMsg if that call reads it later.
        params = new HashMap<>(params);
        params.put("menuId", 2);
        getApi().getRemoteMsg(getDBHelper().getToken(), params, new BaseCallback<RemoteMsg>() {
            @Override
            public void onSuccess(RemoteMsg data) {
                markNewMessages("tempRemoteMsgCount", "remoteMsgCount", "remoteMsgVisible", data.totalCount);
            }
        });
    }

    /**
     * Stores the latest total under countKey, then raises the flag when that total exceeds the
     * seen total, which is 0 if none is stored. For example, seen 5 and total 7 sets the flag,
     * while total 5 leaves it as it was. This method never clears the flag.
     */
    private static void markNewMessages(String countKey, String seenKey, String visibleKey, int count) {
        SPUtils.getInstance().put(countKey, count);
        if (count > SPUtils.getInstance().getInt(seenKey, 0)) {
            SPUtils.getInstance().put(visibleKey, true);
        }
    }

    @Override
    public void fragmentHide() {

    }

    /**
     * Fills the header views straight from one user, so callers must be sure the views are still
     * bound, as the reply path checks with tvUserName.
     */
    private void showUser(User user) {
        if (user == null) {
            return;
        }
        ImageLoaderUtils.displayCircle(mActivity, ivPortrait, user.getAvatar());
        tvUserName.setText(user.getNickname());
        ivVip.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
        // Clearing the label matters because each show paints twice, first from the cache and then
        // from the fresh user. A user who lost the flag must not keep the old text.
        tv_resident.setText(user.isRzs() ? "入驻商" : "");
        tvUserLevel.setText("等级：Lv" + user.getLevel());
        // The same score also drives the level bar: 250 points give progress 50 within the current
        // 100-point level.
        tvUserScore.setText("积分：" + user.getScore());
        // 100 points a level
        levelProgressBar.setProgress((int) (user.getScore() % 100));
        // Only the label follows the signIn flag; btnSigning sends its request whatever the label
        // shows.
        btnSigning.setText(user.isSignIn() ? "已签到" : "签到");
    }

    @OnClick(R.id.iv_portrait)
    void goPersonProfile() {
        mActivity.launchByRightToLeftAnim(PersonProfileActivity.class);
    }

    @OnClick({R.id.ll_read_book, R.id.ll_submit_article, R.id.ll_pay, R.id.ll_my_order})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_read_book: //我的书架
                mActivity.launchByRightToLeftAnim(MyBookListActivity.class);
                break;
            case R.id.ll_submit_article: //我的投稿
                mActivity.launchByRightToLeftAnim(SubmitArticleActivity.class);
                break;
            case R.id.ll_pay: //我要支付
                mActivity.launchByRightToLeftAnim(WantPayActivity.class);
                break;
            case R.id.ll_my_order: //我的订单
                mActivity.launchByRightToLeftAnim(MyOrderActivity.class);
                break;
            default:
                break;
        }
    }

    //签到
    @OnClick(R.id.btn_signing)
    void btnSigning() {
        // On success the header is reloaded through fragmentShow, which fetches the user again so
        // the new signIn flag and score appear.
        getApi().signIn(getDBHelper().getToken(), new BaseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtil.showMessage("签到成功");
                // The reply can arrive after the fragment has left its activity; re-running
                // fragmentShow then would work against a missing host.
                if (isAdded()) {
                    fragmentShow();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // super.onError keeps BaseCallback's own handling; the server's msg is then shown
                // as a toast.
                super.onError(code, msg);
                ToastUtil.showMessage(msg);
            }
        });
    }

    //扫码登录
    @OnClick(R.id.btn_scan_code)
    void scanCode() {
        startActivityForResult(new Intent(mActivity, CaptureCodeActivity.class), REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, another request code or a result without data ends here, and nothing
        // is sent.
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The scanned text is read from the "result" extra and sent as it is, together with the
        // current token.
        getApi().qrLogin(getDBHelper().getToken(), data.getStringExtra("result"), new BaseCallback() {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.showMessage("扫码登录成功");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showMessage(msg);
            }
        });
    }

    @Override
    public void OnClick(View v, int itemTag) {
        // itemTag is the tag given to the row in initFragment; an unknown tag falls to default and
        // nothing opens.
        switch (itemTag) {
            case COLLECTION:
                mActivity.launchByRightToLeftAnim(MyCollectionActivity.class);
                break;
            case HISTORY:
                mActivity.launchByRightToLeftAnim(MyHistoryActivity.class);
                break;
            case COMMENT:
                mActivity.launchByRightToLeftAnim(MyFeedbackActivity.class);
                break;
            case MESSAGE:
                // 我的消息 and 我的奖品 open through their own static start methods rather than through
                // launchByRightToLeftAnim.
                MyMsgActivity.start(mActivity);
                break;
            case COUPON:
                mActivity.launchByRightToLeftAnim(CouponActivity.class);
                break;
            case ADDRESS:
                mActivity.launchByRightToLeftAnim(MyAddressActivity.class);
                break;
            case PRIZE:
                MyPrizeActivity.start(mActivity);
                break;
            case NOTICE:
                mActivity.launchByRightToLeftAnim(NoticeListActivity.class);
                break;
            case RECOMMEND:
                mActivity.launchByRightToLeftAnim(RecommendActivity.class);
                break;
            case ABOUT:
                mActivity.launchByRightToLeftAnim(AboutActivity.class);
                break;
            case AD:
                mActivity.launchByRightToLeftAnim(ADActivity.class);
                break;
            case PROTOCOL:
                mActivity.launchByRightToLeftAnim(RegisterProtocolActivity.class);
                break;
            case SETTING:
                mActivity.launchByRightToLeftAnim(SettingActivity.class);
                break;
            default:
                break;
        }
    }
}
