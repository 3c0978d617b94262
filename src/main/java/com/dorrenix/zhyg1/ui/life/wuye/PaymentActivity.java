/*
 * Shows a payment screen with four options, each opening WebViewActivity on a different web
 * payment page. onCreate inflates the layout, binds the views and sets up the toolbar.
 * onViewClicked receives taps from the four annotated ids and, per id, builds an Intent whose
 * extras carry a nested Bundle with a title and a url.
 */
package com.dorrenix.zhyg1.ui.life.wuye;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.ui.WebViewActivity;

public class PaymentActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;


    @Bind(R.id.payment_phone_tv)
    TextView mPaymentPhoneTv;
    @Bind(R.id.payment_kuandai_month_tv)
    TextView mPaymentKuandaiMonthTv;
    @Bind(R.id.payment_kuandai_year_tv)
    TextView mPaymentKuandaiYearTv;
    @Bind(R.id.one)
    LinearLayout mOne;
    @Bind(R.id.payment_tv_tv)
    TextView mPaymentTvTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);

        // The toolbar title uses the same string resource that each click passes as the web page
        // title.
        initToolBar(mToolBar, mTvTitle, true, getString(R.string.activity_payment), R.mipmap.iv_back);
    }

    /**
     * Adding a payment option needs its id both in this list and as a case in the switch below; an
     * id in only one place either never calls this method or falls through every case.
     */
    @OnClick({R.id.payment_phone_tv, R.id.payment_kuandai_month_tv, R.id.payment_kuandai_year_tv, R.id.payment_tv_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // An id matching no case builds the intent but never starts it, so the tap has no effect.
        switch (view.getId()) {
            case R.id.payment_phone_tv:
                bundle.putString("title", getString(R.string.activity_payment));
                bundle.putString("url", "https://www.payportal.example/webpay/view/telPay.jsp");
                // title and url sit inside a Bundle under the extra key "bundle", so the receiving
                // screen has to read them from that nested bundle rather than from the intent's
                // top-level extras.
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.payment_kuandai_month_tv:
                bundle.putString("title", getString(R.string.activity_payment));
                bundle.putString("url", "https://www.payportal.example/webpay/view/accMonthPay.jsp");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.payment_kuandai_year_tv:
                bundle.putString("title", getString(R.string.activity_payment));
                bundle.putString("url", "https://www.payportal.example/webpay/view/accPay.jsp");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.payment_tv_tv:
                bundle.putString("title", getString(R.string.activity_payment));
                bundle.putString("url", "https://www.payportal.example/webpay/view/pay/DTV/dtvPay.jsp");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
        }
    }
}
