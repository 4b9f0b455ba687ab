/*
 * Lists the user's trips under three tabs whose selected index is kept in state (0, 1 or 2). Every
 * load calls getTripByUser, which takes no state, then builds a fresh XingchengAdapter from the
 * returned list and the current state. onCreate loads once, tabClick changes state, recolours the
 * tabs and reloads through getTripByState, and any activity result reloads with the state as it
 * stands. Each successful load toggles the placeholder by count, except the first one in onCreate,
 * which only hides it.
 */
package com.melsania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.R;
import com.melsania.adapter.XingchengAdapter;
import com.melsania.common.Util;
import com.melsania.model.XingchengListModel;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

import java.util.List;

public class WodexingchengActivity extends CommanActivity {
    private ListView list_jinjilianxiren;
    private View weitianjia;

    private XingchengAdapter adapter;
    /**
     * Set only by the load in onCreate; later loads hand their list straight to a new adapter and
     * leave this field unchanged.
     */
    private List<XingchengListModel.XingchengBean> data;


    private View weikaishiline;
    private View xingchengchongline;
    private View yijieshuline;
    private TextView weikaishi;
    private TextView xingchengchong;
    private TextView yijieshu;
    /**
     * Selected tab: each of the three tab cases in tabClick sets 0, 1 or 2; it starts at 0, the
     * value the first case sets.
     */
    private int state=0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning result, whatever the request or result code, and reloads the
        // list for the current state.
        LoginPresent loginPresent=new LoginPresent();
        loginPresent.getTripByUser(new BaseNetPresent.ICallBack<List<XingchengListModel.XingchengBean>>() {
            @Override
            public void onSuccess(List<XingchengListModel.XingchengBean> model) {
                // The placeholder is hidden when there are trips and shown again when there are none.
                if(model.size()>0){
                    weitianjia.setVisibility(View.GONE);
                } else {
                    weitianjia.setVisibility(View.VISIBLE);
                }
                // A new adapter is built on each load instead of updating the old one, so the list
                // always shows this reply with the state current at arrival.
                adapter=new XingchengAdapter(WodexingchengActivity.this,R.layout.item_wodexingcheng, model, state);
                list_jinjilianxiren.setAdapter(adapter);
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodexingcheng);

        Util.initTitlebar("我的行程", this);
        list_jinjilianxiren = (ListView)findViewById(R.id.list_jinjilianxiren);
        weitianjia =  findViewById(R.id.weitianjia);
        xingchengchong = (TextView) findViewById(R.id.xingchengchong);
        weikaishi = (TextView) findViewById(R.id.weikaishi);
        yijieshu = (TextView) findViewById(R.id.yijieshu);
        xingchengchongline = findViewById(R.id.xingchengchongline);
        weikaishiline = findViewById(R.id.weikaishiline);
        yijieshuline = findViewById(R.id.yijieshuline);

        LoginPresent loginPresent=new LoginPresent();
        loginPresent.getTripByUser(new BaseNetPresent.ICallBack<List<XingchengListModel.XingchengBean>>() {
            @Override
            public void onSuccess(List<XingchengListModel.XingchengBean> model) {
                // Only hides the placeholder; for an empty reply it keeps the visibility the
                // layout gave it, whereas the other loads show it again.
                if(model.size()>0){
                    weitianjia.setVisibility(View.GONE);
                }
                data=model;
                adapter=new XingchengAdapter(WodexingchengActivity.this,R.layout.item_wodexingcheng, data, state);
                list_jinjilianxiren.setAdapter(adapter);
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Has the View-parameter signature used by layout onClick attributes. Each case turns its own
     * text and underline yellowbar, greys the other two and hides their underlines; an unmatched
     * id leaves state unchanged but still reloads.
     */
    public void tabClick(View v) {
        switch (v.getId()) {
            case R.id.xingchengchong_btn_group:
                state=0;
                xingchengchong.setTextColor(getResources().getColor(R.color.yellowbar));
                xingchengchongline.setBackgroundColor(getResources().getColor(R.color.yellowbar));
                xingchengchongline.setVisibility(View.VISIBLE);
                weikaishi.setTextColor(getResources().getColor(R.color.graybar));
                weikaishiline.setBackgroundColor(getResources().getColor(R.color.graybar));
                yijieshu.setTextColor(getResources().getColor(R.color.graybar));
                yijieshuline.setBackgroundColor(getResources().getColor(R.color.graybar));
                weikaishiline.setVisibility(View.INVISIBLE);
                yijieshuline.setVisibility(View.INVISIBLE);


                break;
            case R.id.weikaishi_btn_group:
                state=1;
                weikaishi.setTextColor(getResources().getColor(R.color.yellowbar));
                weikaishiline.setBackgroundColor(getResources().getColor(R.color.yellowbar));
                weikaishiline.setVisibility(View.VISIBLE);
                xingchengchong.setTextColor(getResources().getColor(R.color.graybar));
                xingchengchongline.setBackgroundColor(getResources().getColor(R.color.graybar));
                yijieshu.setTextColor(getResources().getColor(R.color.graybar));
                yijieshuline.setBackgroundColor(getResources().getColor(R.color.graybar));
                xingchengchongline.setVisibility(View.INVISIBLE);
                yijieshuline.setVisibility(View.INVISIBLE);
                break;
            case R.id.yijieshu_btn_group:
                state=2;
                yijieshu.setTextColor(getResources().getColor(R.color.yellowbar));
                yijieshuline.setBackgroundColor(getResources().getColor(R.color.yellowbar));
                yijieshuline.setVisibility(View.VISIBLE);
                weikaishi.setTextColor(getResources().getColor(R.color.graybar));
                weikaishiline.setBackgroundColor(getResources().getColor(R.color.graybar));
                xingchengchong.setTextColor(getResources().getColor(R.color.graybar));
                xingchengchongline.setBackgroundColor(getResources().getColor(R.color.graybar));
                xingchengchongline.setVisibility(View.INVISIBLE);
                weikaishiline.setVisibility(View.INVISIBLE);
                break;
        }
        // Reloads after every click, including a click on the tab that is already selected.
        getTripByState(state);
    }

    /**
     * The parameter shadows the field, so the callback uses the state passed in at call time. A
     * reply for a tab that is no longer selected is dropped.
     */
    private void getTripByState(final int state) {
        LoginPresent loginPresent=new LoginPresent();
        loginPresent.getTripByUser(new BaseNetPresent.ICallBack<List<XingchengListModel.XingchengBean>>() {
            @Override
            public void onSuccess(List<XingchengListModel.XingchengBean> model) {
                // For example, tapping tab 1 and then tab 2 starts two requests; if the reply for
                // 1 arrives after the field is already 2, 1 != 2 and it is ignored, and only the
                // reply for 2 updates the list.
                if(state!=WodexingchengActivity.this.state){
                    return;
                }
                if(model.size()>0){
                    weitianjia.setVisibility(View.GONE);
                } else {
                    weitianjia.setVisibility(View.VISIBLE);
                }
                adapter=new XingchengAdapter(WodexingchengActivity.this,R.layout.item_wodexingcheng, model, state);
                list_jinjilianxiren.setAdapter(adapter);
                // Called right after setAdapter on the new adapter.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(getApplicationContext(),error,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
