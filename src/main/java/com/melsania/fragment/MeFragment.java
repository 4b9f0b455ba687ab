/*
 * Builds the user's profile screen. onCreate keeps the host activity. onCreateView inflates the
 * layout and must set rootView before initTitleBar and initView look up their views through it.
 * initView wires six rows to one navigation listener, shows the cached user name, loads the avatar
 * off the main thread and reads the token. onActivityResult then uses that token to reload name
 * and avatar from the server.
 */
package com.melsania.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.UserInfo;
import com.common.base.UserManager;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.melsania.R;
import com.melsania.MelsaniaApplication;
import com.melsania.common.JumpManager;
import com.melsania.common.Util;
import com.melsania.model.UserinfoModel;
import com.melsania.net.BaseNetPresent;
import com.melsania.net.LoginPresent;

import java.io.InputStream;
import java.net.URL;

public class MeFragment extends BaseFragment {
    private View rootView;
    /**
     * Host activity captured in onCreate; used for navigation targets, drawable lookup and
     * finishing the host after a redirect to login.
     */
    private Activity activity;
    private View settingView;
    private View mytoolkitView;

    private View gerenxinxi;
    private View guanyu;
    private View shezhi;
    private View liaotian;

    private View layout_wodeshebei;
    private View layout_jinjilianxiren;
    private View layout_wodexingcheng;

    private TextView user_phone;
    private TextView user_nick;
    private ImageView imageuser;

    /**
     * Created in initView, which runs inside onCreateView, before the result callback that uses
     * it.
     */
    private LoginPresent loginPresent;

    /**
     * Login token read once in initView and passed explicitly to getUserInfoDetail; later changes
     * to the stored login do not reach this field.
     */
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView has to be assigned here before initTitleBar and initView, since both find their
        // views through it.
        rootView = inflater.inflate(R.layout.fragment_me, null);
        initTitleBar(R.string.fragment_me_title);
        initView();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the user detail after every returning activity, whatever the request and result
        // codes, so name and avatar are refreshed from the server each time a screen opened from
        // here returns.
        loginPresent.getUserInfoDetail(token, new BaseNetPresent.ICallBack<UserinfoModel.UserinfoBean>() {
            @Override
            public void onSuccess(UserinfoModel.UserinfoBean data) {
                user_nick.setText(data.getUserDetail().getUserName());
                String imageurl = data.getUserDetail().getHeadImgUrl();
                // Android does not allow network access on the main thread, so the avatar is
                // downloaded and decoded on a new thread; any exception leaves the previous image
                // in place.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try (InputStream in = new URL(imageurl).openStream()) {
                            final Bitmap pngBM = BitmapFactory.decodeStream(in);
                            // Views may only be touched on the UI thread, so the decoded bitmap is
                            // posted back there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageuser.setImageBitmap(pngBM);
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }

            @Override
            public void onFail(String msg) {
                // Every failure shows the same toast; only a message exactly equal to the fixed
                // text below also opens login and finishes the host activity.
                Toast.makeText(MelsaniaApplication.getContext(), "上传失败，请重试！", Toast.LENGTH_SHORT).show();
                if (msg.equals("token失效，请重新登录")) {
                    JumpManager.goToLoginActivity(activity);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Shows the given string resource as title, hides the return button with INVISIBLE so it keeps
     * its space, removes the right text button with GONE, and sets up the right image button but
     * leaves it hidden.
     */
    protected void initTitleBar(int nameId) {
        TextView tv = (TextView) rootView.findViewById(R.id.titlebar_name);
        tv.setText(nameId);

        Button leftBtn = (Button) rootView.findViewById(R.id.titlebar_return);
        leftBtn.setVisibility(View.INVISIBLE);

        TextView rightTvBtn = (TextView) rootView.findViewById(R.id.right_txt_btn);
        rightTvBtn.setVisibility(View.GONE);

        ImageView rightBtn = (ImageView) rootView.findViewById(R.id.right_img_btn);

        // The null check lets layouts without a right image button pass through.
        if (rightBtn != null) {
            rightBtn.setImageDrawable(activity.getResources().getDrawable(R.drawable.tianjia));//设置titlebar的确定按钮图片
            rightBtn.setVisibility(View.GONE);
            rightBtn.setOnClickListener(rightOnClickListener);
        }
    }

    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Binds the six rows to mClickListener, creates the presenter and reads the token, then shows
     * the cached UserInfo name at once and starts an avatar download only when an icon URL is set.
     */
    private void initView() {
        guanyu = rootView.findViewById(R.id.layout_guanyu);
        guanyu.setOnClickListener(mClickListener);
        shezhi = rootView.findViewById(R.id.layout_setting);
        shezhi.setOnClickListener(mClickListener);
        gerenxinxi = rootView.findViewById(R.id.layout_user_information);
        gerenxinxi.setOnClickListener(mClickListener);
        layout_wodeshebei = rootView.findViewById(R.id.layout_wodeshebei);
        layout_wodeshebei.setOnClickListener(mClickListener);
        layout_jinjilianxiren = rootView.findViewById(R.id.layout_jinjilianxiren);
        layout_jinjilianxiren.setOnClickListener(mClickListener);
        layout_wodexingcheng = rootView.findViewById(R.id.layout_wodexingcheng);
        layout_wodexingcheng.setOnClickListener(mClickListener);
        imageuser = rootView.findViewById(R.id.imageuser);
        user_nick = rootView.findViewById(R.id.user_nick);

        loginPresent = new LoginPresent();
        token = Util.readLoginBean(getActivity()).getToken();

        final UserInfo userInfo = UserManager.getInstance().getUserInfo();
        user_nick.setText(userInfo.getName());
        if (userInfo.getIcon() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try (InputStream in = new URL(userInfo.getIcon()).openStream()) {
                        final Bitmap pngBM = BitmapFactory.decodeStream(in);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageuser.setImageBitmap(pngBM);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    /**
     * One listener serves all six rows and dispatches on the clicked view's id; an id not listed
     * falls to default and does nothing.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.layout_guanyu:
                    JumpManager.goToGuanyuwomenActivity(activity);
                    break;
                case R.id.layout_setting:
                    JumpManager.goToShezhiActivity(activity);
                    break;
                case R.id.layout_user_information:
                    JumpManager.goToGerenxinxiActivity(activity);
                    break;
                case R.id.layout_wodeshebei:
                    JumpManager.goToWodeshebeiActivity(activity);
                    break;
                case R.id.layout_jinjilianxiren:
                    JumpManager.goToJinjilianxirenActivity(activity);
                    break;
                case R.id.layout_wodexingcheng:
                    JumpManager.goToWodexingchengActivity(activity);
                    break;
                default:
                    break;
            }
        }
    };
}
