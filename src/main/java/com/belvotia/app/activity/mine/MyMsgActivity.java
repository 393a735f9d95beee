/*
 * Hosts the message center as three tabs: private chats from the RongIM kit, supply-and-demand
 * messages, and remote consultations. initView builds the fragments, binds them to a ViewPager,
 * links the TabLayout and gives every tab a custom view with a title and a red dot. The red dots
 * on tabs 1 and 2 follow flags kept in SPUtils. setSupportRedPoint and setRemoteRedPoint read
 * those flags, and selecting a tab clears its flag and copies a pending count into the stored
 * count. findUserById separately looks up a nickname and avatar and pushes them into RongIM's user
 * cache.
 */
package com.belvotia.app.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.belvotia.app.R;
import com.belvotia.app.adapter.mine.ConversationListAdapterEx;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.fragment.mine.RemoteConsultationFragment;
import com.belvotia.app.fragment.mine.SupportMsgFragment;
import com.belvotia.app.model.NickInfo;
import com.pribevia.statelayout.StateLayout;
import com.google.android.material.tabs.TabLayout;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒页面
 */
public class MyMsgActivity extends ToolBarActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * getTabView indexes this array by position, so its order must follow the fragment list built
     * in initView.
     */
    private String[] tabTitle = {"个人聊天", "供求消息", "远程问诊"};
    private MyFragmentPagerAdapter tabLayoutAdapter;

    /**
     * These hold the red-dot views of tabs 1 and 2 and are set in initView. The two red-point
     * setters dereference them, so they may run only after initView.
     */
    private TextView iv_tab_red2;
    private TextView iv_tab_red3;

    private String avatar;
    private String username;
    private UserInfo userInfo;
    private Uri avatarUri;

    /**
     * 会话类型
     */
    private Conversation.ConversationType[] mConversationsTypes = null;
    private ConversationListFragment mConversationListFragment = null;

    @Override
    public int getContentView() {
        return R.layout.activity_my_msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An optional "title" extra overrides the toolbar title. start() never sets it, so a
        // launch through start() shows the default title.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setDefaultBar(title);
        } else {
            setDefaultBar("消息提醒");
        }

        initView();
    }

    /**
     * Returns null at once because the lookup is asynchronous. Its result reaches the chat kit
     * only through refreshUserInfoCache, once the request succeeds.
     */
    public UserInfo findUserById(final String userId) {
        getApi().getUserNick(getDBHelper().getToken(), userId, new BaseCallback<NickInfo>() {
            @Override
            public void onSuccess(NickInfo data) {
                super.onSuccess(data);
                // On a null body nothing is cached. Otherwise the fields are overwritten, so they
                // always hold the most recent lookup.
                if (data != null) {
                    avatar = data.getAvatar();
                    username = data.getUsername();

                    avatarUri = Uri.parse(avatar);
                    // 刷新融云用户缓存数据
                    userInfo = new UserInfo(userId, username, avatarUri);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }
        });
        return null;
    }

    private void initView() {

        ArrayList<Fragment> fragments = new ArrayList<>();
        //创建会话列表
        Fragment conversationFragment = initConversationList();
        fragments.add(conversationFragment);
        fragments.add(new SupportMsgFragment());
        fragments.add(new RemoteConsultationFragment());

        tabLayoutAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(tabLayoutAdapter);
        //预加载全部页面
        viewpager.setOffscreenPageLimit(fragments.size());
        //同步viewPager和tablayout
        tablayout.setupWithViewPager(viewpager);

        // This must come after setupWithViewPager, which creates one tab per adapter page; before
        // that, getTabAt would return null for these indexes. The adapter has no getPageTitle, so
        // these custom views are what put titles on the tabs.
        View tabView1 = tabLayoutAdapter.getTabView(0);
        View tabView2 = tabLayoutAdapter.getTabView(1);
        View tabView3 = tabLayoutAdapter.getTabView(2);

        // Only tabs 1 and 2 keep a red-dot reference. The dot on tab 0 is never touched here.
        iv_tab_red2 = tabView2.findViewById(R.id.iv_tab_red);
        iv_tab_red3 = tabView3.findViewById(R.id.iv_tab_red);

        tablayout.getTabAt(0).setCustomView(tabView1);
        tablayout.getTabAt(1).setCustomView(tabView2);
        tablayout.getTabAt(2).setCustomView(tabView3);

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_tab_title);
                    TextView iv_tab_red = customView.findViewById(R.id.iv_tab_red);

                    // Highlights the chosen title. onTabUnselected turns it back to black, so only
                    // one title is highlighted at a time.
                    textView.setTextColor(getResources().getColor(R.color.tab_select_text));
                    int position = tab.getPosition();
                    switch (position) {
                        case 1:
                            // Hiding the dot also stores false, so setSupportRedPoint keeps it
                            // hidden on later visits. The pending tempSupportMsgCount is copied to
                            // supportMsgCount even when the dot was already hidden, so the stored
                            // count catches up with the pending one.
                            if (iv_tab_red.getVisibility() == View.VISIBLE) {
                                iv_tab_red.setVisibility(View.GONE);
                                SPUtils.getInstance().put("supportMsgVisible", false);
                            }
                            int tempSupportMsgCount = SPUtils.getInstance().getInt("tempSupportMsgCount");
                            SPUtils.getInstance().put("supportMsgCount", tempSupportMsgCount);
                            break;
                        case 2:
                            // Works the same way as tab 1, using the remoteMsgVisible flag and the
                            // remote counts.
                            if (iv_tab_red.getVisibility() == View.VISIBLE) {
                                iv_tab_red.setVisibility(View.GONE);
                                SPUtils.getInstance().put("remoteMsgVisible", false);
                            }
                            int tempRemoteMsgCount = SPUtils.getInstance().getInt("tempRemoteMsgCount");
                            SPUtils.getInstance().put("remoteMsgCount", tempRemoteMsgCount);
                            break;
                        // Tab 0 has no red dot or counter to clear.
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView textView = customView.findViewById(R.id.tv_tab_title);
                    textView.setTextColor(getResources().getColor(R.color.text_black));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs last, once both dot views have been found, to show each dot from its saved flag. A
        // flag that was never stored reads as false, so the dot stays hidden.
        setSupportRedPoint();
        setRemoteRedPoint();
    }

    /**
     * 会话列表
     */
    private Fragment initConversationList() {
        // Builds the conversation list fragment once and caches it, so later calls return the same
        // instance.
        if (mConversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance(), this));
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .build();
            mConversationsTypes = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE};
            listFragment.setUri(uri);
            mConversationListFragment = listFragment;
            return listFragment;
        } else {
            return mConversationListFragment;
        }
    }

    /**
     * Serves the fixed fragment list by index and inflates each tab's custom view. getCount
     * follows the list size, which is three here.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Inflated without a parent, so the view can be set as a tab's custom view. The position
         * must be 0 to 2, or indexing tabTitle throws.
         */
        public View getTabView(int position) {
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.custom_tabitem, null);
            TextView tv_Title = tabView.findViewById(R.id.tv_tab_title);
            tv_Title.setText(tabTitle[position]);
            return tabView;
        }
    }

    /**
     * 设置供求消息红点
     */
    public void setSupportRedPoint() {
        boolean supportMsgVisible = SPUtils.getInstance().getBoolean("supportMsgVisible", false);
        if (supportMsgVisible) {
            iv_tab_red2.setVisibility(View.VISIBLE);
        } else {
            iv_tab_red2.setVisibility(View.GONE);
        }
    }

    /**
     * 设置远程消息红点
     */
    public void setRemoteRedPoint() {
        boolean remoteMsgVisible = SPUtils.getInstance().getBoolean("remoteMsgVisible", false);
        if (remoteMsgVisible) {
            iv_tab_red3.setVisibility(View.VISIBLE);
        } else {
            iv_tab_red3.setVisibility(View.GONE);
        }
    }

    /**
     * 启动本页面
     */
    public static void start(Context context) {
        // Launches with a plain intent. Callers that need a custom title must add the "title"
        // extra themselves.
        Intent starter = new Intent(context, MyMsgActivity.class);
        context.startActivity(starter);
    }
}
