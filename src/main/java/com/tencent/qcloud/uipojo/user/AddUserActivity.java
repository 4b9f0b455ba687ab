/*
 * Screen for finding a user by number and sending a friend request. initView wires up the result
 * list, the two reset buttons, the search row and a LimitTextWatcher on ed. The watcher caps input
 * at 11 characters and copies each accepted value into the number view, which is what a search
 * sends. A search tap opens UserInfoActivity on success or shows the no-result view on failure.
 * onResume focuses the field and raises the soft keyboard each time the screen comes back.
 */
package com.tencent.qcloud.uipojo.user;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melsania.net.BaseNetPresent;
import com.common.base.CoreBaseActivity;
import com.common.base.widget.recyclerview.BaseQuickAdapter;
import com.common.base.widget.recyclerview.BaseViewHolder;
import com.common.base.widget.recyclerview.RecyclerViewDivider;
import com.tencent.qcloud.uikit.StatManager;
import com.tencent.qcloud.uipojo.PojoApplication;
import com.tencent.qcloud.uipojo.R;
import com.tencent.qcloud.uipojo.databinding.ActivityAddUserBinding;
import com.tencent.qcloud.uipojo.model.SearchModel;
import com.tencent.qcloud.uipojo.net.IMPresent;

@Route(path = "/app/AddUserActivity")
public class AddUserActivity extends CoreBaseActivity {
    ActivityAddUserBinding mBinding;

    @Override
    public void initView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_add_user, topContentView, true);
        setTitle("添加好友");
        // Each row shows a name and an avatar loaded by Glide, rounded with radius 160 and resized
        // to 300 by 300. Tapping the row sends a friend request for that entry's identifier.
        mBinding.list.init(new BaseQuickAdapter<SearchModel.SearchModelData, BaseViewHolder>(R.layout.item_contact) {
            @Override
            protected void convert(BaseViewHolder holder, SearchModel.SearchModelData data) {
                holder.setText(R.id.iv_name, data.getName());
                ImageView image = holder.getView(R.id.profile_icon);
                RequestOptions options = RequestOptions.bitmapTransform(
                        new RoundedCorners(160)).override(300, 300);

                Glide.with(AddUserActivity.this)
                        .load(data.getIcon())
                        .apply(options)
                        .into(image);
                // A failure shows the server's message.
                holder.setOnClickListener(R.id.ll_click, v -> {
                    new IMPresent().addFriends(data.getIdentifier(), new BaseNetPresent.ICallBack() {
                        @SuppressWarnings("unchecked")
                        public void onSuccess(Object data) {
                            ToastUtils.showShort("好友请求发送成功");
                        }

                        public void onFail(String msg) {
                            ToastUtils.showShort(msg);
                        }
                    });
                });

            }
        });

        // The close and cancel buttons run the same reset. setText("") fires the watcher
        // synchronously, and the watcher hides the search row for empty text. The explicit steps
        // run after that, so the search row ends up visible.
        mBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.ed.setText("");
                mBinding.list.setVisibility(View.GONE);
                mBinding.llSearch.setVisibility(View.VISIBLE);
                mBinding.noresult.setVisibility(View.GONE);
            }
        });
        mBinding.list.getRecyclerView().addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL));

        mBinding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.ed.setText("");
                mBinding.list.setVisibility(View.GONE);
                mBinding.llSearch.setVisibility(View.VISIBLE);
                mBinding.noresult.setVisibility(View.GONE);
            }
        });
        mBinding.llSearch.setOnClickListener(v -> {
            // The query comes from the number view, not from ed, so it is whatever the watcher
            // last copied there.
            new IMPresent().searchFriend(mBinding.number.getText().toString(), new BaseNetPresent.ICallBack<SearchModel.SearchModelData>() {
                @SuppressWarnings("unchecked")
                public void onSuccess(SearchModel.SearchModelData data) {
                    // A null result does nothing. The profile is opened by identifier, falling
                    // back to the phone number when the identifier is null.
                    if (data != null)
                        ARouter.getInstance().build("/app/UserInfoActivity")
                                .withString("identifier", data.getIdentifier() == null ? data.getPhone() : data.getIdentifier())
                                .navigation();
                }

                // Failure switches to the no-result view and hides both the list and the search
                // row until the text changes or a reset button is tapped.
                public void onFail(String msg) {
                    ToastUtils.showShort(msg);
                    mBinding.noresult.setVisibility(View.VISIBLE);
                    mBinding.list.setVisibility(View.GONE);
                    mBinding.llSearch.setVisibility(View.GONE);
                }
            });
            // The event is reported on each search tap, right after the request starts and
            // regardless of its result.
            StatManager.instance.reportEvent("search_for");

        });
        mBinding.ed.addTextChangedListener(new LimitTextWatcher(mBinding.ed, 11));
    }

    @Override
    public void initData() {

    }

    /**
     * 拉起软键盘
     */
    public void openKeyBoard(final EditText editText) {
        // Focus is requested before the keyboard is shown. The task runs 200 ms later on the main
        // thread, since it touches the view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) PojoApplication.instance()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().length()); //将光标移至文字末尾

            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openKeyBoard(mBinding.ed);
    }


    /**
     * Reverts any edit that would make the text longer than maxLength, restoring the previous text
     * and cursor. beforeTextChanged snapshots both unless bypass is set. bypass is raised before
     * each internal edit so that the revert does not overwrite its own snapshot.
     */
    public class LimitTextWatcher implements TextWatcher {
        int maxLength;
        boolean bypass;
        int cursorPositionLast;
        String textLast;
        EditText editText;

        public LimitTextWatcher(EditText editText, int maxLength) {
            this.editText = editText;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (bypass) {
                bypass = false;
            } else {
                textLast = s + "";
                cursorPositionLast = editText.getSelectionStart();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example with maxLength 11: typing a twelfth digit gives length 12. The text is
            // cleared, the 11 saved digits are appended back, and the cursor returns to where it
            // was before the keystroke.
            if (s.toString().length() > maxLength) {
                // clear and append each trigger beforeTextChanged once, and each call consumes
                // bypass. That is why bypass is set again before append; otherwise the append
                // would replace textLast with the cleared empty text.
                bypass = true;
                s.clear();
                bypass = true;
                s.append(textLast);
                editText.setSelection(cursorPositionLast);
            } else {
                String str = s.toString();
                // Accepted text is mirrored into number, and any earlier result or no-result view
                // is hidden. The search row and close button appear only while the text is
                // non-empty.
                mBinding.number.setText(str);
                mBinding.list.setVisibility(View.GONE);
                mBinding.noresult.setVisibility(View.GONE);
                if (StringUtils.isEmpty(str)) {
                    mBinding.close.setVisibility(View.GONE);
                    mBinding.llSearch.setVisibility(View.GONE);
                } else {
                    mBinding.close.setVisibility(View.VISIBLE);
                    mBinding.llSearch.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
