/*
 * Shows the conversation list and opens a chat when an entry is tapped. onCreateView inflates the
 * layout and calls initView, which sets up the SessionPanel with its defaults and registers this
 * fragment as its click listener. onSessionClick then starts ChatActivity in group or one-to-one
 * mode.
 */
package com.tencent.qcloud.uipojo.session;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.chat.ChatActivity;

public class SessionFragment extends BaseFragment implements SessionClickListener {

    private View baseView;
    private SessionPanel sessionPanel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        baseView = inflater.inflate(R.layout.fragment_session, container, false);
        initView();
        return baseView;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        sessionPanel = baseView.findViewById(R.id.session_panel);
        sessionPanel.initDefault();
        sessionPanel.setSessionClick(this);
    }

    @Override
    public void onSessionClick(SessionInfo info) {
        // Group sessions and one-to-one sessions use separate ChatActivity entry points, and both
        // are keyed by the session's peer.
        if (info.isGroup()) {
            ChatActivity.startGroupChat(getActivity(), info.getPeer());
        } else {
            ChatActivity.startC2CChat(getActivity(), info.getPeer());
        }

    }
}
