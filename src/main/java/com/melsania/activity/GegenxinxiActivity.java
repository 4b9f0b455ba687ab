/*
 * Personal information screen: shows the masked phone number, the name, the WeChat binding state
 * and the head image, and lets the user edit the name, change the head image and bind or unbind
 * WeChat. It first fills the views from UserManager's cached UserInfo, then replaces them with
 * details fetched using the saved login token. The WeChat label also serves as state: the detail
 * callbacks set it to 已绑定 or 未绑定, and a click on the binding row picks the unbind or bind dialog
 * by that text. Head images are downloaded on a background thread and set on the UI thread. A
 * picked picture is uploaded in onActivityResult, and the details are then reloaded.
 */
package com.melsania.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.UserInfo;
import com.common.base.UserManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.melsania.R;
import com.melsania.common.UserinfoManager;
import com.melsania.common.Util;
import com.melsania.common.pictureselector.PictureSelector;
import com.melsania.common.pictureselector.PictureSelectorActivity;
import com.melsania.dialog.DialogBianjixinming;
import com.melsania.model.UserinfoModel;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 个人信息界面
 *
 */

public class GegenxinxiActivity extends CommanActivity {

    private TextView editzhanghao;
    private TextView editxm;
    private View xiugaitouxiang;
    private View xingming;
    private TextView weixin;
    private View wxbind;
    private ImageView user_image;
    private static final int REQUEST_CODE_CHOOSE = 10;
    private LoginPresent loginPresent;
    /**
     * WeChat open ID from the latest detail fetch. It is set only when the fetched value is
     * non-empty, and it is passed to the unbind request.
     */
    private String openid;
    /**
     * Login token read once in onCreate and sent with every detail request on this screen.
     */
    private String token;
    /**
     * WeChat API handle created in onCreate and used to send the bind authorization request.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gegenxinxi);
        Util.initTitlebar("个人信息", this);

        api= WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // The account row has an empty click handler, so tapping it does nothing.
        findViewById(R.id.zhanghao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        editzhanghao = (TextView) findViewById(R.id.editzhanghao);
        editxm = (TextView) findViewById(R.id.editxm);
        weixin = (TextView) findViewById(R.id.weixin);
        xingming = findViewById(R.id.xingming);
        user_image = (ImageView) findViewById(R.id.user_image);

        // 设置AlertDialog标题
        final AlertDialog.Builder wxunbindDialog = new AlertDialog.Builder(this);
        wxunbindDialog.setIcon(R.drawable.ic_launcher);
        wxunbindDialog.setTitle("是否解绑微信？");
        // 设置“确认”按钮，并绑定单击后触发事件
        wxunbindDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            // 创建单击事件监听类对象
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Asks the server to unbind the stored openid, which stays null unless a detail
                // fetch reported one. On success the cached user's open ID is cleared to an empty
                // string and the label is set to 未绑定, so the next tap on the row offers binding.
                loginPresent.unbandingPhone(openid, new BaseNetPresent.ICallBack() {
                    @Override
                    public void onSuccess(Object model) {
                        UserinfoManager.getInstance().getUserinfo().getUser().setOpenId("");
                        Toast.makeText(getApplicationContext(), "解绑成功！", Toast.LENGTH_SHORT).show();
                        weixin.setText("未绑定");

                    }

                    @Override
                    public void onFail(String error) {
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // 为“关闭”设置单击事件
        wxunbindDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only shows a toast; the dialog closes by itself.
                Toast.makeText(getApplicationContext(), "用户取消！", Toast.LENGTH_SHORT).show();
            }
        });

        // 设置wxDialog标题
        final AlertDialog.Builder wxbindDialog = new AlertDialog.Builder(this);
        wxbindDialog.setIcon(R.drawable.ic_launcher);
        wxbindDialog.setTitle("是否绑定微信？");
        // 设置“确认”按钮，并绑定单击后触发事件
        wxbindDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            // 创建单击事件监听类对象
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Requests WeChat authorization with several scopes and the state bind. The label
                // is set to 已绑定 right after the request is sent, before any reply, and the
                // activity then finishes, so this screen never sees the result.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
                req.state = "bind";
                api.sendReq(req);
                weixin.setText("已绑定");
                finish();
            }
        });
        // 为“关闭”设置单击事件
        wxbindDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "用户取消！", Toast.LENGTH_SHORT).show();
            }
        });


        // 微信绑定
        wxbind = findViewById(R.id.wxbind);
        // Picks a dialog by the label text: exactly 已绑定 opens the unbind dialog, and any other
        // text, such as 未绑定, opens the bind dialog.
        wxbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设置AlertDialog内容，显示Dialog
                if(weixin.getText().equals("已绑定")){
                    wxunbindDialog.show();
                }else{
                    wxbindDialog.show();
                }
            }
        });


        // The dialog buttons use loginPresent, and it is assigned here before any dialog can be
        // shown, because dialogs only open on clicks after onCreate returns.
        loginPresent = new LoginPresent();
        token = Util.readLoginBean(this).getToken();
        final UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Masks the middle of the phone number by keeping characters 0 to 2, then ****, then
        // characters 7 to 10; for example, 13812345678 becomes 138****5678. The number needs at
        // least 11 characters, or substring throws.
        editzhanghao.setText(userInfo.getPhone().substring(0, 3) + "****" + userInfo.getPhone().substring(7, 11));
        editxm.setText(userInfo.getName());

        // Shows the cached icon at once while the details load. The download runs off the UI
        // thread because Android refuses network access on the main thread, and the bitmap is set
        // back on the UI thread. Any failure is swallowed and the image stays as it was.
        if (userInfo.getIcon() != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // try-with-resources closes the stream whether decoding succeeds or throws.
                    try (InputStream in = new URL(userInfo.getIcon()).openStream()) {
                        final Bitmap pngBM = BitmapFactory.decodeStream(in);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                user_image.setImageBitmap(pngBM);
                            }
                        });
                    }catch (Exception e){

                    }
                }
            }).start();
        }

        // Refreshes the views from the server. The user name is also saved under the key nick
        // through Util.write; of the detail callbacks here, only this one saves it.
        loginPresent.getUserInfoDetail(token, new BaseNetPresent.ICallBack<UserinfoModel.UserinfoBean>() {
            @Override
            public void onSuccess(UserinfoModel.UserinfoBean model) {
                editzhanghao.setText(model.getUserDetail().getMobile().substring(0, 3) + "****" + model.getUserDetail().getMobile().substring(7, 11));
                editxm.setText(model.getUserDetail().getUserName());
                Util.write("nick", model.getUserDetail().getUserName(),GegenxinxiActivity.this);
                if (!TextUtils.isEmpty(model.getUserDetail().getOpenId())) {
                    openid = model.getUserDetail().getOpenId();
                    weixin.setText("已绑定");
                } else {
                    weixin.setText("未绑定");
                }

            }

            @Override
            public void onFail(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }
        });


        xingming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the name view editxm to the name editing dialog.
                new DialogBianjixinming(GegenxinxiActivity.this, R.style.dialogxiaochuan,editxm).show();
            }
        });
        xiugaitouxiang = findViewById(R.id.xiugaitouxiang);
        xiugaitouxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 21 is the one onActivityResult checks before uploading the picked
                // picture.
                PictureSelector.create(GegenxinxiActivity.this, 21).selectPicture(true, 300, 300, 1, 1);
            }
        });

    }

    /**
     * Handles every activity result. For request code 21 with data, the chosen image path is
     * uploaded as the new head image. Whatever the request code, the details are then fetched
     * again, and the views, the cached head image URL and ContactManager's icon are refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21 && data != null) {
            String path = data.getStringExtra(PictureSelectorActivity.EXTRA_IMAGE_PATH);
            // The path comes from the picture selector's extra, and the file is handed to the
            // upload unchanged.
            final File file = new File(path);

            loginPresent.updateUserInfofile( file, new BaseNetPresent.ICallBack() {
                @Override
                public void onSuccess(Object model) {
                    Toast.makeText(getApplicationContext(), "上传头像成功", Toast.LENGTH_SHORT).show();

                    // After the upload, the details are fetched again to get the new head image
                    // URL. That URL is pushed to UserManager, ContactManager and the saved session
                    // and loaded into user_image.
                    loginPresent.getUserInfoDetail(token, new BaseNetPresent.ICallBack<UserinfoModel.UserinfoBean>() {
                        @Override
                        public void onSuccess(UserinfoModel.UserinfoBean model) {
                            editzhanghao.setText(model.getUserDetail().getMobile().substring(0, 3) + "****" + model.getUserDetail().getMobile().substring(7, 11));
                            editxm.setText(model.getUserDetail().getUserName());

                            if (!TextUtils.isEmpty(model.getUserDetail().getOpenId())) {
                                openid = model.getUserDetail().getOpenId();
                                weixin.setText("已绑定");
                            } else {
                                weixin.setText("未绑定");
                            }

                            final String imageurl = model.getUserDetail().getHeadImgUrl();
                            UserManager.getInstance().updateIcon(imageurl);
                            UserinfoManager.getInstance().getUserinfo().getUser().setHeadImgUrl(imageurl);

                            ContactManager.getInstance().setIcon(imageurl);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try (InputStream in = new URL(imageurl).openStream()) {
                                        final Bitmap pngBM = BitmapFactory.decodeStream(in);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                user_image.setImageBitmap(pngBM);
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void onFail(String error) {
                            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onFail(String error) {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Runs on every return through onActivityResult. After a successful upload, the details
        // are therefore fetched twice, once by each callback chain, and the two can finish in
        // either order.
        loginPresent.getUserInfoDetail(token, new BaseNetPresent.ICallBack<UserinfoModel.UserinfoBean>() {
            @Override
            public void onSuccess(UserinfoModel.UserinfoBean model) {
                editzhanghao.setText(model.getUserDetail().getMobile().substring(0, 3) + "****" + model.getUserDetail().getMobile().substring(7, 11));
                editxm.setText(model.getUserDetail().getUserName());
                if (!TextUtils.isEmpty(model.getUserDetail().getOpenId())) {
                    openid = model.getUserDetail().getOpenId();
                    weixin.setText("已绑定");
                } else {
                    weixin.setText("未绑定");
                }

                // Also stores the head image URL in UserinfoManager's cached user.
                UserinfoManager.getInstance().getUserinfo().getUser().setHeadImgUrl(model.getUserDetail().getHeadImgUrl());
                // Unlike the upload path above, this refresh does not call UserManager.updateIcon,
                // so UserManager keeps the icon it had.
                final String imageurl = model.getUserDetail().getHeadImgUrl();
                ContactManager.getInstance().setIcon(imageurl);

                // Downloaded the same way as in onCreate: decoded on a worker thread, set on the
                // UI thread, with errors ignored.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try (InputStream in = new URL(imageurl).openStream()) {
                            final Bitmap pngBM = BitmapFactory.decodeStream(in);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    user_image.setImageBitmap(pngBM);
                                }
                            });
                        } catch (Exception e) {

                        }
                    }
                }).start();

            }


            @Override
            public void onFail(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
