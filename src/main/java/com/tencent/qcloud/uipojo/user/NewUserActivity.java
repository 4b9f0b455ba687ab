/*
 * Lists pending incoming friend requests and lets the user accept them. initView builds the list
 * adapter, then getRequestList reads the unfriend entries from the ContactManager cache. It either
 * fills the list or shows an empty prompt, and it zeroes the cached request count. Accepting a
 * request calls IMPresent.createFriend and, on success, refreshes ContactManager's user list.
 */
package com.tencent.qcloud.uipojo.user;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melsania.net.BaseNetPresent;
import com.common.base.CoreBaseActivity;
import com.common.base.PromptHelper;
import com.common.base.widget.recyclerview.BaseQuickAdapter;
import com.common.base.widget.recyclerview.BaseViewHolder;
import com.common.base.widget.recyclerview.RecyclerViewDivider;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.databinding.ActivityNewUserBinding;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.tencent.qcloud.uipojo.model.FriendsModel;
import com.tencent.qcloud.uipojo.net.IMPresent;

@Route(path = "/app/NewUserActivity")
public class NewUserActivity extends CoreBaseActivity {
    ActivityNewUserBinding mBinding;
    private PromptHelper mPromptHelper;

    @Override
    public void initView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_new_user, topContentView, true);
        mPromptHelper = new PromptHelper(mBinding.getRoot());
        setTitle("新的好友");
        // Each row shows a name and an avatar rounded with radius 160 and resized to 300 by 300.
        // The row shows either the added label or the add button, depending on whether
        // ContactManager already lists the identifier as a friend.
        mBinding.list.init(new BaseQuickAdapter<FriendsModel.FriendsModelData.UnFriends, BaseViewHolder>(R.layout.item_new_friend) {
            @Override
            protected void convert(BaseViewHolder holder, FriendsModel.FriendsModelData.UnFriends friends) {
                holder.setText(R.id.iv_name, friends.getName());
                ImageView image = holder.getView(R.id.profile_icon);
                RequestOptions options = RequestOptions.bitmapTransform(
                        new RoundedCorners(160)).override(300, 300);
                Glide.with(NewUserActivity.this)
                        .load(friends.getAvatar())
                        .apply(options)
                        .into(image);
                if (ContactManager.getInstance().isFriend(friends.getIdentifier())) {
                    holder.setVisible(R.id.tv_added, true);
                    holder.setVisible(R.id.tv_add, false);
                } else {
                    holder.setVisible(R.id.tv_added, false);
                    holder.setVisible(R.id.tv_add, true);
                }
                // On success the row switches to the added state at once, without waiting for the
                // refreshed contact list, and the server's string is shown as the toast.
                holder.setOnClickListener(R.id.tv_add, v -> {
                    new IMPresent().createFriend(friends.getIdentifier(), new BaseNetPresent.ICallBack<String>() {
                        @SuppressWarnings("unchecked")
                        public void onSuccess(String s) {
                            ToastUtils.showShort(s);
                            holder.setVisible(R.id.tv_added, true);
                            holder.setVisible(R.id.tv_add, false);
                            ContactManager.instance.getUserList();

                        }

                        public void onFail(String msg) {
                            ToastUtils.showShort(msg);
                        }
                    });
                    // Reported on every tap of add, whatever the request returns.
                    StatManager.instance.reportEvent("Accept_add");
                });
                // Tapping elsewhere on the row opens the requester's profile.
                holder.setOnClickListener(R.id.ll_click, v -> {
                    ARouter.getInstance().build("/app/UserInfoActivity")
                            .withString("identifier", friends.getIdentifier())
                            .navigation();
                });
            }

        });
        mBinding.list.getRecyclerView().addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL));
        // This prompt is shown before the list is loaded. getRequestList then either hides it or
        // replaces it with the no-requests text.
        mPromptHelper.showPrompt(R.mipmap.empty_no_msg, "没有新的请求.");
        getRequestList();
    }

    @Override
    public void initData() {

    }

    private void getRequestList() {
        // Cached contact data. Null means nothing is cached, and it is shown the same way as an
        // empty request list.
        FriendsModel.FriendsModelData contactEntities = ContactManager.instance.getmContactUser();
        if (contactEntities != null) {
            if (contactEntities.getUnfriend() == null || contactEntities.getUnfriend().size() <= 0) {
                mBinding.list.setVisibility(View.GONE);
                mPromptHelper.showPrompt(R.mipmap.empty_no_msg, "暂无好友请求");
            } else {
                mPromptHelper.hidePrompt();
                mBinding.list.setVisibility(View.VISIBLE);
                mBinding.list.getAdapter().setNewData(contactEntities.getUnfriend());
            }
            // Opening this screen resets the request count, and the modified object is stored back
            // below. On the null branch, null is stored back.
            contactEntities.setUnfriendCount(0);

        } else {
            mBinding.list.setVisibility(View.GONE);
            mPromptHelper.showPrompt(R.mipmap.empty_no_msg, "暂无好友请求");
        }
        ContactManager.instance.setmContactUser(contactEntities);
    }
}
