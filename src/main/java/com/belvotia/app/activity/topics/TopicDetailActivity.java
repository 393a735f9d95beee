/*
 * Shows one article and the first page of its comments, using an id taken from a launch extra or,
 * when the screen is opened from a URI, from that URI's id query parameter. onCreate reads the id
 * and issues the detail request and the comment request back to back. The detail callback stores
 * the returned bean in currentDetail and uses the article's first category to choose between two
 * layouts. Like, collect and share all read currentDetail, so they depend on a detail load having
 * succeeded. Taps on the author portrait or on a commenter open a supporter home page or a doctor
 * page, chosen by flags copied from the loaded data.
 */
package com.belvotia.app.activity.topics;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.belvotia.app.activity.MainActivity;
import com.belvotia.app.activity.comment.PublicCommentListActivity;
import com.belvotia.app.activity.doctor.DoctorDetailActivity1;
import com.belvotia.app.activity.support.SupportHomePageActivity;
import com.belvotia.app.adapter.TopicsItemAdapter;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.ItemLinearLayoutManager;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.comment.CommonCommentAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.TopicsItemBean;
import com.belvotia.app.model.comment.Comment;
import com.belvotia.app.model.topic.TopicDetail;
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
 * 文章详情
 */
public class TopicDetailActivity
        extends ToolBarActivity
        implements StateLayout.OnViewRefreshListener, TextView.OnEditorActionListener {
    /**
     * Sent with every server call here and placed in the share link; when the screen is opened
     * from a URI, the URI's query parameter replaces the extra.
     */
    private String articleId;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_topic_title)
    TextView tvTopicTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_read_num)
    TextView tvReadNum;
    @BindView(R.id.tv_feedback_num)
    TextView tvFeedbackNum;
    @BindView(R.id.ll_recommend_topic_list)
    LinearLayout llRecommendTopicList;
    @BindView(R.id.recommend_recycler_view)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_comment_tip)
    TextView tvCommentTip;
    @BindView(R.id.comment_recycler_view)
    RecyclerView commentRecyclerView;
    @BindView(R.id.btn_more_comment)
    TextView btnMoreComment;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_word_num_time)
    TextView tvWordNumTime;
    @BindView(R.id.tv_orgin)
    TextView tvOrgin;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;


    /**
     * Bean from the last successful detail load; like, collect, share and changeCollectionStyle
     * read or change it, so it stays null until getData succeeds.
     */
    private TopicDetail.Bean currentDetail;
    /**
     * Created on the first non-empty comment load or the first posted comment, then reused, so
     * later loads keep the list it was built with.
     */
    private CommonCommentAdapter adapter;

    /**
     * Puts the id under the articleId key that onCreate reads when the intent carries no URI data.
     */
    public static void startTopicDetail(BaseActivity activity, String articleId) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("articleId", articleId);
        activity.launchByRightToLeftAnim(intent);
    }

    /**
     * The comment-count label and the more button share a case, so both open the full comment list
     * for the same article.
     */
    @OnClick({R.id.btn_more_comment, R.id.tv_feedback_num, R.id.iv_collect,
            R.id.iv_portrait, R.id.iv_share, R.id.tv_comment_tip, R.id.ll_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_more_comment:  //全部评论
            case R.id.tv_feedback_num: //评论跳完整评论列表
                PublicCommentListActivity.startCommentList(this, articleId);
                break;
            case R.id.iv_collect:
                addCollection();
                break;
            case R.id.iv_portrait:
                //判断跳转方式
                isIvEnter();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.ll_like:
                changeLike();
                break;
            // Retry only happens after a failed load, because onError makes the tip clickable and
            // the empty-result branch disables it.
            case R.id.tv_comment_tip: //重新获取评论
                showProgressDialog("获取评论中...");
                getCommentList();
                break;
        }
    }

    /**
     * Routes a portrait tap using isRzs and isExpert from setContent1 and the author values copied
     * in getData; before any load both flags are false, so the tap only shows the toast.
     */
    private void isIvEnter() {
        if (isRzs) { //是否是入驻商 跳入驻界面
            // The supporter flag is checked first, so an author who has both flags goes to the
            // supporter page.
            SupportHomePageActivity.start(this, isCreateBy, isId, isCreateByName);
        } else if (isExpert) { //是否是专家 跳专家主页
            Intent intent = new Intent(this, DoctorDetailActivity1.class);
            intent.putExtra("doctorId", isCreateBy);
            launchByRightToLeftAnim(intent);
        } else {
            ToastUtils.showShort("本用户不是专家和入驻商");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_topic_detail;
    }

    /**
     * Non-null only when the screen was opened with URI data; onBackPressed uses it to pick its
     * behaviour.
     */
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("文章详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A retry tap on the state layout comes back through refreshClick, which reloads only the
        // article detail.
        stateLayout.setRefreshListener(this);
        recommendRecyclerView.addItemDecoration(new LinearDividerItemDecoration(this));
        Intent intent = getIntent();
        articleId = intent.getStringExtra("articleId");
        etFeedback.setOnEditorActionListener(this);
        // When a URI is present, its id query parameter replaces the extra, and the URI is stored
        // so the back behaviour changes.
        Uri data = intent.getData();
        if (null != data) {
            uri = data;
            articleId = data.getQueryParameter("id");
        }
        // The comment request does not wait for the detail request, because it needs only
        // articleId and not currentDetail.
        getData();
        getCommentList();
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a URI, back opens MainActivity and finishes this screen
        // instead of the default back behaviour.
        if (uri != null) {
            launchByHideToShowAnim(MainActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void getData() {
        stateLayout.showLoadingView();

        getApi(stateLayout).getArticleDetail(getDBHelper().getToken(), articleId, new BaseCallback<TopicDetail>() {
            @Override
            public void onSuccess(TopicDetail data) {
                super.onSuccess(data);
                // Responses can arrive after the activity has started finishing; the check keeps
                // the callback from updating views in that case.
                if (!isFinishing()) {
                    TopicDetail.Bean news = data.getNews();
                    currentDetail = news;
                    stateLayout.showContentView();
                    // Author values kept for isIvEnter; they are copied here for both layouts.
                    isCreateBy = news.getCreateBy();
                    isId = news.getId();
                    isCreateByName = news.getCreateByName();

                    List<TopicDetail.Bean.CategoryListBean> categoryList = news.getCategoryList();
                    // Only the first category decides the layout. With a null or empty category
                    // list the content view is shown, but neither content setter runs.
                    if (categoryList != null && categoryList.size() > 0) {
                        TopicDetail.Bean.CategoryListBean categoryListBean = categoryList.get(0);
                        int id = categoryListBean.getId();
                        // Category 24, and 90 or 91 below, hide ll, show ll_1, set a different bar
                        // title, hide the recommended list and fill through setContent1. For
                        // example, a first category id of 91 takes the second branch; any other id
                        // keeps the default layout and uses setContent.
                        if (id == 24) {
                            ll.setVisibility(View.GONE);
                            ll_1.setVisibility(View.VISIBLE);
                            setDefaultBar("在线问诊详情");
                            llRecommendTopicList.setVisibility(View.GONE);
                            setContent1(data);
                        } else if (id == 90 || id == 91) {
                            ll.setVisibility(View.GONE);
                            ll_1.setVisibility(View.VISIBLE);
                            setDefaultBar("供求信息详情");
                            llRecommendTopicList.setVisibility(View.GONE);
                            setContent1(data);
                        } else {
                            llRecommendTopicList.setVisibility(View.VISIBLE);
                            setContent(data);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (!isFinishing()) {
                    // Shows the server message in the error view; its retry goes through
                    // refreshClick.
                    stateLayout.showErrorView(msg);
                }
            }
        });
    }

    /**
     * Set only in setContent1, so they stay false for articles shown in the default layout.
     */
    private boolean isRzs;
    private boolean isExpert;
    /**
     * Views of the alternate layout filled by setContent1; the portrait tap is routed through
     * isIvEnter.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll_1;

    @BindView(R.id.tv_topic_title1)
    TextView tv_topic_title1;
    @BindView(R.id.tv_author1)
    TextView tv_author1;
    @BindView(R.id.tv_time1)
    TextView tv_time1;
    @BindView(R.id.tv_read_num1)
    TextView tv_read_num1;
    @BindView(R.id.tv_resident)
    TextView tv_resident;
    @BindView(R.id.tv_content1)
    TextView tv_content1;
    @BindView(R.id.iv_portrait)
    CircleImageView iv_portrait;

    /**
     * Fills the alternate layout. It shares the like, comment-count, original-label, word-count
     * and collect views with setContent, and it also copies the supporter and expert flags that
     * the portrait tap uses.
     */
    private void setContent1(TopicDetail data) {
        TopicDetail.Bean news = data.getNews();
        tv_topic_title1.setText(news.getTitle());
        tv_author1.setText(news.getCreateByName());
        tv_time1.setText(news.getCreateTime());
        tvLikeNum.setText(news.getLikeNumber() + "");
        tv_read_num1.setText(news.getReadNumber() + "");
        tvFeedbackNum.setText(news.getCommentNumber() + "");
        CommonUtil.setAvatar(iv_portrait, news.getAvatar());

        // Only the value 1 shows the original label; every other value hides it.
        if (news.getOriginal() == 1) {
            tvOrgin.setVisibility(View.VISIBLE);
        } else {
            tvOrgin.setVisibility(View.GONE);
        }
        isRzs = news.isRzs();
        isExpert = news.isExpert();
        // The label text is set only when the flag is true; otherwise it keeps its text from the
        // layout.
        if (isRzs) {
            tv_resident.setText("入驻商");
        }

        // For example, a word count of 1200 and a reading time of 4 produce "字数：1200
        // 预计阅读时间：4分钟".
        tvWordNumTime.setText("字数：" + news.getWordCount() + "    预计阅读时间：" + news.getReadingTime() + "分钟");
        //是否收藏
        changeCollectionStyle(news.isCollectionStatus());
        // isEdit is false, so the server's like count is shown as is and not shifted by one.
        setLikeBtn(news.isLikeStatus(), false);

        // The article body is HTML and is rendered into the text view through RichText.
        RichText
                .fromHtml(news.getContent())
                .into(tv_content1);
    }

    private void setContent(TopicDetail data) {
        TopicDetail.Bean news = data.getNews();
        tvTopicTitle.setText(news.getTitle());
        tvAuthor.setText(news.getCreateByName());
        tvTime.setText(news.getCreateTime());
        tvLikeNum.setText(news.getLikeNumber() + "");
        tvReadNum.setText(news.getReadNumber() + "");
        tvFeedbackNum.setText(news.getCommentNumber() + "");
        if (news.getOriginal() == 1) {
            tvOrgin.setVisibility(View.VISIBLE);
        } else {
            tvOrgin.setVisibility(View.GONE);
        }

        tvWordNumTime.setText("字数：" + news.getWordCount() + "    预计阅读时间：" + news.getReadingTime() + "分钟");
        //是否收藏
        changeCollectionStyle(news.isCollectionStatus());
        setLikeBtn(news.isLikeStatus(), false);

        RichText
                .fromHtml(news.getContent())
                .into(tvContent);


        // The related list appears only when the response has at least one item; otherwise the
        // section is hidden.
        List<TopicsItemBean> newsList = data.getRelateNewsList();
        if (newsList != null && newsList.size() > 0) {
            llRecommendTopicList.setVisibility(View.VISIBLE);
            final TopicsItemAdapter adapter = new TopicsItemAdapter(newsList);
            adapter.setOnItemClickListener(new CommonItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // Opens the tapped related article as a new screen and finishes this one, so
                    // back from it does not return here.
                    TopicsItemBean item = adapter.getItem(position);
                    TopicDetailActivity.startTopicDetail(TopicDetailActivity.this, item.getTopicId() + "");
                    finish();

                }
            });
            ItemLinearLayoutManager linearLayoutManager = new ItemLinearLayoutManager(this,
                    adapter,
                    recommendRecyclerView);
            recommendRecyclerView.setLayoutManager(linearLayoutManager);
            recommendRecyclerView.setAdapter(adapter);
        } else {
            llRecommendTopicList.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    /**
     * Values of the commenter last tapped in the comment list, written by the adapter listener
     * just before isEnter reads them.
     */
    private long doctorId;
    private long isId;
    private int createBy;
    private long id;
    private String isCreateByName;
    private String createByName;
    private int isCreateBy;
    private boolean rzs;
    private boolean expert;

    /**
     * Same routing as isIvEnter, but for a commenter. The long user id is cast so the extra has
     * int type, matching the one isIvEnter sends.
     */
    private void isEnter() {
        if (rzs) { //是否是入驻商 跳入驻界面
            SupportHomePageActivity.start(this, createBy, id, createByName);
        } else if (expert) { //是否是专家 跳专家主页
            Intent intent = new Intent(this, DoctorDetailActivity1.class);
            intent.putExtra("doctorId", (int) doctorId);
            launchByRightToLeftAnim(intent);
        } else {
            ToastUtils.showShort("本用户不是专家和入驻商");
        }
    }

    /**
     * 获取评论
     */
    public void getCommentList() {
        // Always asks for page 0, and getCurrentPage reports 0 to match, so this screen loads only
        // the first page.
        getApi().getCommentList(getDBHelper().getToken(), articleId, 0, 4, new PageCallback<Comment>() {
            @Override
            public int getCurrentPage() {
                return 0;
            }

            @Override
            public void onSuccess(List<Comment> data, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
                super.onSuccess(data, currentPage, maxPage, isRefresh, isEnd);
                if (!isFinishing()) {
                    removeProgressDialog();
                    if (data != null && data.size() > 0) {
                        commentRecyclerView.setVisibility(View.VISIBLE);
                        // Vertical scrolling of the comment list itself is turned off.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TopicDetailActivity.this) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        commentRecyclerView.setLayoutManager(linearLayoutManager);
                        tvCommentTip.setVisibility(View.GONE);
                        // An existing adapter is kept, so a reload does not replace its items; the
                        // click listener is set again on each load.
                        if (adapter == null) {
                            adapter = new CommonCommentAdapter(TopicDetailActivity.this, data);
                        }
                        adapter.setListener(new CommonCommentAdapter.ClickListener() {
                            @Override
                            public void onClick(Comment.CommentBean commentBean) {
                                // Copies the tapped commenter's values into the fields that
                                // isEnter reads, then routes.
                                if (commentBean != null) {
                                    doctorId = commentBean.getUserId();
                                    createBy = commentBean.getCreateBy();
                                    rzs = commentBean.isRzs();
                                    expert = commentBean.isExpert();
                                    id = commentBean.getId();
                                    createByName = commentBean.getCreateByName();
                                    isEnter();
                                }
                            }
                        });
                        commentRecyclerView.setAdapter(adapter);
                        btnMoreComment.setVisibility(View.VISIBLE);
                    } else {
                        // With no comments, a disabled tip reading "还没有人评论" is shown, so tapping
                        // it does not trigger a retry.
                        commentRecyclerView.setVisibility(View.GONE);
                        tvCommentTip.setVisibility(View.VISIBLE);
                        tvCommentTip.setClickable(false);
                        tvCommentTip.setEnabled(false);
                        tvCommentTip.setText("还没有人评论");
                        btnMoreComment.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int currentPage, int code, String msg) {
                super.onError(currentPage, code, msg);
                if (!isFinishing()) {
                    removeProgressDialog();
                    // On failure the tip is enabled with retry text, so a tap reaches the
                    // tv_comment_tip case in onViewClicked.
                    commentRecyclerView.setVisibility(View.GONE);
                    tvCommentTip.setVisibility(View.VISIBLE);
                    tvCommentTip.setClickable(true);
                    tvCommentTip.setEnabled(true);
                    tvCommentTip.setText("获取评论失败，点击重试");
                    btnMoreComment.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 改变 点赞 btn状态
     */
    private void setLikeBtn(boolean like, boolean isEdit) {
        llLike.setSelected(like);
        if (like) {
            // The same background drawable is tinted in both branches, so each call replaces the
            // previous color filter.
            Drawable background = ivLike.getBackground();
            background.setColorFilter(getResources().getColor(R.color.white),
                    PorterDuff.Mode.SRC_IN);
            tvLikeNum.setTextColor(getResources().getColor(R.color.white));
            if (isEdit) {
                currentDetail.setLikeNumber(currentDetail.getLikeNumber() + 1);
                tvLikeNum.setText(currentDetail.getLikeNumber() + "");
            }

        } else {
            Drawable background = ivLike.getBackground();
            background.setColorFilter(Color.parseColor("#858585"),
                    PorterDuff.Mode.SRC_IN);
            tvLikeNum.setTextColor(Color.parseColor("#858585"));
            if (isEdit) {
                currentDetail.setLikeNumber(currentDetail.getLikeNumber() - 1);
                tvLikeNum.setText(currentDetail.getLikeNumber() + "");
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action posts a comment. The method returns true for every action, so
        // the event is always consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            String comment = etFeedback.getText().toString();
            // TextUtils.isEmpty checks only for null or zero length, so text made only of spaces
            // is still sent.
            if (TextUtils.isEmpty(comment)) {
                ToastUtil.showMessage("评论不能为空哦");
                return true;
            }
            showProgressDialog("提交评论中...");
            getApi().postComment(getDBHelper().getToken(), articleId,
                    comment, new BaseCallback<Comment.CommentBean>() {
                        @Override
                        public void onSuccess(Comment.CommentBean data) {
                            super.onSuccess(data);
                            removeProgressDialog();
                            // Wraps the returned bean in a Comment so it matches what the comment
                            // adapter holds.
                            Comment comment = new Comment();
                            comment.setComment(data);
                            refreshCommentList(comment);
                            removeProgressDialog();
                            ToastUtil.showMessage("评论成功");
                            // The input is cleared only on success; after an error the text stays
                            // for another send.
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
     * Shows a newly posted comment. If no adapter exists yet, because the list was empty or never
     * loaded, it builds a one-item list and shows the more button; otherwise it appends through
     * the existing adapter.
     */
    private void refreshCommentList(Comment comment) {
        tvCommentTip.setVisibility(View.GONE);
        commentRecyclerView.setVisibility(View.VISIBLE);
        if (adapter == null) {
            List<Comment> list = new ArrayList<>();
            list.add(comment);
            adapter = new CommonCommentAdapter(this, list);
            ItemLinearLayoutManager linearLayoutManager = new ItemLinearLayoutManager(this,
                    adapter,
                    commentRecyclerView);
            commentRecyclerView.setLayoutManager(linearLayoutManager);
            commentRecyclerView.setAdapter(adapter);
            btnMoreComment.setVisibility(View.VISIBLE);
        } else {
            adapter.addComment(comment);
        }
    }

    /**
     * 点赞
     */
    private void changeLike() {
        showProgressDialog("提交中...");
        // Sends the like status as it was before the tap. Only on success is the status flipped
        // and the button redrawn with isEdit true, so the count moves by exactly one; an error
        // leaves both unchanged.
        getApi().changeArticleLike(getDBHelper().getToken(), articleId, currentDetail.isLikeStatus(), new BaseCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);
                removeProgressDialog();
                currentDetail.setLikeStatus(!currentDetail.isLikeStatus());
                setLikeBtn(currentDetail.isLikeStatus(), true);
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
     * 话题收藏
     */
    private void addCollection() {
        showProgressDialog("收藏中...");
        // Sends the collect status as it was before the tap. On success, a status of false gives
        // "收藏成功" and true gives "取消收藏", and the flipped status is then stored and drawn.
        getApi().addCollect(getDBHelper().getToken(), articleId, currentDetail.isCollectionStatus(),
                new BaseCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        removeProgressDialog();
                        ToastUtil.showMessage(!currentDetail.isCollectionStatus() ? "收藏成功" : "取消收藏");
                        changeCollectionStyle(!currentDetail.isCollectionStatus());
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
     * 改变 收藏 btn状态
     */
    public void changeCollectionStyle(boolean collection) {
        // Picks the gray or orange icon and stores the status in currentDetail, so callers need a
        // loaded detail.
        if (!collection) {
            ivCollect.setImageResource(R.drawable.ic_goods_collection_gray);
        } else {
            ivCollect.setImageResource(R.drawable.ic_goods_collection_orange_new);
        }
        currentDetail.setCollectionStatus(collection);

    }

    private void showShareDialog() {
        // Each of the three dialog targets maps to one SHARE_MEDIA constant passed to share.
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
        int userId = getDBHelper().getUser().getId();
        // Builds the link from the server base URL, the article id and the current user's id. For
        // example, article "15" and user 3 give base + "/share/cms/article/15.html?uId=3".
        UMWeb web = new UMWeb(ServerApiUrl.getServerApiUrl() + "/share/cms/article/" + articleId
                + ".html?uId=" + userId);

        // The title comes from currentDetail, so sharing needs a completed detail load.
        web.setTitle(currentDetail.getTitle());//标题
        
        web.setThumb(new UMImage(this, R.drawable.ic_launcher_share));  //缩略图
        // The description embeds the app name string resource.
        web.setDescription("我正在使用" + getString(R.string.cjapp_name) + "，邀你下载");//描述
        new ShareAction(this)
                .setPlatform(platName)
                .withMedia(web)
                .share();
    }
}
