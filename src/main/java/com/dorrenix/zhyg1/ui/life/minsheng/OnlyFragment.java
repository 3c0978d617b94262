/*
 * Shows five service tiles and routes each tap to a screen, reporting every tap to the server.
 * initView inflates the layout, binds the tile fields and then calls initData, which registers the
 * fragment as the one click listener for all tiles. onClick picks a menu key and a destination by
 * view id. The quiz and invoice tiles first require a logged-in user, and the quiz tile also asks
 * the server whether the user has already submitted their details before choosing a screen. The
 * menuName field carries the key from the switch to the menuClick report at the end of the same
 * call.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseFragment;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.OnLineEduActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.QuAnSignActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.SheQuDianBoActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.ZhuanXiangLiveActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuAnInfoAcivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.dorrenix.zhyg1.util.DialogUtil;
import com.library.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:专项服务
 */
public class OnlyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Each tile field is filled by the generated ViewBinder and set back to null in onDestroyView,
     * so it is only usable while the view exists.
     */
    @Bind(R.id.tv_shequdianbo)
    LinearLayout tv_shequdianbo;
    @Bind(R.id.tv_online_ca)
    LinearLayout tv_online_ca;
    @Bind(R.id.tv_online_live)
    LinearLayout tv_online_live;
    @Bind(R.id.tv_question)
    LinearLayout tv_question;
    @Bind(R.id.tv_invoice_verification)
    LinearLayout mTvInvoiceVerification;
    /**
     * Holds the key of the last tapped tile; it is overwritten in each case and then sent to the
     * server.
     */
    private String menuName;

    /**
     * The argument Bundle is empty, and nothing shown here reads arguments, so this equals calling
     * the constructor plus setArguments.
     */
    public static OnlyFragment newInstance() {
        Bundle args = new Bundle();
        OnlyFragment fragment = new OnlyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated view to the container to the fragment
        // machinery.
        View mView = inflater.inflate(R.layout.fragment_only, container, false);
        // Binding has to come before initData, because initData dereferences the bound fields and
        // they would still be null.
        ButterKnife.bind(this, mView);
        initData();
        return mView;
    }


    @Override
    public void initData() {
        // All tiles share this listener, and onClick tells them apart only by view id, so a tile
        // whose id is not in the switch opens nothing.
        tv_shequdianbo.setOnClickListener(this);
        tv_online_ca.setOnClickListener(this);
        tv_online_live.setOnClickListener(this);
        tv_question.setOnClickListener(this);
        mTvInvoiceVerification.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Taps on live, on-demand and course tiles open their activity directly. The quiz and
        // invoice tiles branch on login state.
        switch (v.getId()) {
            case R.id.tv_online_live://直播
                menuName = "ZX_live";
                startActivity(new Intent(getContext(), ZhuanXiangLiveActivity.class));
                break;
            case R.id.tv_shequdianbo://点播
                menuName = "ZX_play";
                startActivity(new Intent(getContext(), SheQuDianBoActivity.class));
                break;
            case R.id.tv_online_ca://在线课程
                menuName = "ZX_education";
                startActivity(new Intent(getContext(), OnLineEduActivity.class));
                break;
            case R.id.tv_question://在线答题
                menuName = "ZX_question";
                // Logged-out users get a toast and the login screen instead of the server check.
                if (isLogin(getActivity())) {
                    // The dialog is dismissed in onSuccess or in onError.
                    progressDialog.show();
                    // The request uses the current user's id, and the reply arrives later in one
                    // of the callbacks below. The fragment may be detached by then, which the
                    // isAdded check handles.
                    serverDao.getIsSign(getUser(getContext()).id, new StringCallback() {
                        @Override
                        public void onSuccess(String json, Call call, Response response) {
                            Log.e("BaseActivity", json.toString());
                            // The user may have left the tab before the reply; nothing is opened then.
                            if (!isAdded()) {
                                return;
                            }
                            try {
                                // Dismissing before parsing means a JSONException below still
                                // leaves the dialog closed.
                                progressDialog.dismiss();
                                JSONObject jsonObject = new JSONObject(json);
                                // errNum is compared as a string, so only a reply whose errNum
                                // reads "0" is acted on. Any other value opens nothing, and a
                                // missing key throws JSONException, which is caught and printed.
                                if (jsonObject.getString("errNum").equals("0")) {
                                    Gson gson = new Gson();
                                    JSONObject retData = jsonObject.getJSONObject("retData");
                                    // getInt also accepts a numeric string. For example, a reply
                                    // whose retData.havePerfect is 1 opens QuAnInfoAcivity, 0
                                    // opens QuAnSignActivity, and any other number opens nothing.
                                    int isSign = retData.getInt("havePerfect");
                                    //0：否；未提交过信息
                                    //1：是；提交过信息
                                    if (isSign == 1) {
                                        startActivity(new Intent(getContext(), QuAnInfoAcivity.class));
                                    } else if (isSign == 0) {
                                        startActivity(new Intent(getContext(), QuAnSignActivity.class));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // On a failed request only the dialog is closed, and no screen is
                            // opened.
                            super.onError(call, response, e);
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(getActivity());
                }
                break;
            case R.id.tv_invoice_verification:
                menuName = "ZX_invoice_verification";
                // A logged-in user gets a dialog built by DialogUtil from an empty string and a
                // fixed multi-paragraph notice text. No request or navigation happens here.
                if(isLogin(getActivity())){
                    DialogUtil.showInvoiceTip(getContext(),"","致：示例平台发票验证功能用户\n" +
                            "\n" +
                            "为了解决当前个人报销时，查验发票时效率低下且查验不变的问题，“示例团队”团队开发了发票查验功能。由于受技术路径及国家政策法规等因素影响，需要您在使用该功能时，请先知悉以下注意事项：\n" +
                            "\n" +
                            "1，目前发票查验功能推出了安卓、IOS（苹果）版本，其中IOS版本仅具备查验增值税发票及地方发票功能（具体查验票种详见下属第五项说明）。\n" +
                            "\n" +
                            "2，可以查验的时间范围：\n" +
                            "(1)可查验最近1年内增值税发票管理新系统开具的发票。\n" +
                            "(2)当日开具的发票最快可以次日进行查验，建议用户在商家将发票提交至税务机构后24小时后进行查验（一般餐费等服务类发票均在开票第二日后即可进行查询）。\n" +
                            "\n" +
                            "3，发票查验前提条件：\n" +
                            "该发票已由开票单位上报至税务机关。\n" +
                            "\n" +
                            "4，示例平台发票查验功能与国家税务机关保持一致，每份发票每天最多可查验5次。\n" +
                            "\n" +
                            "5，发票查验功能目前可查验的发票类型包括：\n" +
                            "\n" +
                            "(1)增值税发票查验功能目前可查验：\n" +
                            "1）增值税专用发票\n" +
                            "2）增值税普通发票（含电子普通发票、卷式发票、通行费发票）\n" +
                            "3）例：电话费、通讯费、通信服务费、汽油费、维修费等\n" +
                            "\n" +
                            "(2)地方发票查验功能目前可查验：\n" +
                            "1)北京市国家税务局通用定额发票\n" +
                            "2)北京市出租汽车专用发票\n" +
                            "3)北京市停车收费定额专用发票\n" +
                            "4)例：出租车票、地铁票、公交充值定额发票等\n" +
                            "\n" +
                            "6，查验结果说明\n" +
                            "(1)增值税发票查验结果说明：\n" +
                            "1)纳税人输入的发票校验信息与税务机关电子信息一致，则显示相关的发票详细信息（如发票已被开具方作废，则在查验结果中显示“作废”标识）。\n" +
                            "2)纳税人输入的发票校验信息与税务机关电子信息至少有一项不一致，则显示查验不一致的结果信息。\n" +
                            "3)纳税人输入的发票校验信息无法在税务机关的电子信息中查到，则显示查无此票的结果信息。\n" +
                            "\n" +
                            "(2)地方发票查验结果说明：\n" +
                            "1)发票代码、号码、开票人纳税人识别号与税务机关记录不相符，提示该发票比对结果为假。\n" +
                            "2)发票代码、号码、开票人纳税人识别号与税务机关记录相符，且是第一次查询，提示对比结果为真且第一次查询。\n" +
                            "3)发票代码、号码、开票人纳税人识别号与税务机关记录相符，且不是第一次查询，提示该发票为几次查询。\n" +
                            "4)发票代码、号码、开票人纳税人识别号对比相符，提示开票单位与购票单位相符；否则，提示开票单位与购票单位不符。\n" +
                            "5)如果查询结果提示开票单位与购票单位不符，该发票存在问题，请拨打举报电话12366，进行举报。\n" +
                            "\n" +
                            "7，发票查验结果将会自动保存在手机相册中 ，用户可以对图片进行打印。\n" +
                            "为确保查验结果正常，请在网络良好环境下查询。\n" +
                            "\n" +
                            "“示例团队”团队秉承着服务云岗、服务企业的态度，后续会继续提升该功能的应用范围和使用效率，在您使用过程中，如有任何问题，希望您给与一定的体谅。您也可以拨打客服热线：01000000000（工作时间：08：30—18：00）。同时客服会以电话回访的形式对您的问题予以处理。\n" +
                            "\n" +
                            "\n" +
                            "                                                                                                                                                               “示例团队”团队\n" +
                            "                                                                                                                                                                     2018.10.18");
                }else{
                    // Same logged-out handling as the quiz tile: a toast, then the login screen.
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(getActivity());
                }
                break;
        }
        // This runs for every click, including the not-logged-in paths.
        Log.e("OnlyFragment", "menuName" + menuName);
        // The report is fire-and-forget. It is sent after navigation has already been started, and
        // its outcome is only logged, so a failure changes nothing the user sees.
        serverDao.menuClick(menuName, new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.e("OnlyFragment", "json" + json.toString());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.e("OnlyFragment", "error" + e.getMessage());
            }
        });
    }


    /**
     * Unbinding after super nulls the tile fields through the ViewBinder, so the fragment does not
     * keep views from the destroyed hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are bound to whatever root the base class returns, and that same view is
        // handed back to the framework.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
