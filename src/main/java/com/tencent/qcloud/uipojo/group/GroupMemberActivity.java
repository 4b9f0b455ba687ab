/*
 * Lists a group's members in a vertical list with dividers. Each row shows the nickname, a
 * circular avatar and a badge that is visible when guideFlag is 1. getGroupDetail on the groupId
 * from the extras fills the list and the title with the member count. It also sets isOwner when
 * the current user holds the Owner role. Tapping an avatar opens the user info screen with isOwner
 * and the member's identifier.
 */
package com.tencent.qcloud.uipojo.group;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melsania.net.BaseNetPresent;
import com.common.base.CoreBaseActivity;
import com.common.base.UserManager;
import com.common.base.widget.recyclerview.BaseQuickAdapter;
import com.common.base.widget.recyclerview.BaseViewHolder;
import com.common.base.widget.recyclerview.RecyclerViewDivider;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.databinding.ActivityGroupMemberBinding;
import com.tencent.qcloud.uipojo.model.GroupModel;
import com.tencent.qcloud.uipojo.net.IMPresent;
import com.tencent.qcloud.uipojo.utils.CommonUtil;

@Route(path = "/app/GroupMemberActivity")
public class GroupMemberActivity extends CoreBaseActivity {

    /**
     * Read at tap time, so it stays false until the member request has returned and found the
     * current user as Owner.
     */
    boolean isOwner = false;
    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityGroupMemberBinding mBinding = DataBindingUtil.inflate(getLayoutInflater() , R.layout.activity_group_member , topContentView , true);
        // Only an adapter is passed here, unlike the 4-column grid screens, which also pass a
        // GridLayoutManager.
        mBinding.list.init(
                new BaseQuickAdapter<GroupModel.GroupModellData.GroupMember , BaseViewHolder>(R.layout.item_group_member) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, GroupModel.GroupModellData.GroupMember groupMember) {

                        baseViewHolder.setText(R.id.iv_name , groupMember.getNickName());
                        ImageView imageView = baseViewHolder.getView(R.id.profile_icon);

                        // Both branches set visibility because row views are reused: a recycled
                        // row would otherwise keep a badge shown for an earlier member.
                        if(groupMember.getGuideFlag() == 1){
                            baseViewHolder.getView(R.id.daoyou).setVisibility(View.VISIBLE);
                        }else {
                            baseViewHolder.getView(R.id.daoyou).setVisibility(View.GONE);
                        }

                        CommonUtil.setCircleImage(groupMember.getAvatar() , imageView);
                        baseViewHolder.setOnClickListener(R.id.profile_icon, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike GroupDetailActivity, this navigation does not pass
                                // guideFlag.
                                ARouter.getInstance().build("/app/UserInfoActivity")
                                        .withBoolean( "isOwner" , isOwner)
                                        .withString("identifier" , groupMember.getIdentifier())
                                        .navigation();
                            }
                        });
                    }
                });

        // Adds a divider to the list, using LinearLayoutManager.HORIZONTAL as the orientation
        // argument.
        mBinding.list.getRecyclerView().addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL));

        // Reads the "groupId" that GroupDetailActivity passes when opening this screen.
        String groupId = getIntent().getExtras().getString("groupId");
        if(groupId != null){
            new IMPresent().getGroupDetail(groupId, new BaseNetPresent.ICallBack<GroupModel.GroupModellData>() {
                @Override
                public void onSuccess(GroupModel.GroupModellData data) {
                    if(data != null){
                        // A null or empty member list leaves the list and the title unchanged.
                        if(data.getMemberList() != null && data.getMemberList().size() > 0){
                            mBinding.list.getAdapter().setNewData( data.getMemberList()) ;
                            // Example: a group of 5 members gets the title "群聊成员(5)".
                            setTitle("群聊成员("+data.getMemberList().size()+")");

                            // Stops at the first Owner-role entry whose identifier matches the
                            // current user, ignoring case.
                            for(int i = 0; i < data.getMemberList().size(); i++){

                                if(data.getMemberList().get(i).getRole() != null
                                        && data.getMemberList().get(i).getRole().equalsIgnoreCase("Owner")
                                        && UserManager.getInstance().getUserInfo() != null
                                        && UserManager.getInstance().getUserInfo().getIdentifier() != null
                                        && UserManager.getInstance().getUserInfo().getIdentifier()
                                        .equalsIgnoreCase(data.getMemberList().get(i).getIdentifier())){

                                    isOwner = true;
                                    return;
                                }
                            }

                        }
                    }
                }

                // Failures are ignored; the screen stays empty.
                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    @Override
    public void initData() {
    }
}
