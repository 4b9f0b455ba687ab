// Stand-in for TUIKit's SessionManager (the real chat kit is not served here): keeps each user's
// conversations and text messages in memory, counts unread messages, tells unread watchers the total and
// the app's ICallBack about arriving messages. Call it on the main thread.
package com.tencent.qcloud.uikit.business.session.model;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.event.DeleteFriendEvent;
import com.tencent.qcloud.uikit.event.QuitGroupEvent;
import com.tencent.qcloud.uikit.operation.GetUserInfoFromImManager;
import com.tencent.qcloud.uikit.operation.ICallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private final Map<String, List<SessionInfo>> sessionsByUser = new HashMap<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private SessionInfo openSession;

    public static SessionManager getInstance() {
        return instance;
    }

    /** A fresh process: no conversations, no watchers; listens for friend and group removals. */
    public void init() {
        sessionsByUser.clear();
        unreadWatchers.clear();
        changeListeners.clear();
        openSession = null;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /** The watcher is told the current total at once and again on every change. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.add(watcher);
        watcher.updateUnread(getUnreadTotal());
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /** The signed-in user's conversations that hold messages, latest first. */
    public List<SessionInfo> getSessions() {
        List<SessionInfo> result = new ArrayList<>();
        for (SessionInfo session : userSessions()) {
            if (!session.getMessages().isEmpty()) {
                result.add(session);
            }
        }
        return result;
    }

    public int getUnreadTotal() {
        int total = 0;
        for (SessionInfo session : userSessions()) {
            total += session.unRead;
        }
        return total;
    }

    /** Shows a conversation in a chat panel: its messages count as read while it stays open. */
    public SessionInfo open(String peer, boolean group) {
        openSession = session(peer, group);
        openSession.unRead = 0;
        changed();
        return openSession;
    }

    public void close(SessionInfo session) {
        if (openSession == session) {
            openSession = null;
        }
    }

    public void sendMessage(SessionInfo session, String text) {
        addMessage(session, new MessageInfo(currentUser(), text, true));
        changed();
    }

    /**
     * A message from another party arrives. Unless its conversation is open, it raises the unread
     * count and the app is asked to notify: showSysNotify for "sysnotify", else showNormalNotify.
     */
    public void receive(String peer, boolean group, String sender, String text) {
        SessionInfo session = session(peer, group);
        MessageInfo message = new MessageInfo(sender, text, false);
        addMessage(session, message);
        boolean read = session == openSession;
        if (!read) {
            session.unRead++;
        }
        changed();
        ICallBack callBack = GetUserInfoFromImManager.instance.getiCallBack();
        if (read || callBack == null) {
            return;
        }
        if ("sysnotify".equalsIgnoreCase(peer)) {
            callBack.showSysNotify();
        } else {
            // The app shows content as the notification title and callText as its text, and opens
            // the chat of tag as a group when the last argument is true.
            String name = session.getSenderName(message);
            callBack.showNormalNotify(name, name, text, peer, group);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitGroup(QuitGroupEvent event) {
        remove(event.getGroupId(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFriend(DeleteFriendEvent event) {
        remove(event.getIdentifier(), false);
    }

    private void remove(String peer, boolean group) {
        List<SessionInfo> sessions = userSessions();
        for (int i = 0; i < sessions.size(); i++) {
            if (sessions.get(i).isGroup() == group && sessions.get(i).getPeer().equalsIgnoreCase(peer)) {
                sessions.remove(i);
                changed();
                return;
            }
        }
    }

    private String currentUser() {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null || user.isEmpty()) {
            user = TIMManagerExt.getInstance().getStorageUser();
        }
        return user == null ? "" : user;
    }

    private List<SessionInfo> userSessions() {
        String user = currentUser();
        List<SessionInfo> sessions = sessionsByUser.get(user);
        if (sessions == null) {
            sessions = new ArrayList<>();
            sessionsByUser.put(user, sessions);
        }
        return sessions;
    }

    private SessionInfo session(String peer, boolean group) {
        List<SessionInfo> sessions = userSessions();
        for (SessionInfo session : sessions) {
            if (session.isGroup() == group && session.getPeer().equalsIgnoreCase(peer)) {
                return session;
            }
        }
        SessionInfo session = new SessionInfo(peer, group);
        sessions.add(0, session);
        return session;
    }

    private void addMessage(SessionInfo session, MessageInfo message) {
        session.getMessages().add(message);
        List<SessionInfo> sessions = userSessions();
        sessions.remove(session);
        sessions.add(0, session);
    }

    private void changed() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            listener.run();
        }
        int total = getUnreadTotal();
        for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) {
            watcher.updateUnread(total);
        }
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
