/*
 * Lets the user choose who a device is for and what to call it, then binds the device to the
 * account. Three check boxes act as one choice: clicking one sets its label's colours and clears
 * the other two, and the two non-self options show the nickname input area. On "done", the ticked
 * box picks the use string and the name, which is the stored "nick" value for self use and the
 * typed text otherwise. The binding request uses the "deviceId" extra passed in by the caller. On
 * success the screen reports the event and closes; on failure the server message is shown.
 */
package com.melsania.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.uikit.StatManager;
import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

/**
 * 选择设备用途
 */
public class XuanzeshebeiyongtuActivity extends CommanActivity {
    private Button wancheng;
    private CheckBox ckziyong;
    private CheckBox cktxdrsy;
    private CheckBox ckwpsy;
    /**
     * Taken from the launching Intent; it is passed to the binding call as it is, and is null if
     * the caller set no "deviceId" extra.
     */
    private String deviceId;
    private TextView ziyong;
    private TextView thdrsy;
    private TextView wpsy;
    private EditText editsbnc;
    private View yincang;
    private int type = 0;
    /**
     * Use label sent to the server; it is set only inside the done handler, from whichever box is
     * ticked.
     */
    private String use;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuanzeshebeiyongtu);
        Util.initTitlebar("请选择设备使用者", XuanzeshebeiyongtuActivity.this);
        wancheng = (Button) findViewById(R.id.wancheng);
        ziyong = (TextView) findViewById(R.id.ziyong);
        thdrsy = (TextView) findViewById(R.id.thdrsy);
        wpsy = (TextView) findViewById(R.id.wpsy);
        editsbnc = (EditText) findViewById(R.id.editsbnc);
        yincang = findViewById(R.id.yincang);
        ckziyong = (CheckBox) findViewById(R.id.ckziyong);
        cktxdrsy = (CheckBox) findViewById(R.id.cktxdrsy);
        ckwpsy = (CheckBox) findViewById(R.id.ckwpsy);
        // Self use is preselected, so pressing done at once binds with the stored nickname.
        ckziyong.setChecked(true);


        deviceId = getIntent().getStringExtra("deviceId");
        name = Util.read("nick",XuanzeshebeiyongtuActivity.this);
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays false when no box is ticked, which can happen when the user clicks the
                // ticked box again and so unticks it.
                boolean flag = false;

                // The checks run in order and a later ticked box overwrites use and name, but the
                // click listeners below keep at most one box ticked.
                if(ckziyong.isChecked()) {
                    name = Util.read("nick", XuanzeshebeiyongtuActivity.this);
                    use = "自用";
                    flag = true;
                }

                // The other-person and item options both take the name from the nickname field, so
                // an empty field stops the request below.
                if(cktxdrsy.isChecked()) {
                    name = editsbnc.getText().toString();
                    use = "同行的人使用";
                    flag = true;
                }

                if(ckwpsy.isChecked()) {
                    name = editsbnc.getText().toString();
                    use = "物品使用";
                    flag = true;
                }

                if(!flag) {
                    Toast.makeText(getApplicationContext(), "请选择设备使用者", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Covers both an empty input and a missing stored "nick" value, because
                // TextUtils.isEmpty is true for null as well as "".
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(getApplicationContext(),"请输入设备昵称！",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Example: the item box is ticked and "bag" is typed, so the call gets deviceId,
                // "物品使用" and "bag".
                new LoginPresent().bindingByUser(deviceId, use, name, new BaseNetPresent.ICallBack() {

                    @Override
                    public void onSuccess(Object msg) {
                        Toast.makeText(getApplicationContext(),"绑定成功！",Toast.LENGTH_SHORT).show();
                        StatManager.instance.reportEvent("Add_device");
                        // Closes this screen only after the server accepts the binding, so after a
                        // failure the user can change the choice and try again.
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        ckziyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                ziyong.setTextColor(getResources().getColor(R.color.white));
                ziyong.setBackgroundColor(getResources().getColor(R.color.graybutton));
                thdrsy.setTextColor(getResources().getColor(R.color.blacktext));
                thdrsy.setBackgroundResource(R.drawable.border);
                wpsy.setTextColor(getResources().getColor(R.color.blacktext));
                wpsy.setBackgroundResource(R.drawable.border);
                yincang.setVisibility(View.GONE);
                // A CheckBox toggles its own state before onClick runs, so this reads the new
                // state and clears the others only when the box has just been ticked.
                if(ckziyong.isChecked()){
                    cktxdrsy.setChecked(false);
                    ckwpsy.setChecked(false);
                }
            }
        });
        cktxdrsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                thdrsy.setTextColor(getResources().getColor(R.color.white));
                thdrsy.setBackgroundColor(getResources().getColor(R.color.graybutton));
                ziyong.setTextColor(getResources().getColor(R.color.blacktext));
                ziyong.setBackgroundResource(R.drawable.border);
                wpsy.setTextColor(getResources().getColor(R.color.blacktext));
                wpsy.setBackgroundResource(R.drawable.border);
                // The nickname area is shown because this option takes its name from the input
                // field and not from the stored nickname.
                yincang.setVisibility(View.VISIBLE);
                if(cktxdrsy.isChecked()){
                    ckziyong.setChecked(false);
                    ckwpsy.setChecked(false);
                }
            }
        });
        ckwpsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                wpsy.setTextColor(getResources().getColor(R.color.white));
                wpsy.setBackgroundColor(getResources().getColor(R.color.graybutton));
                thdrsy.setTextColor(getResources().getColor(R.color.blacktext));
                thdrsy.setBackgroundResource(R.drawable.border);
                ziyong.setTextColor(getResources().getColor(R.color.blacktext));
                ziyong.setBackgroundResource(R.drawable.border);
                // Shown for the same reason as the other-person option: the item's name comes from
                // the input field.
                yincang.setVisibility(View.VISIBLE);
                if(ckwpsy.isChecked()){
                    ckziyong.setChecked(false);
                    cktxdrsy.setChecked(false);
                }
            }
        });
    }
}
