/*
 * Shows a weekly prize-wheel dialog. Before showing it, the host fills it through setLottery,
 * setTextCount and setLotteryData, and onCreateDialog builds the view from that state. Tapping the
 * action button spins LuckyMonkeyPanelView and asks ServerApi for a draw. The callback maps the
 * returned prize id to a slot index so the panel stops there, and the panel's end callback picks
 * the win or no-win popup by checking that index against notPrizeList. After each spin, and when a
 * share reaches onStart, getLotteryNum refreshes the chance flag and the title. Values saved in
 * onSaveInstanceState are read back in onCreate, so a recreated fragment rebuilds the same wheel.
 */
package com.belvotia.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.belvotia.app.R;
import com.belvotia.app.RiverVegetableApplication;
import com.belvotia.app.activity.home.lottery.LotteryRuleActivity;
import com.belvotia.app.activity.home.lottery.MyPrizeActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.helper.DbHelper;
import com.belvotia.app.helper.ServerApi;
import com.belvotia.app.model.lottery.LotteryNumBean;
import com.belvotia.app.model.lottery.LotteryPrize;
import com.belvotia.app.utils.CollectionUtils;
import com.belvotia.app.utils.DeviceUtil;
import com.belvotia.app.utils.LogUtil;
import com.belvotia.app.utils.ServerApiUrl;
import com.belvotia.app.widget.tunetable.LuckyMonkeyPanelView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.BottomShareDialog;

public class LotteryDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private TextView tv_share_friend,tv_my_prize,tv_view,tv_rule,tv_title_chance;
    private Button btn_action;
    private LuckyMonkeyPanelView lucky_panel;
    private View view;
    private DialogDismissListener listener;
    /**
     * Whether a draw is still allowed. The action button spins the wheel only while this is true,
     * and each successful getLotteryNum resets it to totalCount > usedCount.
     */
    private boolean isLottery;
    /**
     * Argument for the title's format string, set through setTextCount. Once getLotteryNum
     * succeeds, the title shows usedCount/totalCount instead, but this field keeps its old text.
     */
    String count;
    private ServerApi serverApi;
    private DbHelper dbHelper;
    private int userId;
    /**
     * Logged on each animation end and passed to tryToStop when the count request fails. Nothing
     * in this class assigns it, so it holds 0.
     */
    private int id;
    private int index = 7;
    /**
     * Prizes in wheel order. A list index is also the slot index that the panel reports and stops
     * on.
     */
    List<LotteryPrize> prizeList;
    /**
     * Indexes into prizeList whose prize type is "3", the slots treated as no win. It is cleared
     * and rebuilt on every setLotteryData call.
     */
    private List<Integer> notPrizeList = new ArrayList<>();

    /**
     * Lets the framework recreate the fragment; userId then comes back from the saved state in
     * onCreate.
     */
    public LotteryDialog() {
    }

    /**
     * Sets the user id that share puts into the uId parameter of the shared link.
     */
    public LotteryDialog(int userId) {
        this.userId = userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored after a rotation or a process restart gets back what the setters gave.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getInt("userId");
            count = savedInstanceState.getString("count");
            isLottery = savedInstanceState.getBoolean("isLottery");
            setLotteryData((List<LotteryPrize>) savedInstanceState.getSerializable("prizeList"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The prize list is copied into an ArrayList so it can be stored as a Serializable. When
        // it is null nothing is stored, and onCreate then hands null to setLotteryData.
        super.onSaveInstanceState(outState);
        outState.putInt("userId", userId);
        outState.putString("count", count);
        outState.putBoolean("isLottery", isLottery);
        if (prizeList != null) {
            outState.putSerializable("prizeList", new ArrayList<>(prizeList));
        }
    }

    public void setListener(DialogDismissListener listener) {
        this.listener = listener;
    }

    public void setLottery(boolean lottery) {
        isLottery = lottery;
    }

    public boolean isLottery() {
        return isLottery;
    }
    public void setTextCount(String count){
        this.count = count;

    }
    /**
     * Keeps the list as given and derives notPrizeList from it; a null list leaves the index list
     * empty. Example: prize types "1","3","2","3" give notPrizeList [1, 3].
     */
    public void setLotteryData(List<LotteryPrize> list){
        notPrizeList.clear();
        prizeList= list;
        if(list== null){
            return;
        }
        for (int i = 0; i < prizeList.size(); i++) {
            if(prizeList.get(i).getPrizeType().equals("3")){
                notPrizeList.add(i);
            }
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The services are fetched here, and initView must run before setViewData because
        // setViewData writes to the views that initView looks up.
        dialog = new Dialog(getActivity(),R.style.Dialog);
        //除去dialog标题，也可以在style中去除
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化dialog的布局view
        view = getActivity().getLayoutInflater().inflate(R.layout.dialog_lottery_view, null);
        //设置dialog显示View及其布局参数
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (DeviceUtil.getScreenWidth(getActivity())*0.8),ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout params built just above make the content 80% of the screen width, cut to an
        // int: on a 1080-pixel screen that is 864 pixels.
        dialog.setContentView(view, lp);

        // With cancel disabled, the close icon is the only way out, and it notifies the listener
        // before dismissing.
        dialog.setCancelable(false);//禁止点击空白或按返回键  取消dialog
        serverApi = RiverVegetableApplication.getInstance().getServerApi();
        dbHelper = RiverVegetableApplication.getInstance().getDBHelper();
        initView();
        setViewData();
        return dialog;
    }

    /**
     * Fills the title from count and gives prizeList to the panel, so the panel's slot numbers
     * match prizeList indexes.
     */
    private void setViewData() {
        tv_title_chance.setText(getString(R.string.Lucky_draw_this_week, count));
        lucky_panel.setItemData(prizeList);
    }

    private void initView() {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        tv_title_chance = (TextView) view.findViewById(R.id.tv_title_chance);
        tv_share_friend = (TextView) view.findViewById(R.id.tv_share_friend);
        tv_my_prize = (TextView) view.findViewById(R.id.tv_my_prize);
        tv_view = (TextView) view.findViewById(R.id.tv_view);
        tv_rule = (TextView) view.findViewById(R.id.tv_rule);
        btn_action = (Button) view.findViewById(R.id.btn_action);
        lucky_panel = (LuckyMonkeyPanelView) view.findViewById(R.id.lucky_panel);
        btn_action.setOnClickListener(this);
        tv_share_friend.setOnClickListener(this);
        tv_my_prize.setOnClickListener(this);
        tv_view.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        // The outcome of a spin is reported only here, once the panel's stopping animation has
        // finished.
        lucky_panel.setGameListener(new LuckyMonkeyPanelView.LuckyMonkeyAnimationListener() {
            @Override
            public void onAnimationEnd(int id) {
                // id is the slot the panel stopped on and is used directly as a prizeList index. A
                // slot in notPrizeList shows the no-win popup; any other slot shows the won
                // prize's name. The count is refreshed after either popup so that the button state
                // and the title follow the spin just finished.
                LogUtil.d(id +"  :  "+ LotteryDialog.this.id );
                if (notPrizeList.contains(id)) {
                    showNotWinDialog();
                } else {
                    showWinDialog(prizeList.get(id).getPrizeName());
                }
                getLotteryNum();
            }
        });
    }

    /**
     * Builds a separate plain Dialog on top of the wheel, not a fragment. Inside its click
     * handlers, dialog means this local popup and not the field that holds the wheel dialog. The
     * receive button opens the prize list before closing the popup.
     */
    private void showWinDialog(String info) {
        Dialog dialog = new Dialog(getContext(), R.style.Base_AlertDialog);
        dialog.setContentView(R.layout.lottery_win_dialog);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_prize_name = (TextView) dialog.findViewById(R.id.tv_prize_name);
        Button  bt_receive_prize = (Button) dialog.findViewById(R.id.bt_receive_prize);
        tv_prize_name.setText(info);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt_receive_prize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPrizeActivity.start(getContext());
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Same shape as the win popup but with its own layout and ids; both its close icon and its
     * confirm button only dismiss it.
     */
    private void showNotWinDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.Base_AlertDialog);
        dialog.setContentView(R.layout.lottery_no_win_dialog);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close_to);
        Button btn_confirm = (Button) dialog.findViewById(R.id.btn_confirm_to);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The listener is notified before the fragment is dismissed. A restored dialog has
                // none, as its host sets one only on the dialog it builds.
                if (listener != null) {
                    listener.ondismiss();
                }
                dismiss();

                break;
            // The view link and the rule link both open the same rules screen.
            case R.id.tv_view:
            case R.id.tv_rule:
                LotteryRuleActivity.start(getContext());
                break;
            case R.id.btn_action:
                // The wheel starts spinning at once, and the server response later picks the slot
                // it stops on. A tap while it still spins sends no second draw.
                if (lucky_panel.isGameRunning()) {
                    break;
                }
                // With no chances left, the wheel does not move and a toast says this week's draws
                // are used up.
                if (isLottery) {
                    lucky_panel.start();
                    getLottery();
                } else
                    Toast.makeText(getContext(), "本周抽奖次数已经用完", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_share_friend:
                showShareDialog();
                break;
            case R.id.tv_my_prize:
                MyPrizeActivity.start(getContext());
                break;
        }
    }

    /**
     * Each of the three targets in the bottom sheet calls share with its own platform.
     */
    private void showShareDialog() {
        BottomShareDialog dialog = new BottomShareDialog(getContext());
        dialog.setOnItemClickListener(new BottomShareDialog.OnItemClickListener() {
            @Override
            public void shareWechat() {
                share(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void shareWechatCircle() {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void shareQQ() {
                share(SHARE_MEDIA.QQ);
            }
        });
        dialog.show();
    }
    private void share(SHARE_MEDIA platName){
        // The link is the server base URL plus the lottery share path, with uId set to userId. For
        // example, userId 42 ends in lottery.html?uId=42. Results come back through
        // umShareListener.
        UMWeb web = new UMWeb(ServerApiUrl.getServerApiUrl()+"/share/cms/lottery.html?uId="+userId);
        web.setTitle("幸运抽奖");//标题
        web.setThumb(new UMImage(getContext(),R.drawable.ic_launcher_share));  //缩略图
        web.setDescription("我正在使用"+getString(R.string.cjapp_name)+"，邀你下载");//描述
        new ShareAction(getActivity())
                .setPlatform(platName)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }
    /**
     * The share is reported to the server in onStart, as soon as sharing begins, so the report and
     * the count refresh happen whatever the later result. onResult, onError and onCancel only log.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            getLotteryShare();
            Log.d("umShareListener", "onStart: ");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("umShareListener", "onResult: ");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d("umShareListener", "onError: ");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.d("umShareListener", "onCancel: ");
        }
    };

    /**
     * On success the count is fetched again, so isLottery and the title reflect whatever the share
     * changed. Failures are ignored.
     */
    private void getLotteryShare(){
        serverApi.getLotteryShare(dbHelper.getToken(), new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                getLotteryNum();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
    private void getLottery() {
        // Matches the drawn prize to the wheel by id, not by position, and stops on the first
        // match. If the prize is null, no list is loaded, or no id matches, tryToStop is not
        // called from this callback.
        serverApi.getLottery(dbHelper.getToken(), new BaseCallback<LotteryPrize>() {
            @Override
            public void onSuccess(LotteryPrize data) {
                // stop the panel on the prize the server drew
                if (data == null || CollectionUtils.isNullOrEmpty(prizeList)) return;
                for (int i = 0; i < prizeList.size(); i++) {
                    if (prizeList.get(i).getId() == data.getId()) {
                        lucky_panel.tryToStop(i);
                        return;
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                // on failure stop on a "no prize" slot
                if (CollectionUtils.isNullOrEmpty(prizeList)) return;
                for (int i = 0; i < prizeList.size(); i++) {
                    if ("3".equals(prizeList.get(i).getPrizeType())) {
                        lucky_panel.tryToStop(i);
                    }
                }

            }
        });
    }
    /**
     * Asks the server for this week's counts. Example: 3 total and 3 used sets isLottery to false,
     * so the next tap on the action button shows the toast instead of spinning.
     */
    public void getLotteryNum() {
        serverApi.getLotteryNum(dbHelper.getToken(), new BaseCallback<LotteryNumBean>() {
            @Override
            public void onSuccess(LotteryNumBean data) {
                if (data != null) {
                    setLottery(data.totalCount > data.usedCount ? true:false);
                    // The dialog may have been closed while the count was on its way.
                    if (isAdded()) {
                        tv_title_chance.setText(getString(R.string.Lucky_draw_this_week, data.usedCount+"/"+data.totalCount));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                lucky_panel.tryToStop(id);
            }
        });

    }
    /**
     * Called by the close icon just before the fragment dismisses itself.
     */
    public interface DialogDismissListener {
        void ondismiss();
    }
}
