/*
 * Creates a new group as soon as the screen opens, shows the group's face image, then polls the
 * group every two seconds to see who has joined. IMPresent.addGroup starts the flow; its success
 * callback loads the image into imgCode and starts an RxJava interval whose Disposable is kept in
 * dis. Each tick calls getGroupDetail. The result decides whether the member panel is visible and
 * what tapping exterGroup does. preMemberSize carries the member count from one tick to the next,
 * so the grid is refilled only when that count changes. Polling is disposed in onDestroy, and also
 * when a member avatar is tapped before the user info screen opens.
 */
package com.tencent.qcloud.uipojo.group;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.melsania.net.BaseNetPresent;
import com.common.base.CoreBaseActivity;
import com.common.base.widget.recyclerview.BaseQuickAdapter;
import com.common.base.widget.recyclerview.BaseViewHolder;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.chat.ChatActivity;
import com.tencent.qcloud.uipojo.databinding.ActivityCreateGroupBinding;
import com.tencent.qcloud.uipojo.model.GroupModel;
import com.tencent.qcloud.uipojo.net.IMPresent;
import com.tencent.qcloud.uipojo.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@Route(path = "/app/CreateGroupActivity")
public class CreateGroupActivity extends CoreBaseActivity {

    /**
     * Handle to the polling subscription. It stays null until addGroup succeeds with a non-null
     * model on a live screen, so both dispose sites check for null first.
     */
    Disposable dis;
    /**
     * Member count seen by the previous poll. It starts at 0, so the first poll with two or more
     * members always fills the grid.
     */
    int preMemberSize = 0;
    @Override
    public void initView(Bundle savedInstanceState) {
        // Inflates the layout into topContentView, which CoreBaseActivity provides, and attaches
        // it at once.
        ActivityCreateGroupBinding mBinding = DataBindingUtil.inflate(getLayoutInflater() , R.layout.activity_create_group , topContentView , true);
        setTitle("创建群聊");

        // The poll callbacks read mBinding.list.getAdapter(), which is installed further down in
        // this method. RxJava's interval emits its first tick only after one full 2-second period,
        // so the adapter is in place by the first poll.
        new IMPresent().addGroup(new BaseNetPresent.ICallBack<GroupModel.GroupModellData>() {
            @Override
            public void onSuccess(GroupModel.GroupModellData model) {
                // A reply that arrives after the screen is gone starts no polling.
                if(model != null && !isDestroyed()){
                    Glide.with(CreateGroupActivity.this).load(model.getFaceUrl()).into(mBinding.imgCode);
                    // Poll the group every 2 seconds until members join
                    dis = Observable.interval(2, TimeUnit.SECONDS)
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Every tick sends a new request, whether or not the previous
                                    // one has returned.
                                    new IMPresent().getGroupDetail(model.getGroupId(), new BaseNetPresent.ICallBack<GroupModel.GroupModellData>() {
                                        @Override
                                        public void onSuccess(GroupModel.GroupModellData data) {
                                            if(data != null){
                                                // A null list, or one with 0 or 1 members, counts as
                                                // nobody having joined and takes the else branch.
                                                if(data.getMemberList() != null && data.getMemberList().size() >= 2){
                                                    mBinding.llMember.setVisibility(View.VISIBLE);
                                                    // Example with successive counts 2, 2, 3: setNewData
                                                    // runs on the first poll (0→2), is skipped on the
                                                    // second, and runs again on the third.
                                                    if(preMemberSize != data.getMemberList().size()){
                                                        mBinding.list.getAdapter().setNewData(data.getMemberList());
                                                    }
                                                    preMemberSize = data.getMemberList().size();
                                                    // The listener is replaced on every qualifying poll,
                                                    // so a tap opens chat with the group id from the
                                                    // latest result.
                                                    mBinding.exterGroup.setOnClickListener((v)->{
                                                        ChatActivity.startGroupChat(CreateGroupActivity.this , data.getGroupId());
                                                    });
                                                }else {
                                                    mBinding.llMember.setVisibility(View.GONE);
                                                    mBinding.exterGroup.setOnClickListener((v)->{
                                                        ToastUtils.showShort("尚未有人加入群聊");
                                                    });
                                                }
                                            }
                                        }

                                        // A failed poll is ignored; the next tick simply tries
                                        // again.
                                        @Override
                                        public void onFail(String msg) {

                                        }
                                    });
                                }
                            });

                }
            }

            @Override
            public void onFail(String msg) {
                // On failure no image is loaded and polling never starts.
                ToastUtils.showShort(msg);
            }
        });



        // Four columns, vertical orientation, not reversed.
        mBinding.list.init(new GridLayoutManager(this , 4 , GridLayoutManager.VERTICAL , false)
                , new BaseQuickAdapter<GroupModel.GroupModellData.GroupMember , BaseViewHolder>(R.layout.item_map) {
                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, GroupModel.GroupModellData.GroupMember groupMember) {
                        // Each grid cell shows the member's nickname and a circular avatar.
                        baseViewHolder.setText(R.id.iv_name , groupMember.getNickName());
                        ImageView imageView = baseViewHolder.getView(R.id.profile_icon);
                        CommonUtil.setCircleImage(groupMember.getAvatar() , imageView);
                        baseViewHolder.setOnClickListener(R.id.profile_icon, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Polling stops before leaving for the user info screen, and it is
                                // not restarted when the user comes back.
                                if(dis != null){
                                    dis.dispose();
                                }
                                ARouter.getInstance().build("/app/UserInfoActivity")
                                        .withString("identifier" , groupMember.getIdentifier())
                                        .navigation();
                            }
                        });
                    }
                });
    }

    @Override
    public void initData() {

    }

    /**
     * Stops the interval so that no further ticks send requests after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(dis != null){
            dis.dispose();
        }
    }
}
