/*
 * Shows one video's detail screen. It reads a video id from the launching intent or an app-link
 * URI, loads the video record, banner images and related videos into the player and info views,
 * and separately fetches a short preview of comments. Each server call passes the stored token
 * through getApi(), and its callback updates the views and removes any progress dialog shown
 * before the call. The video field is assigned only when the detail request succeeds; liking,
 * collecting and sharing read and flip that object. Player lifecycle events are forwarded to the
 * video player library from onResume, onPause, onBackPressed and onDestroy.
 */
package com.belvotia.app.activity.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.comment.PublicCommentListActivity;
import com.belvotia.app.activity.doctor.DoctorDetailActivity1;
import com.belvotia.app.activity.support.SupportHomePageActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.ItemLinearLayoutManager;
import com.belvotia.app.adapter.comment.CommonCommentAdapter;
import com.belvotia.app.adapter.video.VideoDetailRecommendAdapter;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.helper.GlideImageLoader;
import com.belvotia.app.model.VideoListBean;
import com.belvotia.app.model.comment.Comment;
import com.belvotia.app.model.video.VideoDetail;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ServerApiUrl;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.MyPlayer;
import com.pribevia.statelayout.StateLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.BottomShareDialog;

// 视频详情
public class VideoDetailActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener {

    @BindView(R.id.post_detail_nested_scroll)
    NestedScrollView postDetailNestedScroll;

    @BindView(R.id.activity_detail_player)
    LinearLayout activityDetailPlayer;

    @BindView(R.id.detail_player)
    MyPlayer detailPlayer;

    /**
     * Hidden while the player reports playback and shown again when it stops, through the listener
     * set in onCreate.
     */
    @BindView(R.id.ll_video_info)
    LinearLayout llVideoInfol;

    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;

    @BindView(R.id.iv_download)
    ImageView ivDownload;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    @BindView(R.id.ll_like)
    LinearLayout llLike;

    @BindView(R.id.iv_like)
    ImageView ivLike;

    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;

    /**
     * Shows the video's comment count and also opens the full comment list when tapped.
     */
    @BindView(R.id.tv_feedback_num)
    TextView tvFeedbackNum;

    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_watch_num)
    TextView tvWatchNum;

    @BindView(R.id.comment_recycler_view)
    RecyclerView commentRecyclerView;

    /**
     * Serves as both the empty-list label and a retry button: getCommentList makes it clickable
     * only after a failed load.
     */
    @BindView(R.id.tv_comment_tip)
    TextView tvCommentTip;

    @BindView(R.id.btn_more_comment)
    TextView btnMoreComment;

    @BindView(R.id.et_feedback)
    EditText etFeedback;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.ll_recommend_video_list)
    LinearLayout llRecommendVideoList;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;

    @BindView(R.id.banner)
    Banner banner;

    /**
     * A single handler covers all seven click targets; the more-comments button and the comment
     * count both open the full list, and the tip retries the preview load.
     */
    @OnClick({R.id.tv_comment_tip, R.id.btn_send,
            R.id.tv_feedback_num, R.id.iv_share, R.id.ll_like, R.id.btn_more_comment, R.id.iv_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more_comment:
            case R.id.tv_feedback_num:
                // Like every server call in this screen, the long id is passed as a string built
                // by concatenating it with an empty string.
                PublicCommentListActivity.startCommentList(this, "" + videoId);
                break;
            case R.id.tv_comment_tip:
                // Either getCommentList callback removes this dialog, whether the load succeeds or
                // fails.
                showProgressDialog("获取评论中...");
                getCommentList();
                break;
            case R.id.btn_send:
                sendFeedback();
                break;
            case R.id.iv_collect:
                addCollection();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.ll_like:
                changeLike();
                break;

        }
    }

    /**
     * Callers pass the id as a long extra; onCreate falls back to 0 when the extra is absent.
     */
    public static void startVideoDetail(Context context, long videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("videoId", videoId);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_video_detail;
    }

    /**
     * These five fields hold the author of the comment tapped most recently; the comment adapter's
     * listener sets them and isEnter reads them.
     */
    private long id;
    private long videoId;
    private int createBy;//用户id
    private String createByName;
    private boolean rzs;
    private boolean expert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("视频详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        videoId = intent.getLongExtra("videoId", 0L);
        stateLayout.setRefreshListener(this);
        // Collapses the title and info panel while the video plays so the player area stands
        // alone.
        detailPlayer.setPlayListener(play -> llVideoInfol.setVisibility(play ? View.GONE : View.VISIBLE));
        banner.setImageLoader(new GlideImageLoader());
        // 处理AppLink
        Uri data = intent.getData();
        // When the activity is opened by a link, a numeric id query parameter replaces the extra's
        // value, so "?id=42" gives videoId 42; a non-numeric id is ignored. Keeping uri also
        // changes what back does.
        if (data != null) {
            uri = data;
            String id = uri.getQueryParameter("id");
            if (id != null) {
                try {
                    videoId = Long.parseLong(id);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // The detail and comment requests run independently, and neither waits for the other.
        getData();
        getCommentList();
    }

    // 获取视频详情
    public void getData() {
        // The loading view stays until one of the callbacks swaps it for the content view or the
        // error view.
        stateLayout.showLoadingView();
        getApi().getVideoDetail(getDBHelper().getToken(), "" + videoId, new BaseCallback<VideoDetail>() {
            @Override
            public void onSuccess(VideoDetail data) {
                super.onSuccess(data);
                // Skips all view updates when the response arrives after the activity has started
                // finishing.
                if (!isFinishing()) {
                    stateLayout.showContentView();
                    video = data.getVideo();
                    detailPlayer.setUp(video.getVideoPath(), "", 0);
                    Glide.with(VideoDetailActivity.this).load(video.getVideoFirstFrameUrl()).into(detailPlayer.thumbImageView);
                    tvLikeNum.setText("" + video.getLikeNum());
                    // Passing false shows the server's like count unchanged; only a user toggle
                    // adjusts it.
                    setLikeBtn(video.isLikeFlag(), false);
                    setCollectionBtn(video.isCollectFlag());

                    tvFeedbackNum.setText("" + video.getCommentNum());
                    tvDate.setText(video.getCreateTime());
                    tvVideoTitle.setText(video.getTitle());
                    // The description arrives as HTML markup and is rendered as styled text.
                    tvContent.setText(Html.fromHtml(video.getContent()));
                    tvWatchNum.setText("" + video.getWatchNum());
                    tvVideoTime.setText(CommonUtil.getSampleTime(video.getVideoDuration()));
                    // 广告关联
                    List<String> banner1 = data.getBanner().getBanner1ImgList();
                    // The banner is hidden when the list is null or empty. A tap passes its
                    // position and the first banner's data to CommonUtil.launchByBanner.
                    if (banner1 != null && banner1.size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        banner.setImages(banner1);
                        banner.setOnBannerListener(position -> CommonUtil.launchByBanner(VideoDetailActivity.this, data.getBanner().getBanner1(), position));
                        banner.start();
                    } else {
                        banner.setVisibility(View.GONE);
                    }
                    // 相关视频
                    List<VideoListBean> relateVideoList = data.getRelateVideoList();
                    if (relateVideoList != null && relateVideoList.size() > 0) {
                        llRecommendVideoList.setVisibility(View.VISIBLE);
                        VideoDetailRecommendAdapter adapter = new VideoDetailRecommendAdapter(relateVideoList);
                        adapter.setOnItemClickListener(new CommonItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position) {
                                // Opening a related video starts a new detail screen and finishes
                                // this one, so the back stack holds one detail screen instead of
                                // one per hop.
                                VideoListBean item = adapter.getItem(position);
                                startVideoDetail(VideoDetailActivity.this, item.getVideoId());
                                finish();
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    } else {
                        llRecommendVideoList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (!isFinishing()) {
                    // Shows the server message in the error view; its refresh action calls
                    // refreshClick, which reloads only the details.
                    stateLayout.showErrorView(msg);
                }
            }
        });
    }

    // 获取评论列表
    public void getCommentList() {
        // Requests only the first page as a preview. getCurrentPage also reports page 0, and the
        // full list lives in PublicCommentListActivity.
        getApi().getCommentList(getDBHelper().getToken(), "" + videoId, 0, 4, new PageCallback<Comment>() {
            @Override
            public int getCurrentPage() {
                return 0;
            }

            @Override
            public void onSuccess(List<Comment> data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
                super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
                removeProgressDialog();
                // Stops without touching any view when the bound recycler view field is null.
                if (commentRecyclerView == null) {
                    return;
                }
                if (data != null && data.size() > 0) {
                    commentRecyclerView.setVisibility(View.VISIBLE);
                    // Vertical scrolling is disabled so the short list lays out at full height and
                    // scrolls together with the enclosing NestedScrollView.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoDetailActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    commentRecyclerView.setLayoutManager(linearLayoutManager);
                    tvCommentTip.setVisibility(View.GONE);
                    CommonCommentAdapter adapter = new CommonCommentAdapter(VideoDetailActivity.this, data);
                    commentRecyclerView.setAdapter(adapter);
                    // A tap on a comment copies its author's details into the fields and then
                    // routes through isEnter.
                    adapter.setListener(new CommonCommentAdapter.ClickListener() {
                        @Override
                        public void onClick(Comment.CommentBean commentBean) {
                            if (commentBean != null) {
                                createBy = commentBean.getCreateBy();
                                rzs = commentBean.isRzs();
                                expert = commentBean.isExpert();
                                id = commentBean.getId();
                                createByName = commentBean.getCreateByName();
                                isEnter();
                            }
                        }
                    });
                    btnMoreComment.setVisibility(View.VISIBLE);
                } else {
                    // With no comments there is nothing to retry, so the tip becomes a disabled,
                    // non-clickable label.
                    commentRecyclerView.setVisibility(View.GONE);
                    tvCommentTip.setVisibility(View.VISIBLE);
                    tvCommentTip.setClickable(false);
                    tvCommentTip.setEnabled(false);
                    tvCommentTip.setText("还没有人评论");
                    btnMoreComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int currentPage, int code, String msg) {
                super.onError(currentPage, code, msg);
                removeProgressDialog();
                if (commentRecyclerView == null) {
                    return;
                }
                commentRecyclerView.setVisibility(View.GONE);
                tvCommentTip.setVisibility(View.VISIBLE);
                // After a failure the tip becomes clickable, and onViewClicked retries the load
                // with a progress dialog.
                tvCommentTip.setClickable(true);
                tvCommentTip.setEnabled(true);
                tvCommentTip.setText("获取评论失败，点击重试");
                btnMoreComment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Checks rzs before expert, so an author flagged as both opens the support home page. Authors
     * with neither flag get only a toast.
     */
    private void isEnter() {
        if (rzs) {
            SupportHomePageActivity.start(this, createBy, id, createByName);
        } else if (expert) {
            Intent intent = new Intent(this, DoctorDetailActivity1.class);
            intent.putExtra("doctorId", createBy);
            launchByRightToLeftAnim(intent);
        } else {
            ToastUtils.showShort("本用户不是专家和入驻商");
        }
    }

    // 发表视频评论
    private void sendFeedback() {
        String comment = etFeedback.getText().toString();
        // Only null or zero-length text is rejected here; every other value is sent as typed.
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showMessage("评论不能为空哦");
            return;
        }
        showProgressDialog("提交评论中...");
        getApi().postComment(getDBHelper().getToken(), "" + videoId, comment, new BaseCallback<Comment.CommentBean>() {
            @Override
            public void onSuccess(Comment.CommentBean data) {
                super.onSuccess(data);
                removeProgressDialog();
                // Wraps the returned bean in a Comment so it has the same item type the comment
                // adapter holds.
                Comment comment = new Comment();
                comment.setComment(data);
                refreshCommentList(comment);
                removeProgressDialog();
                ToastUtil.showMessage("评论成功");
                // The input is cleared only on success, so after an error the typed text stays for
                // another try.
                etFeedback.setText("");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    // 更新评论列表
    private void refreshCommentList(Comment comment) {
        // Adds a newly posted comment without reloading the list.
        tvCommentTip.setVisibility(View.GONE);
        commentRecyclerView.setVisibility(View.VISIBLE);
        RecyclerView.Adapter adapter = commentRecyclerView.getAdapter();
        // There is no adapter when the preview load found nothing or failed. In that case a
        // one-item list and an ItemLinearLayoutManager are built, and the more-comments button is
        // shown; otherwise the comment is appended to the existing adapter.
        if (adapter == null) {
            List<Comment> list = new ArrayList<>();
            list.add(comment);
            CommonCommentAdapter commentAdapter = new CommonCommentAdapter(VideoDetailActivity.this, list);
            commentRecyclerView.setLayoutManager(new ItemLinearLayoutManager(VideoDetailActivity.this, commentAdapter, commentRecyclerView));
            commentRecyclerView.setAdapter(commentAdapter);
            btnMoreComment.setVisibility(View.VISIBLE);
        } else {
            CommonCommentAdapter commentAdapter = (CommonCommentAdapter) adapter;
            commentAdapter.addComment(comment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the player library resume playback together with the activity.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the player library pause playback when the activity leaves the foreground.
        JzvdStd.goOnPlayOnPause();
    }

    /**
     * Non-null only when the activity was opened through a link URI.
     */
    private Uri uri;

    @Override
    public void onBackPressed() {
        // When the player library handles back itself, the press ends here.
        if (Jzvd.backPress()) {
            return;
        }
        // When opened from a link, back launches MainActivity and finishes this screen, so the
        // user lands on the main screen instead of leaving the app.
        if (uri != null) {
            launchByHideToShowAnim(MainActivity.class);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the player library's videos before the base class tears the activity down.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    private VideoDetail.VideoBean video;

    /**
     * Each of the dialog's three targets calls share with its own platform constant.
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

    /**
     * Builds the share link from the server base URL, the video id and the current user's id. For
     * example, videoId 42 and user id 7 give base + "/share/cms/video/42.html?uId=7". The title
     * comes from the loaded video and the thumbnail is a fixed drawable.
     */
    private void share(SHARE_MEDIA platName) {
        int userId = getDBHelper().getUser().getId();
        UMWeb web = new UMWeb(ServerApiUrl.getServerApiUrl() + "/share/cms/video/" + videoId + ".html?uId=" + userId);
        web.setTitle(video.getTitle());
        web.setThumb(new UMImage(this, R.drawable.ic_launcher_share));
        web.setDescription("我正在使用" + getString(R.string.cjapp_name) + "，邀你下载");
        new ShareAction(this).setPlatform(platName).withMedia(web).share();
    }

    private void changeLike() {
        showProgressDialog("提交中...");
        // Sends the current like flag so the server knows which way to toggle; the local flag
        // flips only after the server reports success.
        getApi().changeArticleLike(getDBHelper().getToken(), "" + videoId, video.isLikeFlag(), new BaseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);
                removeProgressDialog();
                video.setLikeFlag(!video.isLikeFlag());
                setLikeBtn(video.isLikeFlag(), true);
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
     * Updates the icon and text colour for the given state. When add is true it also moves the
     * count one step toward that state: a count of 10 becomes 11 on a like and returns to 10 on an
     * unlike.
     */
    private void setLikeBtn(boolean likeFlag, boolean add) {
        if (likeFlag) {
            ivLike.setImageResource(R.drawable.ic_video_like_red_big);
            tvLikeNum.setTextColor(getResources().getColor(R.color.red_A700));
            if (add) {
                video.setLikeNum(video.getLikeNum() + 1);
            }
        } else {
            ivLike.setImageResource(R.drawable.ic_video_like_gray_big);
            tvLikeNum.setTextColor(Color.parseColor("#858585"));
            if (add) {
                video.setLikeNum(video.getLikeNum() - 1);
            }
        }
        tvLikeNum.setText("" + video.getLikeNum());
    }

    /**
     * Only swaps the icon; collection has no count to keep in step.
     */
    private void setCollectionBtn(boolean collectionFlag) {
        if (collectionFlag) {
            ivCollect.setImageResource(R.drawable.ic_video_collect_orange_big_new);
        } else {
            ivCollect.setImageResource(R.drawable.ic_video_collect_gray_big);
        }
    }

    private void addCollection() {
        showProgressDialog("收藏中...");
        // Uses the same pattern as changeLike: it sends the current collect flag, then flips it
        // and redraws the icon only on success.
        getApi().addCollect(getDBHelper().getToken(), "" + videoId, video.isCollectFlag(), new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                removeProgressDialog();
                video.setCollectFlag(!video.isCollectFlag());
                setCollectionBtn(video.isCollectFlag());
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
