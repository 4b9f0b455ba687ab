/*
 * Opens a one-to-one or group chat from the id and group flag in the launch Intent. The static
 * starters build that Intent. For a one-to-one chat, onCreate hosts PersonalChatFragment in the
 * content area; for a group, it builds a GroupChatPanel in code. A group chat also registers on
 * EventBus so it can close when a QuitGroupEvent names its group, refetches the user's groups
 * through ContactManager, and asks IMPresent for the group's name as its title. onDestroy
 * unregisters.
 */
package com.tencent.qcloud.uipojo.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsania.net.BaseNetPresent;
import com.tencent.qcloud.uikit.business.chat.group.view.GroupChatPanel;
import com.tencent.qcloud.uikit.event.QuitGroupEvent;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.tencent.qcloud.uipojo.model.GroupModel;
import com.tencent.qcloud.uipojo.net.IMPresent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat screen. Extras: "INTENT_DATA" (a user id, "sysnotify", or a group id) and "IS_GROUP".
 * A person's chat is PersonalChatFragment; a group's chat is a GroupChatPanel whose title bar's right
 * button opens the group's details.
 */
public class ChatActivity extends Activity {
    private static final String INTENT_DATA = "INTENT_DATA";
    private static final String IS_GROUP = "IS_GROUP";

    /**
     * Set only on the group path; it stays null for a one-to-one chat.
     */
    private String groupId;

    public static void startC2CChat(Context context, String peerId) {
        start(context, peerId, false);
    }

    public static void startGroupChat(Context context, String groupId) {
        start(context, groupId, true);
    }

    private static void start(Context context, String id, boolean isGroup) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(INTENT_DATA, id);
        intent.putExtra(IS_GROUP, isGroup);
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK; from an Activity, the chat joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getIntent().getStringExtra(INTENT_DATA);
        // The group path rebuilds its panel on every create, including after recreation, because
        // the panel is not a fragment. The fragment path adds the fragment only on a first create,
        // since the FragmentManager restores an added fragment itself and another replace would
        // discard the restored one.
        if (getIntent().getBooleanExtra(IS_GROUP, false)) {
            groupId = chatId;
            initGroupChat();
        } else if (savedInstanceState == null) {
            PersonalChatFragment fragment = new PersonalChatFragment();
            Bundle args = new Bundle();
            args.putString(INTENT_DATA, chatId);
            fragment.setArguments(args);
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    private void initGroupChat() {
        final GroupChatPanel chatPanel = new GroupChatPanel(this);
        chatPanel.initDefault();
        chatPanel.setBaseChatId(groupId);
        chatPanel.getTitleBar().setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        chatPanel.getTitleBar().setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/app/GroupDetailActivity")
                        .withString("groupId", groupId)
                        .navigation(ChatActivity.this);
            }
        });
        setContentView(chatPanel);
        // Registration happens only on the group path, which is why onDestroy checks isRegistered
        // before unregistering.
        EventBus.getDefault().register(this);
        // A group made or joined since the main screen fetched the groups: fetch them again for its names and map.
        ContactManager.instance.getUserGroupList();
        // The title is set later, when the details arrive; a failed fetch leaves the title
        // unchanged.
        new IMPresent().getGroupDetail(groupId, new BaseNetPresent.ICallBack<GroupModel.GroupModellData>() {
            @Override
            public void onSuccess(GroupModel.GroupModellData data) {
                chatPanel.setTitle(data.getName());
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    /** Leaving the group from its details closes its chat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitGroup(QuitGroupEvent event) {
        // Only the group this screen was opened with closes it; events for other groups are
        // ignored.
        if (event.getGroupId().equals(groupId)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
