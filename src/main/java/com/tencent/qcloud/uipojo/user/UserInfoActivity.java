/*
 * Profile screen for the user named by the identifier extra. initView inflates the binding.
 * initData reads the extras, loads the name and avatar through IMPresent.getDetail and sets up the
 * action button. For friends, a menu offers deletion: after confirmation it removes the friend,
 * refreshes ContactManager, posts a DeleteFriendEvent and closes the screen. The action button
 * sends a friend request to non-friends and opens a one-to-one chat otherwise.
 */
package com.tencent.qcloud.uipojo.user;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melsania.net.BaseNetPresent;
import com.common.base.CoreBaseActivity;
import com.common.dialog.ActionSheetDialog;
import com.tencent.qcloud.uikit.event.DeleteFriendEvent;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.chat.ChatActivity;
import com.tencent.qcloud.uipojo.databinding.ActivityUserInfoBinding;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.tencent.qcloud.uipojo.model.FriendDetailModel;
import com.tencent.qcloud.uipojo.net.IMPresent;
import com.tencent.qcloud.uipojo.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/UserInfoActivity")
public class UserInfoActivity extends CoreBaseActivity {
    ActivityUserInfoBinding mBinding;
    /**
     * Read from the isOwner extra. When an identifier is present and this is false, the jinyan
     * view is hidden.
     */
    public boolean isOwner = false;

    @Autowired(name = "identifier")
    public String identifier;
    /**
     * Read from the guideFlag extra. A value of 1 gives a non-friend the message button instead of
     * the add button.
     */
    public int guideFlag;

    @Override
    public void initView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_user_info, topContentView, true);
        setLeftButton();
    }

    @Override
    public void initData() {
        // mBinding must already be set by initView. Missing int and boolean extras read as 0 and
        // false, so by default a non-friend gets the add button and the jinyan view is hidden.
        identifier = getIntent().getExtras().getString("identifier");
        guideFlag = getIntent().getExtras().getInt("guideFlag");
        isOwner = getIntent().getExtras().getBoolean("isOwner");

        // With an empty or null identifier, nothing is loaded and no buttons are wired; only the
        // name line below is set.
        if (!StringUtils.isEmpty(identifier)) {
            // The menu is added only when ContactManager already lists the identifier as a friend.
            if (ContactManager.getInstance().isFriend(identifier)) {
                setRightButton(R.drawable.navbar_icon_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActionSheetDialog(UserInfoActivity.this)
                                .builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("更多设置", ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                            }
                                        })
                                .addSheetItem("删除好友", ActionSheetDialog.SheetItemColor.Blue,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                new android.support.v7.app.AlertDialog.Builder(UserInfoActivity.this)
                                                        .setMessage("确定删除该名好友吗?")
                                                        .setPositiveButton(android.R.string.yes, (dialog, which1) -> new IMPresent().deleteFriend(identifier, new BaseNetPresent.ICallBack() {
                                                            @SuppressWarnings("unchecked")
                                                            public void onSuccess(Object data) {
                                                                ToastUtils.showShort("好友删除成功");
                                                                // The contact list is refreshed and other screens
                                                                // are told of the deletion before this screen
                                                                // closes.
                                                                ContactManager.getInstance().getUserList();
                                                                EventBus.getDefault().post(new DeleteFriendEvent(identifier));
                                                                finish();
                                                            }

                                                            public void onFail(String msg) {
                                                                // A fixed failure text is shown and the server
                                                                // message is dropped.
                                                                ToastUtils.showShort("好友删除失败");
                                                            }
                                                        }))
                                                        .setNegativeButton(android.R.string.no, null).show();
                                            }
                                        })
                                .show();
                    }
                });
            }
            // Name and avatar are filled only on a non-null success; a failure leaves the screen
            // as it is.
            new IMPresent().getDetail(identifier, new BaseNetPresent.ICallBack<FriendDetailModel.FriendDetailModelData>() {
                @SuppressWarnings("unchecked")
                public void onSuccess(FriendDetailModel.FriendDetailModelData data) {
                    if (data != null) {
                        mBinding.ivName.setText(data.getUserName());
                        CommonUtil.setCircleImage(data.getHeadImgUrl(), mBinding.ivAvator);
                    }
                }

                public void onFail(String msg) {
                }
            });
            if (!isOwner) {
                mBinding.jinyan.setVisibility(View.GONE);
            }


            // Example: a non-friend opened with guideFlag 0 gets the add-friend button. The same
            // user with guideFlag 1, or any friend, gets the message button.
            if (!ContactManager.getInstance().isFriend(identifier) && guideFlag != 1) {
                mBinding.addText.setText("加好友");
                mBinding.ivImg.setImageResource(R.mipmap.icon_add_friend);
                mBinding.addFriend.setOnClickListener(v -> new IMPresent().addFriends(identifier, new BaseNetPresent.ICallBack() {
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object data) {
                        ToastUtils.showShort("好友请求发送成功");
                    }

                    public void onFail(String msg) {
                    }
                }));
            } else {
                mBinding.addText.setText("发消息");
                mBinding.ivImg.setImageResource(R.mipmap.chat);
                mBinding.addFriend.setOnClickListener(v -> {
                    ChatActivity.startC2CChat(this, identifier);
                });
            }
        }
        // Runs on every path, so the name line first shows the raw identifier. A detail response
        // handled after this replaces it with the user name.
        mBinding.ivName.setText(identifier);
    }
}
