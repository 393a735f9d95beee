/*
 * Shows one online-consultation article identified by the articleId extra: getData fills the
 * header, like, collection and HTML body views, while getCommentList separately loads a short
 * comment preview into a non-scrolling list. Comments reload on every onResume, after a successful
 * post, on a tap of the retry tip, and whenever the updateDoctorCommentList broadcast registered
 * in onCreate arrives; onDestroy removes that action. currentArticleDetail is the shared state
 * that the like, collect and share actions read and update, so they depend on getData having
 * succeeded first. Tapping the portrait or a comment opens that author's support home page or
 * doctor page, depending on their flags.
 */
package com.belvotia.app.activity.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belvotia.app.R;
import com.belvotia.app.activity.comment.PublicCommentListActivity;
import com.belvotia.app.activity.support.SupportHomePageActivity;
import com.belvotia.app.adapter.comment.OnlineDoctorCommentAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.comment.Comment;
import com.belvotia.app.model.doctor.OnlineArticleDetail;
import com.belvotia.app.utils.BroadcastManager;
import com.belvotia.app.utils.CommonUtil;
import com.belvotia.app.utils.ServerApiUrl;
import com.belvotia.app.utils.ToastUtil;
import com.belvotia.app.widget.CircleImageView;
import com.pribevia.statelayout.StateLayout;
import com.gx.richtextlibrary.text.RichText;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.BottomShareDialog;

/**
 * Implements the state layout's refresh callback so the article load can be retried, and the
 * editor action listener so the keyboard's send action posts a comment.
 */
public class DoctorArticleDetailActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener, TextView.OnEditorActionListener {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_read_num)
    TextView tvReadNum;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_comment_tip)
    TextView tvCommentTip;
    @BindView(R.id.btn_more_comment)
    TextView btnMoreComment;
    @BindView(R.id.comment_recycler_view)
    RecyclerView commentRecyclerView;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.tv_resident)
    TextView tv_resident;
    @BindView(R.id.tv_feedback_num)
    TextView tvFeedbackNum;

    /**
     * Key for every request on this page; it is read only from the intent, so it is null when the
     * launcher omits the extra.
     */
    private String articleId;
    private OnlineArticleDetail currentArticleDetail;
    /**
     * Replaced by each successful comment load with the returned list, which is handed to a new
     * adapter each time.
     */
    List<Comment> data = new ArrayList<>();
    private OnlineDoctorCommentAdapter adapter;
    /**
     * rzs, expert, id, createBy and createByName describe the author of the most recently tapped
     * comment; they are filled just before isEnter reads them.
     */
    private boolean rzs;
    /**
     * The is-prefixed twins hold the same facts for the article's author; getData sets them and
     * isIvEnter reads them when the portrait is tapped.
     */
    private boolean isRzs;
    private boolean expert;
    private boolean isExpert;
    private long id;
    private long isId;
    private int createBy;
    private int isCreateBy;
    private String createByName;
    private String isCreateByName;

    @Override
    public int getContentView() {
        return R.layout.activity_online_doctor_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // startDoctorArticleDetail sets no title extra, so pages opened through it show the
        // fallback title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setDefaultBar(title);
        } else {
            setDefaultBar("在线问诊详情");
        }
        stateLayout.setRefreshListener(this);
        etFeedback.setOnEditorActionListener(this);
        articleId = getIntent().getStringExtra("articleId");
        getData();

        // Other screens can send this action to refresh the preview; the receiver is removed under
        // the same name in onDestroy.
        BroadcastManager.getInstance(this).addAction("updateDoctorCommentList", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getCommentList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this performs the first comment load and
        // refreshes the preview when the user returns from the full comment list.
        getCommentList();
    }

    private void getData() {
        stateLayout.showLoadingView();
        getApi(stateLayout).getOnlineArticleDetail(getDBHelper().getToken(), articleId, new BaseCallback<OnlineArticleDetail>() {
            @Override
            public void onSuccess(OnlineArticleDetail data) {
                super.onSuccess(data);
                // The response can arrive after the activity has started finishing; returning
                // early avoids touching views that are going away.
                if (isFinishing()) {
                    return;
                }
                currentArticleDetail = data;
                isCreateBy = data.getCreateBy();
                isId = data.getId();
                isCreateByName = data.getCreateByName();
                stateLayout.showContentView();
                CommonUtil.setAvatar(ivPortrait, data.getAvatar());
                tvTopicTitle.setText(data.getTitle());
                tvAuthor.setText(isCreateByName);
                isRzs = data.isRzs();
                isExpert = data.isExpert();
                // The resident label is only ever set, never cleared, so for other authors it
                // keeps whatever the layout defines.
                if (isRzs) {
                    tv_resident.setText("入驻商");
                }
                tvTime.setText(data.getCreateTime());
                tvLikeNum.setText(data.getLikeNumber() + "");
                tvReadNum.setText(data.getReadNumber() + "");
                // Passing isEdit false paints the like state without changing the count, because
                // the server count has just been shown.
                setLikeBtn(currentArticleDetail.isLikeStatus(), false);
                // This also writes the loaded status back into the same model, which leaves it
                // unchanged here.
                changeCollectionStyle(currentArticleDetail.isCollectionStatus());
                tvFeedbackNum.setText(data.getCommentNumber() + "");
                RichText.fromHtml(data.getContent()).into(tvContent);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (isFinishing()) {
                    return;
                }
                stateLayout.showErrorView(msg);
            }
        });
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    /**
     * Returns true for every action, so the editor consumes them all; only the send action does
     * any work.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String comment = etFeedback.getText().toString();
            // An empty field is rejected locally with a toast and no request; TextUtils.isEmpty
            // checks only length, so text made of spaces is sent.
            if (TextUtils.isEmpty(comment)) {
                ToastUtil.showMessage("评论不能为空哦");
                return true;
            }
            showProgressDialog("提交评论中...");
            getApi().postComment(getDBHelper().getToken(), articleId, comment, new BaseCallback<Comment.CommentBean>() {
                @Override
                public void onSuccess(Comment.CommentBean data) {
                    super.onSuccess(data);
                    removeProgressDialog();
                    // The preview is refreshed to show the new comment, and the field is cleared
                    // only on success, so a failed post keeps the text for another try.
                    getCommentList();
                    ToastUtil.showMessage("评论成功");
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
        return true;
    }

    /**
     * Requests page 0 with the argument 4 and rebuilds the preview from scratch on each result.
     * Both callbacks remove any progress dialog, which closes the dialogs opened by the retry tip
     * and by posting a comment.
     */
    public void getCommentList() {
        getApi().getCommentList(getDBHelper().getToken(), articleId, 0, 4, new PageCallback<Comment>() {
            @Override
            public int getCurrentPage() {
                return 0;
            }

            @Override
            public void onSuccess(List<Comment> commentList, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
                super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
                removeProgressDialog();
                // A null list view means the bound views are gone, and the result is then dropped.
                if (commentRecyclerView == null) {
                    return;
                }
                data = commentList;
                if (data != null && data.size() > 0) {
                    commentRecyclerView.setVisibility(View.VISIBLE);
                    // Vertical scrolling is switched off so the preview list does not scroll on
                    // its own inside the page.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DoctorArticleDetailActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    tvCommentTip.setVisibility(View.GONE);
                    btnMoreComment.setVisibility(View.VISIBLE);
                    adapter = new OnlineDoctorCommentAdapter(DoctorArticleDetailActivity.this, data);
                    commentRecyclerView.setLayoutManager(linearLayoutManager);
                    commentRecyclerView.setAdapter(adapter);
                    // Tapping a comment copies its author's flags into the comment-author fields
                    // and then routes through isEnter.
                    adapter.setListener(new OnlineDoctorCommentAdapter.ClickListener() {
                        @Override
                        public void onClick(Comment.CommentBean commentBean) {
                            if (commentBean != null) {
                                expert = commentBean.isExpert();
                                rzs = commentBean.isRzs();
                                id = commentBean.getId();
                                createBy = commentBean.getCreateBy();
                                createByName = commentBean.getCreateByName();
                                isEnter();
                            }
                        }
                    });
                } else {
                    commentRecyclerView.setVisibility(View.GONE);
                    tvCommentTip.setVisibility(View.VISIBLE);
                    // With no comments the tip is only a label, so it is disabled and cannot
                    // trigger a reload.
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
                // On failure the same tip becomes the retry button that onViewClicked handles.
                tvCommentTip.setClickable(true);
                tvCommentTip.setEnabled(true);
                tvCommentTip.setText("获取评论失败，点击重试");
                btnMoreComment.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.tv_comment_tip, R.id.btn_more_comment, R.id.iv_collect,
            R.id.ll_like, R.id.iv_share, R.id.tv_feedback_num, R.id.iv_portrait})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_tip:
                // The dialog opened here is closed by either getCommentList callback.
                showProgressDialog("获取评论中...");
                getCommentList();
                break;
            case R.id.btn_more_comment:
                PublicCommentListActivity.startCommentList(this, articleId, true);
                break;
            case R.id.iv_collect:
                addCollection();
                break;
            case R.id.ll_like:
                changeLike();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.tv_feedback_num:
                PublicCommentListActivity.startCommentList(this, articleId, true);
                break;
            case R.id.iv_portrait:
                isIvEnter();
                break;
        }
    }

    /**
     * Routes by the article author's flags. A rzs author opens the support home page with the
     * creator id, the article id and the name; an expert opens the doctor page keyed by the
     * creator id; anyone else gets a toast. rzs is checked first, so an author with both flags
     * opens the support page.
     */
    private void isIvEnter() {
        if (isRzs) {
            SupportHomePageActivity.start(this, isCreateBy, isId, isCreateByName);
        } else if (isExpert) {
            Intent intent = new Intent(this, DoctorDetailActivity1.class);
            intent.putExtra("doctorId", isCreateBy);
            launchByRightToLeftAnim(intent);
        } else {
            ToastUtils.showShort("本用户不是专家和入驻商");
        }
    }

    /**
     * Uses the same routing as isIvEnter but for the tapped comment's author, passing the
     * comment's id instead of the article's.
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

    /**
     * The selected state drives the like container's look, and the icon and count are tinted white
     * when liked and grey otherwise. With isEdit true the local count moves by one without
     * refetching: liking at 10 shows 11, and unliking at 11 shows 10.
     */
    private void setLikeBtn(boolean like, boolean isEdit) {
        llLike.setSelected(like);
        if (like) {
            Drawable drawableLeft = ivLike.getBackground();
            drawableLeft.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            tvLikeNum.setTextColor(getResources().getColor(R.color.white));
            if (isEdit) {
                currentArticleDetail.setLikeNumber(currentArticleDetail.getLikeNumber() + 1);
                tvLikeNum.setText(currentArticleDetail.getLikeNumber() + "");
            }
        } else {
            Drawable drawableLeft = ivLike.getBackground();
            drawableLeft.setColorFilter(Color.parseColor("#858585"), PorterDuff.Mode.SRC_IN);
            tvLikeNum.setTextColor(Color.parseColor("#858585"));
            if (isEdit) {
                currentArticleDetail.setLikeNumber(currentArticleDetail.getLikeNumber() - 1);
                tvLikeNum.setText(currentArticleDetail.getLikeNumber() + "");
            }
        }
    }

    /**
     * 点赞
     */
    private void changeLike() {
        showProgressDialog("提交中...");
        // Sends the status from before the change. The flag is flipped and the count adjusted only
        // after success, so a failed request leaves the display untouched.
        getApi().changeArticleLike(getDBHelper().getToken(), articleId, currentArticleDetail.isLikeStatus(), new BaseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);
                removeProgressDialog();
                currentArticleDetail.setLikeStatus(!currentArticleDetail.isLikeStatus());
                setLikeBtn(currentArticleDetail.isLikeStatus(), true);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    private void addCollection() {
        showProgressDialog("收藏中...");
        // As in changeLike, the request carries the current status, and the toast is chosen from
        // that old value before changeCollectionStyle flips it: collecting an uncollected article
        // reports success, and a collected one reports removal.
        getApi().addCollect(getDBHelper().getToken(), articleId, currentArticleDetail.isCollectionStatus(), new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                removeProgressDialog();
                ToastUtil.showMessage(!currentArticleDetail.isCollectionStatus() ? "收藏成功" : "取消收藏");
                changeCollectionStyle(!currentArticleDetail.isCollectionStatus());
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
     * Sets the icon and stores the flag in currentArticleDetail. This is the only place the
     * collection flag changes, so the next addCollection sends the new value.
     */
    public void changeCollectionStyle(boolean collection) {
        if (!collection) {
            ivCollect.setImageResource(R.drawable.ic_goods_collection_gray);
        } else {
            ivCollect.setImageResource(R.drawable.ic_goods_collection_orange_new);
        }
        currentArticleDetail.setCollectionStatus(collection);
    }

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
     * Shares a web page for this article, which needs currentArticleDetail for the title and a
     * stored user. With articleId 42 and user id 7, the link ends in
     * /share/cms/article/42.html?uId=7 under the server base from ServerApiUrl.
     */
    private void share(SHARE_MEDIA platName) {
        int mId = getDBHelper().getUser().getId();
        UMWeb web = new UMWeb(ServerApiUrl.getServerApiUrl() + "/share/cms/article/" + articleId + ".html" + "?uId=" + mId);
        web.setTitle(currentArticleDetail.getTitle());//标题
        web.setThumb(new UMImage(this, R.drawable.ic_launcher_share));  //缩略图
        web.setDescription("我正在使用" + getString(R.string.cjapp_name) + "，邀你下载");//描述
        new ShareAction(this).setPlatform(platName).withMedia(web).share();
    }

    /**
     * Entry point for other screens; it opens this page with the right-to-left launch animation.
     */
    public static void startDoctorArticleDetail(BaseActivity activity, String articleId) {
        Intent intent = new Intent(activity, DoctorArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        activity.launchByRightToLeftAnim(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(this).destroy("updateDoctorCommentList");
    }
}
