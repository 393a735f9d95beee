/*
 * Shows a supplier's home page: a header with logo and name above four tabs (profile, supply,
 * purchase and past reviews), held in a ViewPager linked to a TabLayout. The launching intent
 * carries title, name, id and createBy. setImage fills the header from a SupportIntroBean, decides
 * whether the chat icon shows, and keeps the contact in source. Tapping the chat icon opens a
 * private RongIM chat with that contact, titled with the supplier title.
 */
package com.belvotia.app.activity.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.fragment.home.support.BuyingInfoFragment;
import com.belvotia.app.fragment.home.support.CompanyProfileFragment;
import com.belvotia.app.fragment.home.support.HistoryReviewFragment;
import com.belvotia.app.fragment.home.support.ProvideInfoFragment;
import com.belvotia.app.model.support.SupportIntroBean;
import com.google.android.material.tabs.TabLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商主页
 */
public class SupportHomePageActivity extends ToolBarActivity {

    @BindView(R.id.tablayout)
    TabLayout  tablayout;
    @BindView(R.id.iv_support_logo)
    ImageView  ivSupportLogo;
    @BindView(R.id.tv_name)
    TextView   tvName;
    @BindView(R.id.viewpager)
    ViewPager  viewpager;
    @BindView(R.id.iv_chat)
    ImageView  ivChat;
    /**
     * Indexed by position in getPageTitle, so this order must match the order of the fragments
     * added in initView.
     */
    private String[] tabTitle = {"企业简介", "供应信息", "求购信息", "历史评论"};
    private String   title, name,source;
    private long id;
    /**
     * Read from the intent with 0 as the default; unlike the other fields it is public.
     */
    public int createBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        name = intent.getStringExtra("name");
        id = intent.getLongExtra("id", 0);
        createBy = intent.getIntExtra("createBy", 0);
        // start() puts no title extra, so pages opened through it show the fallback title unless
        // another caller adds one.
        if (!TextUtils.isEmpty(title)) {
            setDefaultBar(title);
        } else {
            setDefaultBar("供应商主页");
        }
        initView();
    }

    private void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CompanyProfileFragment());
        fragments.add(new ProvideInfoFragment());
        fragments.add(new BuyingInfoFragment());
        fragments.add(new HistoryReviewFragment());
        MyFragmentPagerAdapter tabLayoutAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(tabLayoutAdapter);
        // The limit equals the tab count of four, so every fragment stays created while the user
        // switches tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        tablayout.setupWithViewPager(viewpager);
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }
    }

    public void setImage(SupportIntroBean data){
        source = data.getSource();
        // The chat icon shows only when source is non-empty and differs from the signed-in user's
        // mobile, so users are not offered a chat with themselves. An empty source hides it.
        if (!StringUtils.isEmpty(source)){
            if (getDBHelper().getUser().getMobile().equals(source)){
                ivChat.setVisibility(View.GONE);
            }else{
                ivChat.setVisibility(View.VISIBLE);
            }
        }else{
            ivChat.setVisibility(View.GONE);
        }

        String image = data.getImage();
        // title is replaced by the returned title. It fills the name label and also becomes the
        // chat title in onViewClicked.
        title = data.getTitle();
        tvName.setText(title);
        Glide.with(this).load(image).fitCenter().into(ivSupportLogo);
    }


    @Override
    public int getContentView() {
        return R.layout.activity_support_home_page;
    }

    @OnClick(R.id.iv_chat)
    public void onViewClicked() {
        // source is used as the chat target id and title as the chat's display title; both come
        // from the last setImage call.
        RongIM.getInstance().startPrivateChat(this, source, title);
    }

    /**
     * Puts id as a long, matching getLongExtra in onCreate; no title extra is added.
     */
    public static void start(Context context,int createBy, long id, String name) {
        Intent starter = new Intent(context, SupportHomePageActivity.class);
        starter.putExtra("createBy",createBy);
        starter.putExtra("id",id);
        starter.putExtra("name",name);
        context.startActivity(starter);
    }
}
