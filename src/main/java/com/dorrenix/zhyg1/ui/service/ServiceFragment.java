/*
 * Shows a service menu of six rows and turns a tap on any of them into an activity launch, a login
 * prompt or a notice dialog. onCreateView gets the view from the base class and then binds the
 * rows, so onViewClicked receives their clicks; onDestroyView unbinds them. After handling a tap,
 * onViewClicked records a fixed key for that row in menuName and reports it through
 * serverDao.menuClick, which only logs the server's reply or the error.
 */
package com.dorrenix.zhyg1.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseFragment;
import com.dorrenix.zhyg1.ui.PhoneDialogActivity;
import com.dorrenix.zhyg1.ui.WebViewActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.huodong.HuoDongActivity;
import com.dorrenix.zhyg1.ui.life.wuye.PaymentActivity;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuanHomeActivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.dorrenix.zhyg1.util.DialogUtil;
import com.library.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class ServiceFragment extends BaseFragment {

    /**
     * These row fields are filled by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView. They are usable only between those two calls.
     */
    @Bind(R.id.huodong_ll)
    LinearLayout huodongLl;
    @Bind(R.id.answer_ll)
    LinearLayout answerLl;
    @Bind(R.id.online_payment_ll)
    LinearLayout onlinePaymentLl;
    @Bind(R.id.hs_service_ll)
    LinearLayout hsServiceLl;
    @Bind(R.id.invoice_verification_ll)
    LinearLayout invoiceVerificationLl;
    @Bind(R.id.platform_customer_service_ll)
    LinearLayout platformCustomerServiceLl;

    /**
     * Starts as null and is overwritten with a fixed key in each of the six switch cases, just
     * before that key is sent to menuClick.
     */
    private String menuName;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_service, null);
    }

    @Override
    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view must come from the base class before binding, because ButterKnife searches this
        // view for the six row ids.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base cleanup nulls the row fields. The fragment instance can outlive
        // its view, and this way it keeps no references to the old view tree.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.huodong_ll, R.id.answer_ll, R.id.online_payment_ll, R.id.hs_service_ll, R.id.platform_customer_service_ll, R.id.invoice_verification_ll})
    public void onViewClicked(View view) {
        // The six cases match the ids in the @OnClick list and in the view binder one to one, so
        // any tap arriving through those listeners sets menuName.
        switch (view.getId()) {
            case R.id.huodong_ll:
                menuName = "MS_active";
                // Activities, online payment, the web page and the phone dialog open without a
                // login check. Only the question and invoice rows call isLogin.
                Intent intent = new Intent(getContext(), HuoDongActivity.class);
                startActivity(intent);
                break;
            case R.id.answer_ll:
                // Without a login, this shows a toast and opens the login screen instead of the
                // question screen.
                menuName = "ZX_question";
                if (!isLogin(getContext())) {
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(getContext());
                    break;
                }
                startActivity(new Intent(getContext(), QuanHomeActivity.class));
                break;
            case R.id.online_payment_ll:
                menuName = "WY_payment";
                Intent payIntent = new Intent(getActivity(), PaymentActivity.class);
                startActivity(payIntent);
                break;
            case R.id.hs_service_ll://生活服务网页
                menuName = "MS_service";
                Intent webIntent = new Intent(getContext(), WebViewActivity.class);
                // The web screen gets its address nested in a Bundle stored under the key
                // "bundle", with the address itself under "url". The receiver has to unpack both
                // levels.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.life-portal.example/wap/");
                webIntent.putExtra("bundle", bundle);
                startActivity(webIntent);
                break;
            case R.id.platform_customer_service_ll://平台客服
                Intent phoneIntent = new Intent();
                menuName = "WY_phone";
                // The type extra is the string "2", not an int, so the phone dialog screen must
                // read it as a string.
                phoneIntent.putExtra("type", "2");
                phoneIntent.setClass(getActivity(), PhoneDialogActivity.class);
                startActivity(phoneIntent);
                break;
            case R.id.invoice_verification_ll://发票验证
                menuName = "ZX_invoice_verification";
                // As in the question row, a missing login shows a toast and opens login, and the
                // break skips the notice dialog. The menu report below still runs.
                if (!isLogin(getActivity())) {
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(getActivity());
                    break;
                }
                // The notice is a literal built by concatenation rather than a string resource.
                // Changing its wording, or translating it, means editing this expression.
                String message = "致：智慧云岗发票验证功能用户\n\n为了解决当前个人报销时，查验发票时效率低下且查验不变的问题，“启明”团队开发了发票查验功能。由于受技术路径及国家政策法规等因素影响，需要您在使用该功能时，请先知悉以下注意事项：\n\n" +
                        "1，目前发票查验功能推出了安卓、IOS（苹果）版本，其中IOS版本仅具备查验增值税发票及地方发票功能（具体查验票种详见下属第五项说明）。\n\n" +
                        "2，可以查验的时间范围：\n" +
                        "(1)可查验最近1年内增值税发票管理新系统开具的发票。\n" +
                        "(2)当日开具的发票最快可以次日进行查验，建议用户在商家将发票提交至税务机构后24小时后进行查验（一般餐费等服务类发票均在开票第二日后即可进行查询）。\n\n" +
                        "3，发票查验前提条件：\n" +
                        "该发票已由开票单位上报至税务机关。\n\n" +
                        "4，智慧云岗发票查验功能与国家税务机关保持一致，每份发票每天最多可查验5次。\n\n" +
                        "5，发票查验功能目前可查验的发票类型包括：\n\n" +
                        "(1)增值税发票查验功能目前可查验：\n" +
                        "1）增值税专用发票\n" +
                        "2）增值税普通发票（含电子普通发票、卷式发票、通行费发票）\n" +
                        "3）例：电话费、通讯费、通信服务费、汽油费、维修费等\n\n" +
                        "(2)地方发票查验功能目前可查验：\n" +
                        "1)北京市国家税务局通用定额发票\n" +
                        "2)北京市出租汽车专用发票\n" +
                        "3)北京市停车收费定额专用发票\n" +
                        "4)例：出租车票、地铁票、公交充值定额发票等\n\n" +
                        "6，查验结果说明\n" +
                        "(1)增值税发票查验结果说明：\n" +
                        "1)纳税人输入的发票校验信息与税务机关电子信息一致，则显示相关的发票详细信息（如发票已被开具方作废，则在查验结果中显示“作废”标识）。\n" +
                        "2)纳税人输入的发票校验信息与税务机关电子信息至少有一项不一致，则显示查验不一致的结果信息。\n" +
                        "3)纳税人输入的发票校验信息无法在税务机关的电子信息中查到，则显示查无此票的结果信息。\n\n" +
                        "(2)地方发票查验结果说明：\n" +
                        "1)发票代码、号码、开票人纳税人识别号与税务机关记录不相符，提示该发票比对结果为假。\n" +
                        "2)发票代码、号码、开票人纳税人识别号与税务机关记录相符，且是第一次查询，提示对比结果为真且第一次查询。\n" +
                        "3)发票代码、号码、开票人纳税人识别号与税务机关记录相符，且不是第一次查询，提示该发票为几次查询。\n" +
                        "4)发票代码、号码、开票人纳税人识别号对比相符，提示开票单位与购票单位相符；否则，提示开票单位与购票单位不符。\n" +
                        "5)如果查询结果提示开票单位与购票单位不符，该发票存在问题，请拨打举报电话12366，进行举报。\n\n" +
                        "7，发票查验结果将会自动保存在手机相册中 ，用户可以对图片进行打印。\n" +
                        "为确保查验结果正常，请在网络良好环境下查询。\n\n" +
                        "“启明”团队秉承着服务云岗、服务企业的态度，后续会继续提升该功能的应用范围和使用效率，在您使用过程中，如有任何问题，希望您给与一定的体谅。您也可以拨打客服热线：01012345678（工作时间：08：30——18：00）。同时客服会以电话回访的形式对您的问题予以处理。\n\n\n" +
                        "                                                                                                                                                               “启明”团队\n" +
                        "                                                                                                                                                                     2018.10.18";
                // The notice goes into the invoice tip dialog with an empty title. This branch
                // starts no activity itself.
                DialogUtil.showInvoiceTip(getContext(), "", message);
                break;
        }
        // This report runs after every click, including the not-logged-in branches.
        serverDao.menuClick(menuName, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                // The log tag names IndexFragment, not this class.
                Log.e("IndexFragment", "json" + s);

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super.onError runs first so the callback's base error handling still happens. If
                // the exception has no message, the log line reads "errornull".
                super.onError(call, response, e);
                Log.e("IndexFragment", "error" + e.getMessage());
            }
        });
    }


}
