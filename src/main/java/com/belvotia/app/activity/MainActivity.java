/*
 * Hosts five tab screens in one container under a bottom bar. It switches between them by showing
 * one fragment and hiding the rest, so each tab keeps its state. onCreate fills the fragment list,
 * reusing fragments the manager restored under the tag "tab" plus the index, then wires the bar to
 * showTab and opens tab 0. A sticky GoHomeEvent sends the screen back to tab 0, and a token
 * fetched from the server connects the RongIM client.
 */
package com.belvotia.app.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.event.GoHomeEvent;
import com.belvotia.app.fragment.home.HomeFragment;
import com.belvotia.app.fragment.home.MineFragment;
import com.belvotia.app.fragment.home.OnlineFragment;
import com.belvotia.app.fragment.home.VideoFragment;
import com.belvotia.app.fragment.shop.ShopFragment;
import com.belvotia.app.model.LoginRYData;
import com.belvotia.app.widget.BottomBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.rong.imkit.RongIM;

/**
 * The main screen: the tab fragments above a bottom bar. Tab 1 is the video tab.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.bottom_bar)
    BottomBar bottomBar;

    /**
     * Index i titles the fragment at index i in fragments, and both follow the tab order that the
     * bar reports to showTab.
     */
    private final List<String> titles = Arrays.asList("首页", "视频", "网展", "商城", "我的");
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the activity is recreated, the manager already holds fragments tagged tab0 to
        // tab4. Reusing them keeps showTab from adding a second copy next to a restored one.
        fragments.add(restoredOr(0, new HomeFragment()));
        fragments.add(restoredOr(1, new VideoFragment()));
        fragments.add(restoredOr(2, new OnlineFragment()));
        fragments.add(restoredOr(3, new ShopFragment()));
        fragments.add(restoredOr(4, new MineFragment()));
        bottomBar.setItems(titles.toArray(new String[0]), this::showTab);
        bottomBar.switchItem(0);
        // a GoHomeEvent posted while this screen was covered is delivered here at once
        EventBus.getDefault().registerSticky(this);
        connectIM();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    //返回首页
    public void onEventMainThread(GoHomeEvent event) {
        // Removing the sticky event keeps it from being delivered again on the next
        // registerSticky.
        EventBus.getDefault().removeStickyEvent(event);
        bottomBar.switchItem(0);
    }

    //连接融云
    private void connectIM() {
        getApi().getRYToken(getDBHelper().getToken(), new BaseCallback<LoginRYData>() {
            @Override
            public void onSuccess(LoginRYData data) {
                // Only a successful reply that carries a token starts the connection; errors are
                // not handled here.
                if (data != null && data.getToken() != null) {
                    RongIM.connect(data.getToken(), null);
                }
            }
        });
    }

    private Fragment restoredOr(int position, Fragment fresh) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + position);
        return restored != null ? restored : fresh;
    }

    private void showTab(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == position) {
                if (!fragment.isAdded()) {
                    ft.add(R.id.fl_main_content, fragment, "tab" + i);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // Lets a switch made after the state was saved go through instead of throwing, for example
        // one caused by a late event; such a switch can be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
