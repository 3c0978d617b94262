/*
 * Shows an invoice-check home screen with a pie chart of invoice totals by type and clickable
 * tiles. onCreate sets up the toolbar, views and type codes. Each onResume then requests
 * statistics, and a successful reply goes to setStatisticsData, which rebuilds pieList and redraws
 * pv. Taps open statistics, a QR scan or entry screens. onActivityResult checks the scanned text
 * before it opens ScanResultActivity.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.PieBean;
import com.dorrenix.zhyg1.bean.StatisticsBean;
import com.dorrenix.zhyg1.util.StringUtils;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.dorrenix.zhyg1.util.Utils;
import com.dorrenix.zhyg1.view.PieView;
import com.library.okgo.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ButterKnife.bind in onCreate fills this field and mTvTitle; initView looks up the rest of
     * the views.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private ImageView iv_setting;
    private TextView tv_name;
    private ImageView iv_photo;
    /**
     * Both initData and setStatisticsData draw into this chart, so initView must find it before
     * any statistics arrive.
     */
    private PieView pv;
    private List<PieBean> pieList = new ArrayList<>();
    /**
     * Fixed slice sizes, read only by initData.
     */
    double sampleValueAdded = 30;
    double sampleLocal = 40;
    double sampleTicket = 50;
    private RelativeLayout rlScan;
    private RelativeLayout rlLocal;
    private RelativeLayout rlTicket;
    private RelativeLayout rlMore;
    private String id;
    private String login_name;
    private String photo;
    /**
     * Request type codes, filled at the end of onCreate. onResume runs after onCreate, so they are
     * set before the first request.
     */
    private String[] types = new String[3];

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        // Binds mToolbar and mTvTitle before initToolBar reads them.
        ButterKnife.bind(this);

        initToolBar(mToolbar, mTvTitle, true, "发票验证", R.mipmap.iv_back);

        // This must run before the first onResume, because the statistics callback draws into pv.
        initView();
        initDbData();
        types[0] = "valueadded";
        types[1] = "local";
        types[2] = "ticket";
    }

    /**
     * Fills pieList with three fixed slices whose labels show zero counts and amounts, then draws
     * and animates the chart.
     */
    private void initData() {
        // Each slice is its share of the total. For 30, 40 and 50 the sum is 120, so vadShare = 0.25.
        double sum = sampleValueAdded + sampleLocal + sampleTicket;
        double vadShare = sampleValueAdded / sum;
        double localShare = sampleLocal / sum;
        double ticketShare = sampleTicket / sum;
        StringUtils.formatNumber(vadShare);
        StringUtils.formatNumber(localShare);
        StringUtils.formatNumber(ticketShare);
        pieList.add(new PieBean(sampleValueAdded, "增值税发票:0  ￥ 0.00"));

        pieList.add(new PieBean(sampleLocal, "地方    发票:0  ￥ 0.00"));

        pieList.add(new PieBean(sampleTicket, "飞机    发票:0  ￥ 0.00"));

        pv.setSeries(pieList, "统计数据");

        pv.ShowAndStartAnimation();

    }

    /**
     * Sends one statistics request for the current user and passes a successful result to
     * setStatisticsData. The progress dialog is shown here and dismissed in both callbacks.
     */
    public void getStatisticsInfo(String[] types, String[] classifies, Double minMoney, Double maxMoney, String minBillingDate,
                                  String maxBillingDate) {

        progressDialog.show();
        // Arrays are joined by stripping brackets. Types {"valueadded","local","ticket"} become
        // "valueadded,local,ticket" with spaces removed, while classifies keeps the space after
        // each comma, so {"a","b"} becomes "a, b". A null array is passed as null.
        serverDao.getStatisticsInfo(getUser(HomeActivity.this).id,
                types == null ? null : Arrays.toString(types).replace("[", "").replace("]", "").replace(" ", ""),
                classifies == null ? null : Arrays.toString(classifies).replace("[", "").replace("]", ""),
                minMoney, maxMoney, minBillingDate, maxBillingDate, new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        Log.e("StatisticsActivity", "json:" + json);
                        progressDialog.dismiss();
                        try {
                            JSONObject data = new JSONObject(json);
                            // Only errNum "0" updates the chart; any other value leaves the old
                            // slices, with the dialog already dismissed.
                            if (data.getString("errNum").equals("0")) {
                                Gson gson = new Gson();
                                // retData is read as a string, and Gson then parses it into the
                                // three per-type totals.
                                StatisticsBean.RetDataBean retDataBean = gson.fromJson(data.getString("retData"), StatisticsBean.RetDataBean.class);
                                setStatisticsData(retDataBean.getValueadded(), retDataBean.getLocal(), retDataBean.getTicket());
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged, and the chart keeps its previous
                            // slices.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshIt();
    }

    /** Loads the chart on opening and again on each return, after a check may have been added. */
    private void refreshIt() {
        // Only the type filter is set; classifies, the amount range and the billing-date range are
        // left null.
        getStatisticsInfo(types, null, null, null, null, null);
    }

    private void initDbData() {
    }

    /**
     * Rebuilds the three slices from the server totals. Each share is total / sum, rounded half-up
     * to three places and formatted for the label, which also shows the raw total.
     */
    private void setStatisticsData(Double vad, Double local, Double ticket) {
        double sum = vad + local + ticket;
        // Clears the list so the three new slices replace any earlier entries.
        pieList.clear();
        // When all totals are zero, 0 / 0 would give NaN, which BigDecimal cannot take, so the
        // labels use a fixed 0.0% instead.
        if (sum == 0) {
            pieList.add(new PieBean(vad, "增值税发票:0.0%  ￥ " + vad));
            pieList.add(new PieBean(local, "地方    发票:0.0%  ￥ " + local));
            pieList.add(new PieBean(ticket, "飞机    发票:0.0%  ￥ " + ticket));
        } else {
            // For example, totals of 100, 50 and 0 give a sum of 150 and shares 0.667, 0.333 and
            // 0.0 after rounding 0.6666… and 0.3333….
            double vadShare = new BigDecimal(vad / sum).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            double localShare = new BigDecimal(local / sum).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            double ticketShare = new BigDecimal(ticket / sum).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            String vadPercent = StringUtils.formatNumber(vadShare);
            String localPercent = StringUtils.formatNumber(localShare);
            String ticketPercent = StringUtils.formatNumber(ticketShare);
            pieList.add(new PieBean(vad, "增值税发票:" + vadPercent + "  ￥ " + vad));
            pieList.add(new PieBean(local, "地方    发票:" + localPercent + "  ￥ " + local));
            pieList.add(new PieBean(ticket, "飞机    发票:" + ticketPercent + "  ￥ " + ticket));
        }
        pv.setSeries(pieList, "统计数据");
        pv.ShowAndStartAnimation();
    }

    /**
     * Looks up the name view, the chart and the four tiles, and routes all their clicks to
     * onClick.
     */
    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        pv = (PieView) findViewById(R.id.pv);
        pv.setOnClickListener(this);
        rlScan = (RelativeLayout) findViewById(R.id.rl1);
        rlScan.setOnClickListener(this);
        rlLocal = (RelativeLayout) findViewById(R.id.rl2);
        rlLocal.setOnClickListener(this);
        rlTicket = (RelativeLayout) findViewById(R.id.rl3);
        rlTicket.setOnClickListener(this);
        rlMore = (RelativeLayout) findViewById(R.id.rl4);
        rlMore.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pv:
                Intent intent = new Intent(this, StatisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl1:

                // Starts a zxing scan with CaptureActivity, whose result comes back through
                // onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setPrompt("请将二维码置于取景框内扫描");
                integrator.setCaptureActivity(CaptureActivity.class)
                        .initiateScan();
                break;
            case R.id.rl2:
                Intent intent1 = new Intent(this, LocalInvoiceInputActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl3:
                Intent intent2 = new Intent(this, TicketsInputActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private long exitTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that do not come from the scan, and those
        // go to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
                resultCode, data);
        Log.e("HomeActivity", "result:" + result);
        if (result != null) {
            // Contents are null when the scan ends without a code, and then nothing happens.
            if (result.getContents() != null) {
                String[] arr = result.getContents().split(",");
                List<String> numberList = Utils.arrayToList(arr);
                Log.e("InvoiceVerificationActi", "result:" + result.getContents());
                Log.e("InvoiceVerificationActi", "numberList.size():" + numberList.size());
                // A code is accepted only if it has at least seven comma-separated fields and the
                // sixth is exactly 8 characters. "a,b,c,d,e,12345678,g" passes, while six fields
                // or a seven-character sixth field shows a toast.
                if (numberList.size() >= 7 && numberList.get(5).length() == 8) {
                    Intent intent = new Intent(this, ScanResultActivity.class);
                    intent.putExtra("result", result.getContents());
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "无法识别发票信息");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
