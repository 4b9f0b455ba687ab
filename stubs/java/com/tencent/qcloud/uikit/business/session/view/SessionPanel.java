// Stand-in for TUIKit's SessionPanel (the real chat kit is not served here): the list of the signed-in
// user's conversations with icon, name, last message and unread count; built in code.
package com.tencent.qcloud.uikit.business.session.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;
import com.tencent.qcloud.uikit.common.widget.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.uikit.operation.GetUserInfoFromImManager;
import com.tencent.qcloud.uikit.operation.IGetConversionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SessionPanel extends ListView {
    private final SessionAdapter adapter = new SessionAdapter();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            adapter.update();
        }
    };

    public SessionPanel(Context context) {
        super(context);
    }

    public SessionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDefault() {
        setAdapter(adapter);
        adapter.update();
    }

    public void setSessionClick(final SessionClickListener listener) {
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onSessionClick(adapter.getItem(position));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SessionManager.getInstance().addChangeListener(refresh);
        adapter.update();
    }

    @Override
    protected void onDetachedFromWindow() {
        SessionManager.getInstance().removeChangeListener(refresh);
        super.onDetachedFromWindow();
    }

    private class SessionAdapter extends BaseAdapter {
        private List<SessionInfo> sessions = new ArrayList<>();

        void update() {
            sessions = SessionManager.getInstance().getSessions();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public SessionInfo getItem(int position) {
            return sessions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            if (convertView == null) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int padding = (int) (12 * density);
                row.setPadding(padding, padding, padding, padding);
                int size = (int) (48 * density);
                row.addView(new SynthesizedImageView(context), new LinearLayout.LayoutParams(size, size));
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(padding, 0, padding, 0);
                TextView name = new TextView(context);
                name.setTextColor(Color.BLACK);
                name.setTypeface(Typeface.DEFAULT_BOLD);
                name.setSingleLine(true);
                texts.addView(name);
                TextView last = new TextView(context);
                last.setSingleLine(true);
                texts.addView(last);
                row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                TextView unread = new TextView(context);
                unread.setTextColor(Color.WHITE);
                unread.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
                unread.setGravity(Gravity.CENTER);
                unread.setMinWidth((int) (20 * density));
                row.addView(unread);
                convertView = row;
            }
            SessionInfo session = getItem(position);
            LinearLayout row = (LinearLayout) convertView;
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            ((TextView) texts.getChildAt(0)).setText(session.getTitle());
            ((TextView) texts.getChildAt(1)).setText(session.getLastMessage());
            TextView unread = (TextView) row.getChildAt(2);
            unread.setText(String.valueOf(session.getUnRead()));
            unread.setVisibility(session.getUnRead() > 0 ? View.VISIBLE : View.GONE);
            List<String> icons = new ArrayList<>();
            IGetConversionInfo info = GetUserInfoFromImManager.instance.getiGetConversionInfo();
            if (info != null) {
                if (session.isGroup()) {
                    icons.addAll(Arrays.asList(info.getGroupIcon(session.getPeer())));
                } else {
                    icons.add(info.getIcon(session.getPeer()));
                }
            }
            ((SynthesizedImageView) row.getChildAt(0)).defaultImage(R.drawable.avatar_edit_bg).displayImage(icons).load();
            return convertView;
        }
    }
}
