/*
 * Extends the RongIM conversation list so that user details are looked up through the hosting
 * activity. Discussion conversations get their unread style switched to REMIND_ONLY before the
 * stock binding draws them.
 */
package com.belvotia.app.adapter.mine;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belvotia.app.activity.mine.MyMsgActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context, Activity activity) {
        super(context);
        // The provider is registered on RongIM itself, not on this adapter, so building the
        // adapter sends later user lookups to the given activity. The false argument turns off
        // RongIM's caching of the returned info.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            /**
             * 获取用户信息。
             *
             * @param userId 用户 Id。
             * @return 用户信息。
             */
            @Override
            public UserInfo getUserInfo(String userId) {
                // The activity passed to the constructor must be a MyMsgActivity; any other type
                // throws ClassCastException on the first lookup.
                return ((MyMsgActivity) activity).findUserById(userId);
            }
        }, false);

    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // The unread type is set before super.bindView so that the stock binding already draws
        // with it; the null check keeps a missing item from failing here.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }
}
