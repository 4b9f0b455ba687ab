/*
 * Emergency contact list screen: loads the user's contacts from the server into a ListView through
 * JinjilianxirenAdapter, and hides the empty-state view when there is at least one contact. The
 * title bar's add button opens the add-contact screen. Any activity result triggers a reload that
 * builds a fresh adapter.
 */
package com.melsania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melsania.R;
import com.melsania.adapter.JinjilianxirenAdapter;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;
import com.melsania.model.ContactModel;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

import java.util.List;

public class JinjilianxirenActivity extends CommanActivity {
    /**
     * Empty-state view. It is only ever hidden, never made visible again, once a load returns
     * contacts.
     */
    private View weitianjia;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads on every result, whatever the request or result code. An empty list leaves
        // weitianjia in whatever state it already has.
        new LoginPresent().getContactByUser(new BaseNetPresent.ICallBack<List<ContactModel.ContactBean>>() {
            @Override
            public void onSuccess(List<ContactModel.ContactBean> model) {
                if (model.size() > 0) {
                    weitianjia.setVisibility(View.GONE);
                }
                adapter = new JinjilianxirenAdapter(JinjilianxirenActivity.this, R.layout.item_jinjilianxiren, model);
                list_jinjilianxiren.setAdapter(adapter);
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }
        });


    }

    private JinjilianxirenAdapter adapter;
    /**
     * Holds the list from the onCreate load. The reload in onActivityResult passes its list
     * straight to the new adapter without storing it here.
     */
    private List<ContactModel.ContactBean> data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinjilianxiren);
        Util.initTitlebar_tianjia("紧急联系人", this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.goToTianjiajinjilianxirenActivity(JinjilianxirenActivity.this);
            }
        });
        // Both views are found before the request starts, because its callback uses them.
        list_jinjilianxiren = (ListView) findViewById(R.id.list_jinjilianxiren);
        weitianjia = findViewById(R.id.weitianjia);
        new LoginPresent().getContactByUser(new BaseNetPresent.ICallBack<List<ContactModel.ContactBean>>() {
            @Override
            public void onSuccess(List<ContactModel.ContactBean> model) {
                if (model.size() > 0) {
                    weitianjia.setVisibility(View.GONE);
                }
                data = model;
                adapter = new JinjilianxirenAdapter(JinjilianxirenActivity.this, R.layout.item_jinjilianxiren, data);
                list_jinjilianxiren.setAdapter(adapter);
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ListView list_jinjilianxiren;
}
