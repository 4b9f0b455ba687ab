/*
 * Lets the user pick who will use a device, gathers a nickname and binds the device through
 * IMPresent.bindingByUser. The device ID arrives as the intent extra "deviceId". The three
 * checkboxes act as a single choice because each click listener unchecks the other two and
 * restyles the three labels. The done button reads which box is checked and takes the name from
 * the "nick" preference for ckziyong, or from editsbnc otherwise. It then validates the name,
 * sends the request and closes the screen on success.
 */
package com.tencent.qcloud.uipojo.qrcode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.net.BaseNetPresent;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.net.IMPresent;

public class XuanzeshebeiyongtuActivity extends Activity {

	private Button wancheng;
	private TextView ziyong, thdrsy, wpsy;
	// 0自用，1同行的人使用，2物品使用
	private int type = 0;
	private EditText editsbnc;
	/**
	 * Shown for cktxdrsy and ckwpsy and hidden for ckziyong, whose name comes from preferences
	 * instead.
	 */
	private View yincang;
	private CheckBox ckziyong,cktxdrsy,ckwpsy;
	/**
	 * Sent to the server as imei.
	 */
	private String deviceId;//deviceId
	/**
	 * Sent as deviceAlias.
	 */
	private String name; //设备昵称
	/**
	 * Sent as useApply.
	 */
	private String use;//设备用途

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xuanzeshebeiyongtu);
		initTitlebar("请选择设备使用者");
		wancheng = (Button) findViewById(R.id.wancheng);
		ziyong = (TextView) findViewById(R.id.ziyong);
		thdrsy = (TextView) findViewById(R.id.thdrsy);
		wpsy = (TextView) findViewById(R.id.wpsy);
		editsbnc = (EditText) findViewById(R.id.editsbnc);
		yincang = findViewById(R.id.yincang);
		ckziyong = (CheckBox) findViewById(R.id.ckziyong);
		cktxdrsy = (CheckBox) findViewById(R.id.cktxdrsy);
		ckwpsy = (CheckBox) findViewById(R.id.ckwpsy);
		// ckziyong starts checked, so pressing done without touching the boxes binds with the
		// stored nick.
		ckziyong.setChecked(true);
		deviceId=getIntent().getStringExtra("deviceId");
		SharedPreferences sharedPreferences=getSharedPreferences("melsania", Context.MODE_PRIVATE);
		// Falls back to "", which the empty-name check below catches.
		name = sharedPreferences.getString("nick", "");
		// 绑定设备完成
		wancheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The checks are separate ifs, not else-if. If two boxes were ever checked, the
				// later branch (ckwpsy over cktxdrsy over ckziyong) decides name and use.
				boolean clicable=false;
				if(ckziyong.isChecked()){
					// Re-read at click time, so the nick used is the current stored value rather
					// than the one loaded in onCreate.
					SharedPreferences sharedPreferences=getSharedPreferences("melsania", Context.MODE_PRIVATE);
					name = sharedPreferences.getString("nick", "");
					use="自用";
					clicable=true;
				}
				if(cktxdrsy.isChecked()){
					name = editsbnc.getText().toString();
					use="同行的人使用";
					clicable=true;
				}
				if(ckwpsy.isChecked()){

					name = editsbnc.getText().toString();
					use="物品使用";
					clicable=true;
				}
				// Reachable: tapping an already checked box unchecks it, and its listener leaves
				// the other boxes unchecked, so no box is checked.
				if(!clicable){
					Toast.makeText(getApplicationContext(), "请选择设备使用者", Toast.LENGTH_SHORT).show();
					return;
				}
				// An empty stored nick also stops a ckziyong binding here.
				if(TextUtils.isEmpty(name)){
					Toast.makeText(getApplicationContext(), "请输入设备昵称！", Toast.LENGTH_SHORT).show();
					return;
				}
				// A new IMPresent is created on each press; deviceId, use and name map to imei,
				// useApply and deviceAlias.
				new IMPresent().bindingByUser(deviceId, use, name, new BaseNetPresent.ICallBack() {
					@Override
					public void onSuccess(Object data) {
						Toast.makeText(getApplicationContext(), "绑定成功！", Toast.LENGTH_SHORT).show();
						StatManager.instance.reportEvent("Add_device");
						finish();
					}

					@Override
					public void onFail(String msg) {
						// The failure message itself is shown as the toast text.
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		// 自用
		ckziyong.setOnClickListener(new View.OnClickListener() {
			// Highlights ziyong (white text on graybutton), resets the other labels to black text
			// with the border drawable and hides yincang. The highlight is applied even when this
			// click unchecked the box.
			public void onClick(View v) {
				type = 0;
				ziyong.setTextColor(getResources()
						.getColor(R.color.white));
				ziyong.setBackgroundColor(getResources().getColor(
						R.color.graybutton));
				thdrsy.setTextColor(getResources().getColor(
						R.color.blacktext));
				thdrsy.setBackgroundResource(R.drawable.border);
				wpsy.setTextColor(getResources()
						.getColor(R.color.blacktext));
				wpsy.setBackgroundResource(R.drawable.border);
				yincang.setVisibility(View.GONE);
				if(ckziyong.isChecked()){
					cktxdrsy.setChecked(false);
					ckwpsy.setChecked(false);
				}
			}
		});
		// 同行的人使用
		cktxdrsy.setOnClickListener(new View.OnClickListener() {
			// Same pattern for cktxdrsy: it highlights thdrsy and shows yincang so a name can be
			// typed.
			public void onClick(View v) {
				type = 1;
				thdrsy.setTextColor(getResources()
						.getColor(R.color.white));
				thdrsy.setBackgroundColor(getResources()
						.getColor(R.color.graybutton));
				ziyong.setTextColor(getResources().getColor(
						R.color.blacktext));
				ziyong.setBackgroundResource(R.drawable.border);
				wpsy.setTextColor(getResources()
						.getColor(R.color.blacktext));
				wpsy.setBackgroundResource(R.drawable.border);
				yincang.setVisibility(View.VISIBLE);
				if(cktxdrsy.isChecked()){
					ckziyong.setChecked(false);
					ckwpsy.setChecked(false);
				}
			}
		});
		// 物品使用
		ckwpsy.setOnClickListener(new View.OnClickListener() {
			// Same pattern for ckwpsy: it highlights wpsy and shows yincang.
			public void onClick(View v) {
				type = 2;
				wpsy.setTextColor(getResources()
						.getColor(R.color.white));
				wpsy.setBackgroundColor(getResources().getColor(
						R.color.graybutton));
				thdrsy.setTextColor(getResources().getColor(
						R.color.blacktext));
				thdrsy.setBackgroundResource(R.drawable.border);
				ziyong.setTextColor(getResources().getColor(
						R.color.blacktext));
				ziyong.setBackgroundResource(R.drawable.border);
				yincang.setVisibility(View.VISIBLE);
				if( ckwpsy.isChecked()){
					ckziyong.setChecked(false);
					cktxdrsy.setChecked(false);
				}
			}
		});
	}

	/**
	 * Looks up views in the content view, so it must run after setContentView; the return button
	 * just finishes the activity.
	 */
	private void initTitlebar(String title) {
		((TextView) findViewById(R.id.titlebar_name)).setText(title);
		((Button) findViewById(R.id.titlebar_return))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
	}
}
