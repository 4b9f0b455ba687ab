// Stand-in for the base of TUIKit's chat panels (the real chat kit is not served here): a title bar, the
// conversation's text messages and an input row with a send button; built in code.
package com.tencent.qcloud.uikit.business.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

/**
 * A panel's messages live in the SessionManager's session for its chat id. While attached, the
 * panel redraws on each change the manager reports; it closes the session when detached and
 * reopens it by peer when attached again. Only typed text can be sent here, unlike TUIKit's panel,
 * which also offers voice, emoji and picture input.
 */
public abstract class ChatPanel extends LinearLayout {
    private final boolean group;
    private final MessageAdapter adapter = new MessageAdapter();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();
        }
    };
    private PageTitleBar titleBar;
    private EditText input;
    private SessionInfo session;

    protected ChatPanel(Context context, AttributeSet attrs, boolean group) {
        super(context, attrs);
        this.group = group;
    }

    public void initDefault() {
        Context context = getContext();
        removeAllViews();
        setOrientation(VERTICAL);
        titleBar = new PageTitleBar(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ListView messageList = new ListView(context);
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageList.setAdapter(adapter);
        addView(messageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (session != null && !text.isEmpty()) {
                    SessionManager.getInstance().sendMessage(session, text);
                    input.setText("");
                }
            }
        });
        inputRow.addView(send);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Opens the conversation: a user id for a person's chat, a group id for a group's. */
    public void setBaseChatId(String chatId) {
        if (session != null) {
            SessionManager.getInstance().close(session);
        }
        session = SessionManager.getInstance().open(chatId, group);
        titleBar.setTitle(session.getTitle());
        adapter.notifyDataSetChanged();
    }

    public PageTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
        if (session != null) {
            session.setTitle(title);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SessionManager.getInstance().addChangeListener(refresh);
        if (session != null) {
            session = SessionManager.getInstance().open(session.getPeer(), group);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        SessionManager.getInstance().removeChangeListener(refresh);
        if (session != null) {
            SessionManager.getInstance().close(session);
        }
        super.onDetachedFromWindow();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return session == null ? 0 : session.getMessages().size();
        }

        @Override
        public MessageInfo getItem(int position) {
            return session.getMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                Context context = parent.getContext();
                int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                TextView name = new TextView(context);
                name.setTextSize(12);
                row.addView(name);
                TextView text = new TextView(context);
                text.setTextColor(Color.BLACK);
                row.addView(text);
                convertView = row;
            }
            MessageInfo message = getItem(position);
            LinearLayout row = (LinearLayout) convertView;
            row.setGravity(message.isSelf() ? Gravity.END : Gravity.START);
            ((TextView) row.getChildAt(0)).setText(session.getSenderName(message));
            ((TextView) row.getChildAt(1)).setText(message.getText());
            return convertView;
        }
    }
}
