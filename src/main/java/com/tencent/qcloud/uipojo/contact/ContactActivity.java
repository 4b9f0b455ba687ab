/*
 * Activity at route "/app/ContactActivity" that inflates the contact layout into the base class's
 * topContentView and titles the page; initData loads nothing.
 */
package com.tencent.qcloud.uipojo.contact;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.base.CoreBaseActivity;
import com.tencent.qcloud.uipojo.R;

@Route(path = "/app/ContactActivity")
public class ContactActivity extends CoreBaseActivity {


    @Override
    public void initView(Bundle savedInstanceState) {
        DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_contact, topContentView, true);


        setTitle("通讯录");


    }

    @Override
    public void initData() {

    }

}
