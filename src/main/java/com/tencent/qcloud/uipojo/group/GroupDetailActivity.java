/*
 * Shows a group's detail screen. initView reads groupId, sets up the 4-column member grid, wires
 * the quit, location, show-me, QR code and member list controls, and then calls getGroupDetail.
 * getGroupDetail fills in the name, grid and avatar collage and sizes the grid. If the signed-in
 * user is the owner, it also makes the title rename the group. The isOwner field is set to true by
 * getGroupDetail and is read when a grid avatar is tapped. The show-me switch keeps its per-group
 * state in the SPUtils key "show_me".
 */
package com.tencent.qcloud.uipojo.group;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melsania.net.BaseNetPresent;
import com.common.base.CoreBaseActivity;
import com.common.base.UserManager;
import com.common.base.widget.recyclerview.BaseQuickAdapter;
import com.common.base.widget.recyclerview.BaseViewHolder;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uikit.event.QuitGroupEvent;
import com.tencent.qcloud.uikit.operation.GetUserInfoFromImManager;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.databinding.ActivityGroupDetailBinding;
import com.tencent.qcloud.uipojo.model.GroupModel;
import com.tencent.qcloud.uipojo.net.IMPresent;
import com.tencent.qcloud.uipojo.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/GroupDetailActivity")
public class GroupDetailActivity extends CoreBaseActivity {

    /**
     * Group this screen shows; every request and every navigation from it uses this id.
     */
    String groupId;
    /**
     * Set to true by getGroupDetail when the current user holds the Owner role, and passed along
     * to the user info screen.
     */
    boolean isOwner = false;
    /**
     * Kept as a field because getGroupDetail fills it again after a rename.
     */
    ActivityGroupDetailBinding mBinding;

    @Override
    public void initView(Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_group_detail, topContentView, true);
        setTitle("群聊详情");
        groupId = getIntent().getExtras().getString("groupId");

        mBinding.list.init(new GridLayoutManager(this , 4 , GridLayoutManager.VERTICAL , false)
                , new BaseQuickAdapter<GroupModel.GroupModellData.GroupMember , BaseViewHolder>(R.layout.item_map) {

                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, GroupModel.GroupModellData.GroupMember groupMember) {

                        baseViewHolder.setText(R.id.iv_name , groupMember.getNickName());
                        ImageView imageView = baseViewHolder.getView(R.id.profile_icon);
                        CommonUtil.setCircleImage(groupMember.getAvatar() , imageView);
                        baseViewHolder.setOnClickListener(R.id.profile_icon, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isOwner is read at tap time, so a tap before getGroupDetail has
                                // returned passes false.
                                ARouter.getInstance().build("/app/UserInfoActivity")
                                        .withBoolean( "isOwner" , isOwner)
                                        .withString("identifier" , groupMember.getIdentifier())
                                        .withInt("guideFlag" , groupMember.getGuideFlag())
                                        .navigation();
                            }
                        });
                    }
                });

        mBinding.exterGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(GroupDetailActivity.this);
                builder.setMessage("确定要退出该群聊吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the current user from the group. On success, QuitGroupEvent is
                        // posted before finish() so listeners can drop the group. On failure the
                        // screen stays open and shows the server's message.
                        new IMPresent().deleteMember(groupId, UserManager.instance.getUserInfo().getIdentifier(), new BaseNetPresent.ICallBack<String>() {
                            @Override
                            public void onSuccess(String model) {
                                EventBus.getDefault().post(new QuitGroupEvent(groupId));
                                finish();
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtils.showShort(msg);
                            }
                        });
                    }
                });
                // Cancel does nothing beyond closing the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });

        mBinding.memberLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the group id to the callback registered with GetUserInfoFromImManager,
                // then reports a statistics event.
                GetUserInfoFromImManager.instance.getiCallBack()
                        .goHome(groupId);
                StatManager.instance.reportEvent("Show_my_location");
            }
        });

        // Runs before the switch is set up; the request's result arrives later through its
        // callback.
        getGroupDetail();

        /**
         * 是否显示自己
         */
        if(CommonUtil.containsId(SPUtils.getInstance().getString("show_me"), groupId)){
            mBinding.switchBtn.setChecked(true);
        }else{
            mBinding.switchBtn.setChecked(false);
        }

        mBinding.switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // "show_me" is one string of group ids, each preceded by a space, and matched
                // only as whole ids. Turning on appends " "+id; turning off deletes " "+id but
                // leaves a space. Example: "" becomes " g1", then " g1 g2"; turning g1 off gives
                // " g2 ".
                String showMeGroupList = SPUtils.getInstance().getString("show_me");
                if(b){
                    if(!CommonUtil.containsId(showMeGroupList, groupId)){
                        showMeGroupList = showMeGroupList + " " + groupId;
                    }
                }else {
                    if(CommonUtil.containsId(showMeGroupList, groupId)){
                        // The trailing space lets an id at the end of the string still match " id
                        // ".
                        showMeGroupList = (showMeGroupList + " ").replace(" " + groupId + " " , " ");
                    }
                }
                // The string is written back even when it did not change.
                SPUtils.getInstance().put("show_me" , showMeGroupList);
            }
        });

        // Sets the QR icon on the group code row, which opens GroupCodeActivity for this group.
        mBinding.groupCode.setIcon2(R.mipmap.code);
        mBinding.groupCode.setOnClickListener((v)->{
            ARouter.getInstance().build("/app/GroupCodeActivity")
                    .withString("groupId" , groupId)
                    .navigation();
        });

        // Opens the full member list for this group.
        mBinding.groupMemberBar.setOnClickListener((v)->{
            ARouter.getInstance().build("/app/GroupMemberActivity")
                    .withString("groupId" , groupId)
                    .navigation();
        });
    }

    /**
     * Fetches the group and updates the screen. It is called once from initView and again after
     * each successful rename. A failed request leaves the screen as it is.
     */
    private void getGroupDetail(){
        if(groupId != null){
            new IMPresent().getGroupDetail(groupId, new BaseNetPresent.ICallBack<GroupModel.GroupModellData>() {
                @Override
                public void onSuccess(GroupModel.GroupModellData groupDetail) {

                    if(groupDetail != null){

                        mBinding.groupMemberTitle.setValue(groupDetail.getName());
                        mBinding.groupName.setText(groupDetail.getName());
                        // The grid shows every member, even though its height is capped at four
                        // rows.
                        mBinding.list.getAdapter().setNewData(groupDetail.getMemberList());
                        CommonUtil.setImageList(groupDetail, mBinding.profileIcon);
                        ViewGroup.LayoutParams params = mBinding.list.getLayoutParams();

                        // Grid height: one row per 4 members, capped at 4 rows
                        int height, extraRow = 0;
                        // Rows = ceil(members / 4) unless members exceed 16. Worked numbers: 6
                        // members gives 2 rows, 8 gives 2, and 17 or more gives 4.
                        if (groupDetail.getMemberList().size() > 16) {
                            // The dimension is cast to int before multiplying, so any fraction is
                            // dropped once, not four times.
                            height = (int) getResources().getDimension(R.dimen.item_contact_heigh) * 4;
                        } else {
                            if ((groupDetail.getMemberList().size() % 4 > 0)) {
                                extraRow = 1;
                            }
                            // Integer division gives the full rows; extraRow adds one for a partly
                            // filled last row.
                            height = (int) getResources().getDimension(R.dimen.item_contact_heigh) * (groupDetail.getMemberList().size() / 4 + extraRow);
                        }

                        // Sets the height on the list's existing LayoutParams object.
                        params.height = height;

                        // The owner check compares Owner_Account with the current user's
                        // identifier, ignoring case. Only a match makes the title open the rename
                        // dialog.
                        if(groupDetail.getOwner_Account()
                                .equalsIgnoreCase(UserManager.getInstance().getUserInfo().getIdentifier())){
                            mBinding.groupMemberTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(GroupDetailActivity.this);
                                    builder.setMessage("请输入新的群名");

                                    EditText edit = new EditText(GroupDetailActivity.this);
                                    builder.setView(edit);

                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Sends the text exactly as typed. On success, it
                                            // shows the server's reply and calls getGroupDetail
                                            // again to show the new name.
                                            new IMPresent().restGroupName(groupId, edit.getText().toString(), new BaseNetPresent.ICallBack<String>() {
                                                @Override
                                                public void onSuccess(String model) {
                                                    ToastUtils.showShort(model);
                                                    getGroupDetail();
                                                }

                                                @Override
                                                public void onFail(String msg) {
                                                    ToastUtils.showShort(msg);
                                                }
                                            });
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    builder.create().show();
                                }
                            });
                        }
                        // Scans the member list for an Owner-role entry that matches the current
                        // user; isOwner is only ever set to true here.
                        for(int i = 0; i < groupDetail.getMemberList().size(); i++){

                            if(groupDetail.getMemberList().get(i).getRole() != null
                                    && groupDetail.getMemberList().get(i).getRole().equalsIgnoreCase("Owner")
                                    && UserManager.getInstance().getUserInfo() != null
                                    && UserManager.getInstance().getUserInfo().getIdentifier() != null
                                    && UserManager.getInstance().getUserInfo().getIdentifier()
                                    .equalsIgnoreCase(groupDetail.getMemberList().get(i).getIdentifier())){

                                isOwner = true;
                                // Returning at the first match ends the callback; nothing else
                                // follows the loop.
                                return;
                            }
                        }

                    }
                }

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
