/*
 * Shows the current user's friend list held in ContactManager, with a badge counting pending
 * requests and an empty state offering an add-friend button. onResume redraws from whatever
 * ContactManager already holds, while an AddFriendEvent starts a fresh request whose result is
 * stored in ContactManager before redrawing. Each row opens the user-info route with that friend's
 * identifier, and the header and empty-state buttons open the new-friend and add-user routes. The
 * EventBus registration spans from onCreateView to onDestroyView.
 */
package com.tencent.qcloud.uipojo.contact;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.PromptHelper;
import com.melsania.net.BaseNetPresent;
import com.common.base.widget.recyclerview.BaseQuickAdapter;
import com.common.base.widget.recyclerview.BaseViewHolder;
import com.common.base.widget.recyclerview.RecyclerViewDivider;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.event.AddFriendEvent;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.databinding.ContactFragmentBinding;
import com.tencent.qcloud.uipojo.manager.ContactManager;
import com.tencent.qcloud.uipojo.model.FriendsModel;
import com.tencent.qcloud.uipojo.net.IMPresent;
import com.tencent.qcloud.uipojo.utils.CommonUtil;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactFragment extends BaseFragment {
    /**
     * Rebuilt each time the view is created, and updateList writes to it, so redraws only make
     * sense while the view exists.
     */
    ContactFragmentBinding mBinding;
    private PromptHelper mPromptHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.contact_fragment, container, false);
        mPromptHelper = new PromptHelper(mBinding.getRoot());

        // Registered here so that an AddFriendEvent refreshes the list while this view exists;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);

        // The adapter starts with no rows; updateList fills it through setNewData.
        mBinding.list.init(new BaseQuickAdapter<FriendsModel.FriendsModelData.Friends, BaseViewHolder>(R.layout.item_contact) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FriendsModel.FriendsModelData.Friends friends) {
                baseViewHolder.setText(R.id.iv_name, friends.getName());
                ImageView imageView = baseViewHolder.getView(R.id.profile_icon);
                CommonUtil.setCircleImage(friends.getAvatar(), imageView);
                // The lambda captures this row's item, so each row navigates with its own
                // identifier.
                baseViewHolder.setOnClickListener(R.id.ll_click, view -> {
                    ARouter.getInstance().build("/app/UserInfoActivity")
                            .withString("identifier", friends.getIdentifier())
                            .navigation();


                });

            }
        });
        mBinding.list.getRecyclerView().addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL));

        mBinding.newFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/NewUserActivity").navigation();
            }
        });
        mBinding.emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/AddUserActivity").navigation();
            }
        });

        return mBinding.getRoot();
    }

    /**
     * Runs on the main thread because updateList changes view visibility and adapter data. The
     * list is fetched again first, since ContactManager's own refetch has not arrived yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(AddFriendEvent event) {
        // onFail is empty, so a failed refetch leaves the badge and list as they were last drawn.
        new IMPresent().getListByUser(new BaseNetPresent.ICallBack<FriendsModel.FriendsModelData>() {
            @Override
            public void onSuccess(FriendsModel.FriendsModelData data) {
                // Stored before updateList because updateList reads only from ContactManager, not
                // from this callback's data.
                ContactManager.instance.setmContactUser(data);
                updateList();
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void updateList() {
        // Three outcomes: with no model, the badge is hidden and the empty state is shown; with 3
        // pending and 2 friends, the badge reads "3" and the list shows 2 rows; with 0 pending and
        // a null or empty friend list, the badge is hidden and the empty state is shown.
        FriendsModel.FriendsModelData contactUser = ContactManager.instance.getmContactUser();
        if (contactUser != null) {
            if (contactUser.getUnfriendCount() > 0) {
                mBinding.number.setVisibility(View.VISIBLE);
                // Concatenating with "" turns the count into the text shown on the badge.
                mBinding.number.setText(contactUser.getUnfriendCount() + "");
            } else {
                mBinding.number.setVisibility(View.GONE);
            }
            if (contactUser.getFriend() != null && contactUser.getFriend().size() > 0) {
                mBinding.empty.setVisibility(View.GONE);
                mBinding.list.setVisibility(View.VISIBLE);
                mBinding.emptyBtn.setVisibility(View.GONE);

                // Replaces all rows with the model's current list instead of appending, so friends
                // removed from the data also leave the list.
                mBinding.list.getAdapter().setNewData(contactUser.getFriend());

            } else {
                mBinding.list.setVisibility(View.GONE);
                mBinding.empty.setVisibility(View.VISIBLE);
                mBinding.emptyBtn.setVisibility(View.VISIBLE);
                // The empty list and the missing model show the same prompt and add button, so the
                // user sees no difference between them.
                mPromptHelper.showPrompt(R.mipmap.empty_no_contact, "暂无好友");
            }
        } else {
            mBinding.number.setVisibility(View.GONE);
            mBinding.list.setVisibility(View.GONE);
            mBinding.empty.setVisibility(View.VISIBLE);
            mBinding.emptyBtn.setVisibility(View.VISIBLE);
            mPromptHelper.showPrompt(R.mipmap.empty_no_contact, "暂无好友");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from cached data on every resume without a network request, so the list is only
        // as fresh as ContactManager's copy.
        updateList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register in onCreateView, so a recreated view registers again exactly once.
        EventBus.getDefault().unregister(this);
    }
}
