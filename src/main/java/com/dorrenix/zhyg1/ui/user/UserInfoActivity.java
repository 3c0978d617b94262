/*
 * Shows the logged-in user's profile in two passes. showUser first draws the locally stored user,
 * then getUserInfo fetches the server's copy, keeps the local push flag on it, stores it and draws
 * it again. The bind-phone row opens BindPhoneNumActivity for a result: a RESULT_BOUND reply
 * triggers a fresh fetch so the new phone appears, and RESULT_OK closes the screen. Every value
 * shown comes from the UserModel passed to showUser.
 */
package com.dorrenix.zhyg1.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.model.UserModel;
import com.google.gson.Gson;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人信息: the logged-in user's details, shown from the stored user and then as the server has them.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Request code for the binding screen; onActivityResult ignores any other.
     */
    private static final int REQUEST_BIND_PHONE = 1;

    ImageView d4_bangding_arrow;
    ImageView d4_zhenshi_arrow;
    ImageView d4_idcard_arrow;
    RelativeLayout layout_name;
    RelativeLayout layout_bind_mobile;
    RelativeLayout layout_idcard;
    RelativeLayout layout_kuandai;
    Toolbar mToolBar;
    TextView mTvTitle;
    RelativeLayout mLayoutHeader;
    RelativeLayout mLayoutNickname;
    RelativeLayout mLayoutModifyPwd;
    RelativeLayout mLayoutHouseNo;
    RelativeLayout mLayoutIsOwner;
    RelativeLayout mLayoutRelative;
    RelativeLayout mLayoutPosition;
    RelativeLayout mLayoutAge;
    RelativeLayout mLayoutBirthday;
    RelativeLayout mLayoutNation;
    RelativeLayout mLayoutReligion;
    RelativeLayout mLayoutParty;
    RelativeLayout layout_address;
    RelativeLayout layout_jidinghe;
    RelativeLayout layout_dianhua;
    ImageView mIvHeader;
    TextView mTvNikename;
    TextView mTvName;
    TextView mTvBindMobile;
    TextView mTvModifyPwd;
    TextView mTvHouseNo;
    TextView mTvIsOwner;
    TextView mTvPosition;
    TextView mTvIdcard;
    TextView mTvRelative;
    TextView mTvAge;
    TextView mTvBirthday;
    TextView mTvNation;
    TextView mTvReligion;
    TextView mTvParty;
    TextView tv_address;
    TextView tv_jidinghe;
    TextView tv_dianhua;
    TextView tv_kuandai;
    TextView tv_commit;
    LinearLayout mLayoutRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initToolBar(mToolBar, mTvTitle, true, "个人信息", R.mipmap.iv_back);
        layout_bind_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(mContext, BindPhoneNumActivity.class), REQUEST_BIND_PHONE);
            }
        });
        // Drawing the stored user first fills the screen while the request runs; getUser(this)
        // must return a user here.
        showUser(getUser(this));
        getUserInfo();
    }

    private void getUserInfo() {
        serverDao.getUserInfo(userId, new JsonCallback<BaseResponse<UserModel>>() {
            @Override
            public void onSuccess(BaseResponse<UserModel> response, Call call, Response r) {
                // A non-"0" errNum, null included, shows the message and leaves the stored user
                // and the screen as they were.
                if (!"0".equals(response.errNum)) {
                    showToast(response.message);
                    return;
                }
                UserModel user = response.retData;
                // The push flag is kept on this device only.
                user.isPush = getUser(mContext).isPush;
                // Storing the merged user means later getUser calls see the server's values.
                saveUser(mContext, new Gson().toJson(user));
                showUser(user);
            }
        });
    }

    private void showUser(UserModel user) {
        // The photo is loaded as a string and cropped to a circle, with d54_tx shown until it
        // loads.
        Glide.with(this).load("" + user.photo).placeholder(R.mipmap.d54_tx).bitmapTransform(new CropCircleTransformation(this)).into(mIvHeader);
        mTvNikename.setText(user.nickName);
        mTvName.setText(user.realName);
        // A null or empty phone shows 未绑定 instead of a blank.
        mTvBindMobile.setText(TextUtils.isEmpty(user.phone) ? "未绑定" : user.phone);
        mTvIdcard.setText(user.idCard);
        mTvHouseNo.setText(user.houseNo);
        // isOwner is a boolean, shown as 是 or 否.
        mTvIsOwner.setText(user.isOwner ? "是" : "否");
        mTvRelative.setText(user.relative);
        mTvPosition.setText(user.position);
        mTvAge.setText(user.age);
        mTvBirthday.setText(user.birthday);
        mTvNation.setText(user.nation);
        mTvReligion.setText(user.religion);
        mTvParty.setText(user.party);
        tv_address.setText(user.address);
        tv_jidinghe.setText(user.setTopBox);
        tv_dianhua.setText(user.telephone);
        tv_kuandai.setText(user.broadband);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes fall through to the superclass only.
        if (requestCode != REQUEST_BIND_PHONE) {
            return;
        }
        // Rather than reading the result Intent, a successful bind refetches the whole user, so
        // both the phone row and the stored user update.
        if (resultCode == BindPhoneNumActivity.RESULT_BOUND) {
            getUserInfo();
        } else if (resultCode == RESULT_OK) {
            // The user chose 退出 on the binding screen and is logged out.
            finish();
        }
    }
}
