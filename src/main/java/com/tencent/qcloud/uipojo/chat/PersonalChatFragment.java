/*
 * Shows a one-to-one chat panel for the conversation id passed in the "INTENT_DATA" argument, and
 * closes the host activity when the back button is tapped or a DeleteFriendEvent arrives.
 * onCreateView inflates the layout, reads the id, registers on the default EventBus and then sets
 * up the panel, while onDestroy unregisters. The title is fixed text for the id "sysnotify" in any
 * letter case; otherwise it comes from a user-detail request and stays unchanged if that request
 * fails.
 */
package com.tencent.qcloud.uipojo.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.net.BaseNetPresent;
import com.tencent.qcloud.uikit.business.chat.c2c.view.C2CChatPanel;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.uikit.event.DeleteFriendEvent;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.model.FriendDetailModel;
import com.tencent.qcloud.uipojo.net.IMPresent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单聊面板，实现聊天功能的窗口界面
 */
public class PersonalChatFragment extends BaseFragment {
    private View mBaseView;
    private String chatId;
    private PageTitleBar chatTitleBar;
    private C2CChatPanel chatPanel;

    public PersonalChatFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment_personal, container, false);
        // The arguments must hold this key before initView runs, because initView passes the id to
        // the panel and calls equalsIgnoreCase on it.
        chatId = getArguments().getString("INTENT_DATA");
        // Paired with the unregister in onDestroy, so events are delivered for the fragment's
        // whole life rather than only while its view exists.
        EventBus.getDefault().register(this);
        initView();
        return mBaseView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DeleteFriendEvent event) {
        // Any DeleteFriendEvent closes the activity, because the event is never compared with
        // chatId.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        chatPanel = (C2CChatPanel) mBaseView.findViewById(R.id.chat_panel);
        //初始化默认数据
        chatPanel.initDefault();
        //设置聊天会话ID，群聊为群ID，单聊为用户ID
        chatPanel.setBaseChatId(chatId);

        chatTitleBar = chatPanel.getTitleBar();
        chatTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        //设置聊天面板标题展示内容
        if (chatId.equalsIgnoreCase("sysnotify")) {
            chatPanel.setTitle("系统消息");
        } else {
            // onFail is empty, so a failed lookup leaves the panel title as it was.
            new IMPresent().getDetail(chatId, new BaseNetPresent.ICallBack<FriendDetailModel.FriendDetailModelData>() {
                @Override
                public void onSuccess(FriendDetailModel.FriendDetailModelData data) {
                    chatPanel.setTitle(data.getUserName());
                }

                @Override
                public void onFail(String msg) {
                }
            });
        }


    }
}
