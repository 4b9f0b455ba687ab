/*
 * Shows a group's QR screen, using the groupId passed in the intent extras. When getGroupDetail
 * succeeds, the group's face URL is loaded into imgCode with Glide, and the group name and avatar
 * collage are filled in. Separately, imgCode is given a QR bitmap from EncodingHandler at the
 * qr_code_width size, so both paths write the same ImageView.
 */
package com.tencent.qcloud.uipojo.group;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.melsania.net.BaseNetPresent;
import com.common.base.CoreBaseActivity;
import com.google.zxing.WriterException;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.databinding.ActivityGroupCodeBinding;
import com.tencent.qcloud.uipojo.model.GroupModel;
import com.tencent.qcloud.uipojo.net.IMPresent;
import com.tencent.qcloud.uipojo.qrcode.encoding.EncodingHandler;
import com.tencent.qcloud.uipojo.utils.CommonUtil;

@Route(path = "/app/GroupCodeActivity")
public class GroupCodeActivity extends CoreBaseActivity {
    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityGroupCodeBinding mBinding  = DataBindingUtil.inflate(getLayoutInflater() , R.layout.activity_group_code , topContentView , true);
        // Reads the id that GroupDetailActivity passes through ARouter under the key "groupId".
        String groupId = getIntent().getExtras().getString("groupId");

        // Without an id, no request is made and only the QR bitmap below is shown.
        if(groupId != null){
            new IMPresent().getGroupDetail(groupId , new BaseNetPresent.ICallBack<GroupModel.GroupModellData>() {
                @Override
                public void onSuccess(GroupModel.GroupModellData data) {
                    if(data != null){
                        Glide.with(GroupCodeActivity.this).load(data.getFaceUrl()).into(mBinding.imgCode);
                        mBinding.groupName.setText(data.getName());
                        // CommonUtil builds the avatar area from the whole group model, not from
                        // one URL.
                        CommonUtil.setImageList(data , mBinding.profileIcon );
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }

        try {
            // getDimension returns pixels as a float, and the cast truncates it to a whole-pixel
            // QR size.
            mBinding.imgCode.setImageBitmap(EncodingHandler.createQRCode("dddd",
                    (int) getResources().getDimension(R.dimen.qr_code_width)));
        } catch (WriterException e) {
            // If encoding fails, the stack trace is logged and imgCode keeps whatever image it
            // already had.
            e.printStackTrace();
        }

        setTitle("群二维码");
    }

    @Override
    public void initData() {

    }
}
