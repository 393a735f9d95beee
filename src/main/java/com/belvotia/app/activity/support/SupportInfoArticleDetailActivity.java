/*
 * Shows one supply-and-demand article, fetched by the id passed in the launching intent, with a
 * short preview of its comments. It lets the user like, collect, share and comment on it. onCreate
 * reads the intent extras and starts two independent requests: getData fills the header, body and
 * counters and stores the result in currentArticleDetail, while getCommentList fills the comment
 * list or a tip view. The like, collect and share handlers all read currentArticleDetail, so they
 * depend on getData having succeeded. The is-prefixed fields describe the article's author; the
 * others hold the comment author clicked last.
 */
package com.belvotia.app.activity.support;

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
import com.belvotia.app.activity.doctor.DoctorDetailActivity1;
import com.belvotia.app.adapter.base.ItemLinearLayoutManager;
import com.belvotia.app.adapter.comment.CommentAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.comment.Comment;
import com.belvotia.app.model.support.SupportInfoDetail;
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
 * Implements StateLayout's refresh listener so the error view's retry reloads the article, and the
 * editor-action listener so the send key on etFeedback posts a comment.
 */
public class SupportInfoArticleDetailActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener, TextView.OnEditorActionListener {
    /**
     * Set to the same object as currentArticleDetail on each successful load, assigned before the
     * isFinishing check.
     */
    SupportInfoDetail infoDetail;
    @BindView(R.id.iv_portrait)
    CircleImageView ivPortrait;
    @BindView(R.id.tv_resident)
    TextView tv_resident;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_read_num)
    TextView tvReadNum;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.tv_name_phone)
    TextView tvNamePhone;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String articleId;
    /**
     * The loaded article, whose likeStatus, likeNumber and collectionStatus are changed in place
     * by the like and collect handlers, so the shown state and the value sent in the next request
     * stay in step.
     */
    private SupportInfoDetail currentArticleDetail;

    /**
     * Dispatches every bound click. The comment tip only responds here after a failed comment
     * load, because getCommentList enables it just in that case, so its click works as a retry
     * with a progress dialog.
     */
    @OnClick({R.id.btn_more_comment, R.id.tv_feedback_num, R.id.iv_collect, R.id.iv_share, R.id.ll_like, R.id.iv_portrait,R.id.tv_comment_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_portrait:
                isIvEnter();
                break;
            case R.id.btn_more_comment:
            case R.id.tv_feedback_num:
                // Both the more-comments button and the comment counter open the full comment list
                // for the same article id.
                PublicCommentListActivity.startCommentList(this, articleId);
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
            case R.id.tv_comment_tip:
                showProgressDialog("获取评论中...");
                getCommentList();
                break;
        }
    }

    /**
     * Routes the portrait click by the article author's flags set in getData. An author with isRzs
     * opens the support home page with author id, article id and name; an expert opens the doctor
     * detail with the author id as doctorId. isRzs is checked first, so an author with both flags
     * goes to the home page.
     */
    private void isIvEnter() {
        if (isRzs) {
            SupportHomePageActivity.start(this, isCreateBy, isId,isCreateByName);
        } else if (isExpert) {
            Intent intent = new Intent(this, DoctorDetailActivity1.class);
            intent.putExtra("doctorId", isCreateBy);
            launchByRightToLeftAnim(intent);
        } else {
            ToastUtils.showShort("本用户不是专家和入驻商");
        }
    }

    /**
     * Same routing as isIvEnter, but fed from the clicked comment's author, whose fields the
     * adapter listener in getCommentList sets just before calling this.
     */
    private void isEnter() {
        if (rzs) {
            SupportHomePageActivity.start(this, createBy, id,createByName);
        } else if (expert) {
            Intent intent = new Intent(this, DoctorDetailActivity1.class);
            intent.putExtra("doctorId", createBy);
            launchByRightToLeftAnim(intent);
        } else {
            ToastUtils.showShort("本用户不是专家和入驻商");
        }
    }

    @BindView(R.id.comment_recycler_view)
    RecyclerView commentRecyclerView;

    /**
     * 跳转供求信息详情
     *
     * @param activity  上下文
     * @param articleId 文章的id
     */
    public static void startSupportDetail(BaseActivity activity, String articleId) {
        // Only the articleId extra is set here; onCreate also reads an optional title extra, which
        // this entry point does not provide, so the default toolbar title is used.
        Intent intent = new Intent(activity, SupportInfoArticleDetailActivity.class);
        intent.putExtra("articleId", articleId);
        activity.launchByRightToLeftAnim(intent);
    }

    @BindView(R.id.tv_comment_tip)
    TextView tvCommentTip;
    @BindView(R.id.btn_more_comment)
    TextView btnMoreComment;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_feedback_num)
    TextView tvFeedbackNum;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * id, createBy, createByName, rzs and expert are overwritten on each comment click; isId,
     * isCreateBy, isCreateByName, isRzs and isExpert are filled from the article on load.
     */
    private long id;
    private long isId;
    private String createByName;
    private String isCreateByName;

    private int createBy;
    private int isCreateBy;
    private boolean rzs;
    private boolean expert;
    private boolean isRzs;
    private boolean isExpert;

    @Override
    public int getContentView() {
        return R.layout.activity_support_info_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty title extra overrides the default toolbar text.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setDefaultBar(title);
        } else {
            setDefaultBar("供求信息详情");
        }
        stateLayout.setRefreshListener(this);
        etFeedback.setOnEditorActionListener(this);
        // articleId must be read before getData and getCommentList, since both send it; the two
        // requests run independently and may finish in either order.
        articleId = getIntent().getStringExtra("articleId");
        getData();
        getCommentList();
    }

    private void getData() {
        // The loading view stays until one of the callbacks replaces it with the content or an
        // error view.
        stateLayout.showLoadingView();
        getApi(stateLayout).getSupportInfoDetail(getDBHelper().getToken(), articleId, new BaseCallback<SupportInfoDetail>() {
            @Override
            public void onSuccess(SupportInfoDetail data) {
                super.onSuccess(data);
                infoDetail = data;
                // UI work is skipped when the activity is finishing, since the response can arrive
                // after the user has left.
                if (!isFinishing()) {
                    isCreateBy = data.getCreateBy();
                    isId = data.getId();
                    isCreateByName = data.getCreateByName();
                    stateLayout.showContentView();
                    currentArticleDetail = data;
                    isCreateBy = data.createBy;
                    isRzs = data.isRzs();
                    isExpert = data.isExpert();
                    // tv_resident text is only set here and never cleared, so a reload that finds
                    // the flag false keeps the text it had.
                    if (isRzs) {
                        tv_resident.setText("入驻商");
                    }
                    CommonUtil.setAvatar(ivPortrait,data.avatar);
                    tvTopicTitle.setText(data.title);
                    tvAuthor.setText(data.createByName);
                    tvTime.setText(data.createTime);
                    tvNamePhone.setText(data.getSourceUrl()+"   联系方式："+data.getSource());
                    // The line is hidden only when both source and source URL are empty; if just
                    // one is empty, the other still shows next to the contact label.
                    tvNamePhone.setVisibility(TextUtils.isEmpty(data.getSourceUrl()) && TextUtils.isEmpty(data.getSource())? View.GONE : View.VISIBLE);
                    // 点赞数
                    tvLikeNum.setText(data.likeNumber + "");
                    tvReadNum.setText(data.readNumber + "");
                    // 设置点赞按钮
                    setLikeBtn(currentArticleDetail.likeStatus, false);
                    // 设置收藏
                    changeCollectionStyle(currentArticleDetail.collectionStatus);

                    tvFeedbackNum.setText(data.commentNumber + "");

                    // The article body arrives as HTML and is rendered into tvContent by RichText.
                    RichText.fromHtml(data.content).into(tvContent);


                }

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (!isFinishing()) {
                    // Shows the server message; the retry on that view calls refreshClick.
                    stateLayout.showErrorView(msg);
                }

            }
        });
    }

    @Override
    public void refreshClick() {
        // Reloads only the article; the comment list is not fetched again here.
        getData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action posts; an empty input shows a toast and sends nothing. Every path
        // returns true, so the editor action is always treated as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String comment = etFeedback.getText().toString();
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
                    // The returned bean is wrapped in a new Comment so it matches the item type
                    // CommentAdapter holds.
                    Comment comment = new Comment();
                    comment.setComment(data);
                    // 刷新评论列表
                    refreshCommentList(comment);
                    ToastUtil.showMessage("评论成功");
                    // The input is cleared only after success, so a failed post keeps the text for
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


            return true;
        }
        return true;
    }

    /**
     * 刷新评论，如果是空的,初始化列表.  评论成功之后，直接添加到列表.
     */
    private void refreshCommentList(Comment comment) {

        // Showing the list and hiding the tip first covers the case where the earlier load found
        // nothing or failed.
        tvCommentTip.setVisibility(View.GONE);
        commentRecyclerView.setVisibility(View.VISIBLE);
        final RecyclerView.Adapter adapter = commentRecyclerView.getAdapter();
        // No adapter means the earlier load found nothing or failed, so a one-item list is built
        // here with ItemLinearLayoutManager; this path sets no click listener on the adapter.
        if (adapter == null) {
            List<Comment> list = new ArrayList<>();
            list.add(comment);
            CommentAdapter mCommentAdapter = new CommentAdapter(this, list);
            commentRecyclerView.setLayoutManager(new ItemLinearLayoutManager(this, mCommentAdapter, commentRecyclerView));
            commentRecyclerView.setAdapter(mCommentAdapter);
            btnMoreComment.setVisibility(View.VISIBLE);
        } else {
            CommentAdapter mCommentAdapter = (CommentAdapter) adapter;
            // Otherwise the adapter installed by getCommentList receives the new comment through
            // addComment.
            mCommentAdapter.addComment(comment);
        }


    }

    /**
     * 获取评论列表
     */
    public void getCommentList() {
        // Requests one fixed window with arguments 0 and 4, and getCurrentPage always reports 0,
        // so only this preview is shown here; the full list is in PublicCommentListActivity.
        getApi().getCommentList(getDBHelper().getToken(), articleId, 0, 4, new PageCallback<Comment>() {
            @Override
            public int getCurrentPage() {
                return 0;
            }

            @Override
            public void onSuccess(List<Comment> data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
                super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
                // Dismisses the dialog shown by the retry path in onViewClicked; the load from
                // onCreate shows none.
                removeProgressDialog();
                if (data != null && data.size() > 0) {
                    commentRecyclerView.setVisibility(View.VISIBLE);
                    tvCommentTip.setVisibility(View.GONE);
                    // canScrollVertically returns false, so this manager never scrolls the list
                    // itself.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SupportInfoArticleDetailActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    //评论列表
                    CommentAdapter mCommentAdapter = new CommentAdapter(SupportInfoArticleDetailActivity.this, data);
                    // Each item click copies that comment author's flags, ids and name into the
                    // non-prefixed fields and then routes through isEnter.
                    mCommentAdapter.setListener(new CommentAdapter.ClickListener() {
                        @Override
                        public void onClick(Comment.CommentBean comments) {
                            if (comments != null) {
                                //入驻商
                                rzs = comments.isRzs();
                                //专家
                                expert = comments.isExpert();
                                createBy = comments.getCreateBy();
                                id = comments.getId();
                                createByName = comments.getCreateByName();
                                isEnter();
                            }
                        }
                    });
                    // Each successful load installs a fresh adapter and layout manager, replacing
                    // any adapter refreshCommentList created.
                    commentRecyclerView.setAdapter(mCommentAdapter);
                    commentRecyclerView.setLayoutManager(linearLayoutManager);
                    btnMoreComment.setVisibility(View.VISIBLE);

                } else {
                    commentRecyclerView.setVisibility(View.GONE);
                    tvCommentTip.setVisibility(View.VISIBLE);
                    // An empty result disables the tip, so clicking the no-comments text does
                    // nothing.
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
                commentRecyclerView.setVisibility(View.GONE);
                tvCommentTip.setVisibility(View.VISIBLE);
                // On failure the tip is made clickable, so onViewClicked reruns getCommentList.
                tvCommentTip.setClickable(true);
                tvCommentTip.setEnabled(true);
                tvCommentTip.setText("获取评论失败，点击重试");
                btnMoreComment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 设置点赞图标样式.
     *
     * @param like   点赞状态
     * @param isEdit 是否是修改
     */
    private void setLikeBtn(boolean like, boolean isEdit) {
        // The container's selected state follows like, and the icon background and count are
        // tinted white when liked and grey otherwise. With isEdit, likeNumber changes in place by
        // one, for example 12 becomes 13 on like and 13 becomes 12 on unlike, and the new value is
        // shown.
        llLike.setSelected(like);
        if (like) {
            // setColorFilter changes the background drawable itself, so the tint stays until the
            // next call.
            Drawable wrappedDrawable = ivLike.getBackground();
            wrappedDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            tvLikeNum.setTextColor(getResources().getColor(R.color.white));
            if (isEdit) {
                int temp = ++currentArticleDetail.likeNumber;
                tvLikeNum.setText(temp + "");
            }
        } else {
            Drawable wrappedDrawable = ivLike.getBackground();
            wrappedDrawable.setColorFilter(Color.parseColor("#858585"), PorterDuff.Mode.SRC_IN);
            tvLikeNum.setTextColor(Color.parseColor("#858585"));
            if (isEdit) {
                int temp = --currentArticleDetail.likeNumber;
                tvLikeNum.setText(temp + "");
            }
        }
    }

    /**
     * 切换点赞状态
     */
    private void changeLike() {
        showProgressDialog("提交中...");
        // Sends the current status before toggling it. The flag is flipped and the count adjusted
        // only after the server accepts, so a failed request leaves the UI unchanged.
        getApi().changeArticleLike(getDBHelper().getToken(), articleId, currentArticleDetail.likeStatus, new BaseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);
                removeProgressDialog();
                currentArticleDetail.likeStatus = !currentArticleDetail.likeStatus;
                setLikeBtn(currentArticleDetail.likeStatus, true);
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
     * 添加收藏
     */
    private void addCollection() {
        showProgressDialog("收藏中...");
        // Also sends the status from before the change; the toast picks its text from that old
        // value, then changeCollectionStyle stores and shows the inverted one.
        getApi().addCollect(getDBHelper().getToken(), articleId, currentArticleDetail.collectionStatus, new BaseCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                removeProgressDialog();
                ToastUtil.showMessage(currentArticleDetail.collectionStatus ? "取消收藏" : "收藏成功");
                changeCollectionStyle(!currentArticleDetail.collectionStatus);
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
     * 改变收藏按钮样式
     *
     * @param collection 当前收藏的状态
     */
    public void changeCollectionStyle(boolean collection) {
        if (!collection) {
            ivCollect.setImageResource(R.drawable.ic_goods_collection_gray);
        } else {
            ivCollect.setImageResource(R.drawable.ic_goods_collection_orange_new);
        }
        // Writes the state back to currentArticleDetail, so the load path and addCollection keep
        // model and icon in agreement, and the next addCollection sends this value.
        currentArticleDetail.collectionStatus = collection;
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // Each option in the bottom dialog maps to one share platform passed to share.
        final BottomShareDialog dialog = new BottomShareDialog(this);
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
     * 分享
     *
     * @param platName 平台
     */
    private void share(SHARE_MEDIA platName) {
        // Reads the logged-in user from the local database; its id is appended as the uId query
        // parameter of the shared link.
        int userId = getDBHelper().getUser().getId();
        // The link is built from the server base URL, the articleId and the user id.
        UMWeb web = new UMWeb(ServerApiUrl.getServerApiUrl() + "/share/cms/article/" + articleId + ".html?uId=" + userId);
        // The title comes from the loaded article, so sharing also depends on getData having
        // succeeded.
        web.setTitle(currentArticleDetail.title);
        web.setThumb(new UMImage(this, R.drawable.ic_launcher_share));
        // The description is built from the app name string resource, and the thumbnail comes from
        // a local drawable.
        web.setDescription("我正在使用" + getString(R.string.cjapp_name) + "，邀你下载");
        new ShareAction(this)
                .setPlatform(platName)
                .withMedia(web)
                .share();
    }
}
