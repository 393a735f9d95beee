/*
 * Shows one video entry handed over through an Intent. startPaikeDetail packs a parcelable
 * PaikeList under the key "paike", onCreate reads it back, and initData fills the player and the
 * text fields from it. The player's playback follows the activity lifecycle through the static
 * Jzvd calls in onResume, onPause, onBackPressed and onDestroy. The vote and share buttons both
 * read the same paike field, and a successful vote bumps its vote total locally and redraws only
 * the vote count.
 */
package com.belvotia.app.activity.paike;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.paike.PaikeList;
import com.belvotia.app.utils.ServerApiUrl;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.statelayout.StateLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import me.drakeet.materialdialog.BottomShareDialog;

public class PaikeDetailActivity extends ToolBarActivity {
    @BindView(R.id.detail_player)
    JzvdStd detailPlayer;
    @BindView(R.id.activity_detail_player)
    RelativeLayout activityDetailPlayer;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_vote_num)
    TextView tvVoteNum;
    @BindView(R.id.btn_vote)
    TextView btnVote;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.post_detail_nested_scroll)
    NestedScrollView postDetailNestedScroll;

    /**
     * Read from the Intent in onCreate; initData, share and vote all dereference it, so the
     * activity depends on the "paike" extra that startPaikeDetail puts in.
     */
    private PaikeList paike;

    public static void startPaikeDetail(Context context, PaikeList paike) {
        Intent intent = new Intent(context, PaikeDetailActivity.class);
        // This key has to match the one read by getParcelableExtra in onCreate.
        intent.putExtra("paike", paike);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_paike_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("新农拍客");
        // Must come before initData, which reads every displayed value from this object.
        paike = getIntent().getParcelableExtra("paike");
        initData();
    }

    public void initData() {
        // The player gets the video URL with an empty title, and the cover image is loaded
        // separately into its thumbnail view on the next line.
        detailPlayer.setUp(paike.videoUrl, "", JzvdStd.SCREEN_NORMAL);
        Glide.with(this).load(paike.img).into(detailPlayer.thumbImageView);
        tvVideoTitle.setText(paike.title);
        tvNo.setText("编号：" + paike.number);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing author shows the
        // placeholder instead of a bare label.
        if (!TextUtils.isEmpty(paike.author)) {
            tvAuthor.setText("作者：" + paike.author);
        } else {
            tvAuthor.setText("作者：暂无");
        }
        tvRank.setText("排名：" + paike.ranking);
        tvVoteNum.setText("票数：" + paike.voteTotal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the player that goOnPlayOnPause paused when the activity left the foreground.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the back press itself, for example to
        // leave fullscreen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases every player before the activity is destroyed, so playback does not outlive
        // this screen.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @OnClick({R.id.btn_vote, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_vote:
                vote();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
        }
    }

    /**
     * 展示分享弹窗
     */
    private void showShareDialog() {
        BottomShareDialog dialog = new BottomShareDialog(this);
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

    private void share(SHARE_MEDIA platName) {
        // The current user's id becomes the uId query parameter of the shared link.
        int userId = getDBHelper().getUser().getId();
        // For example, vid 42 and user id 7 give the server URL followed by
        // /share/cms/video/42.html?uId=7.
        UMWeb web = new UMWeb(ServerApiUrl.getServerApiUrl() + "/share/cms/video/" + paike.vid + ".html?uId=" + userId);
        web.setTitle(paike.title);//标题
        web.setThumb(new UMImage(this, R.drawable.ic_launcher_share));  //缩略图
        web.setDescription("我正在使用" + getString(R.string.cjapp_name) + "，邀你下载");//描述
        new ShareAction(this)
                .setPlatform(platName)
                .withMedia(web)
                .share();
    }

    /**
     * 给拍客投票接口
     */
    public void vote() {
        // Both onSuccess and onError call removeProgressDialog, so either outcome closes this
        // dialog.
        showProgressDialog("投票中...");
        getApi().votePaike(getDBHelper().getToken(), paike.vid + "", new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                removeProgressDialog();
                ToastUtil.showMessage("投票成功");
                // The count is raised by one locally instead of being fetched again, so 10 votes
                // show as 11 after a successful vote.
                paike.voteTotal = paike.voteTotal + 1;
                tvVoteNum.setText("票数：" + paike.voteTotal);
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
