/*
 * Shows a pie chart of invoice totals for the current user, split into three kinds: value-added,
 * local and ticket. onCreate fills types with all three keys and loads once with no filters. The
 * switches then blank or restore their own slot in types. The confirm button reads the date and
 * amount fields, reshapes them and calls getStatisticsInfo again. Each reply's three totals go to
 * setStatisticsData, which rebuilds pieList and redraws the chart.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.PieBean;
import com.dorrenix.zhyg1.bean.StatisticsBean;
import com.dorrenix.zhyg1.util.StringUtils;
import com.dorrenix.zhyg1.util.ToastUtil;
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

public class StatisticsActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_arrow, iv_location;
    private PieView pv;
    private RelativeLayout rl_base_title;
    private LinearLayout ll_location;
    private ImageView iv_jump;
    private TextView tv_jump;
    private RelativeLayout rl_jump;
    private TextView tv_shaixuan;
    private TextView tv_save;
    private EditText search_date_et,search_date_end_et;
    private Switch vad_sw,local_sw,ticket_sw;
    /**
     * Reused across loads and cleared before each refill, so the chart always holds exactly three
     * slices in the order value-added, local, ticket.
     */
    private List<PieBean> pieList = new ArrayList<>();
    /**
     * Positional: index 0 is valueadded, 1 is local and 2 is ticket. A switched-off kind keeps its
     * slot as an empty string, so positions never shift.
     */
    private String[] types = new String[3];
    private Button confirmBtn;
    private EditText minMoneyEt,maxMoneyEt;
    /**
     * Hold the last confirmed filters; null means that bound is not sent.
     */
    private String billingDate,billingDateEnd;
    private Double minMoney,maxMoney;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        ButterKnife.bind(this);

        initView();
        initToolBar(toolbar, tvTitle, true, "数据统计", R.mipmap.iv_back);
        types[0] = "valueadded";
        types[1] = "local";
        types[2] = "ticket";
        // The first load always asks for all three kinds with no amount or date limits, and runs
        // before any switch listener is attached.
        getStatisticsInfo(types,null, null, null, null, null);
        // Toggling a switch only edits the shared types array; nothing is fetched until the
        // confirm button is pressed.
        vad_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    vad_sw.setChecked(true);
                    types[0] = "valueadded";
                }else {
                    vad_sw.setChecked(false);
                    types[0] = "";
                }
            }
        });
        local_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    local_sw.setChecked(true);
                    types[1] = "local";
                }else {
                    local_sw.setChecked(false);
                    types[1] = "";
                }
            }
        });
        ticket_sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    ticket_sw.setChecked(true);
                    types[2] = "ticket";
                }else {
                    ticket_sw.setChecked(false);
                    types[2] = "";
                }
            }
        });
    }

    /**
     * 获取统计信息
     */
    public void getStatisticsInfo(String[] types, String[] classifies, Double minMoney, Double maxMoney
            , String minBillingDate,String maxBillingDate){
        progressDialog.show();
        // types is joined into a comma list. For example, {valueadded, "", ticket} becomes
        // "[valueadded, , ticket]" and then "valueadded,,ticket", so a switched-off kind stays as
        // an empty field. classifies only loses its brackets, so its ", " separators keep their
        // spaces.
        serverDao.getStatisticsInfo(getUser(this).id, types == null? null : Arrays.toString(types)
                .replace("[", "")
                .replace("]","")
                .replace(" ","")
                , classifies == null ? null : Arrays.toString(classifies).replace("[","").replace("]","")
                , minMoney, maxMoney
                , minBillingDate, maxBillingDate, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("StatisticsActivity", "json:" + s);
                // Dismissed before parsing, so the dialog closes even when the body is not valid
                // JSON.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String errNum = jsonObject.getString("errNum");
                    // Only errNum "0" updates the chart; any other code leaves the previous chart
                    // unchanged and shows no message.
                    if (errNum.equals("0")){
                        Gson gson = new Gson();
                        // retData is read back as a string and mapped by Gson onto the three
                        // per-kind totals.
                        StatisticsBean.RetDataBean retDataBean = gson.fromJson(jsonObject.getString("retData"), StatisticsBean.RetDataBean.class);
                        setStatisticsData(retDataBean.getValueadded(), retDataBean.getLocal(), retDataBean.getTicket());
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the chart keeps its previous data.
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
    /**
     * Builds three slices whose labels carry the kind, its share and its amount. For example,
     * totals 50, 30 and 20 give a sum of 100 and shares of 0.5, 0.3 and 0.2.
     */
    private void setStatisticsData(Double value_added_ticket, Double local_ticket, Double ticket){
        double sum = value_added_ticket + local_ticket + ticket;
        // When all totals are zero, each share would be 0/0 = NaN, and new BigDecimal rejects NaN
        // with NumberFormatException. This branch therefore writes a fixed 0.0% into every label
        // instead.
        if (sum == 0){
            pieList.clear();
            pieList.add(new PieBean(value_added_ticket, "增值税发票:" + "0.0%" + "  ￥ " + value_added_ticket));
            pieList.add(new PieBean(local_ticket, "地方    发票:" + "0.0%" + "  ￥ " + local_ticket));
            pieList.add(new PieBean(ticket, "飞机    发票:" + "0.0%" + "  ￥ " + ticket));
            pv.setSeries(pieList, "统计数据");
            pv.ShowAndStartAnimation();
        }else {
            // Each ratio is rounded half-up to three decimals before StringUtils.formatNumber
            // turns it into label text. For example, 1/3 ≈ 0.3333 becomes 0.333.
            double value_added_ticket_share = new BigDecimal((value_added_ticket/sum)).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            double local_ticket_share = new BigDecimal((local_ticket/sum)).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
            double ticket_share = new BigDecimal((ticket/sum)).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();

            String value_added_ticket_percent = StringUtils.formatNumber(value_added_ticket_share);
            String local_ticket_percent = StringUtils.formatNumber(local_ticket_share);
            String ticket_percent = StringUtils.formatNumber(ticket_share);

            // Old slices are dropped so the series is replaced rather than appended to.
            pieList.clear();
            pieList.add(new PieBean(value_added_ticket, "增值税发票:" + value_added_ticket_percent + "  ￥ " + value_added_ticket));
            pieList.add(new PieBean(local_ticket, "地方    发票:" + local_ticket_percent + "  ￥ " + local_ticket));
            pieList.add(new PieBean(ticket, "飞机    发票:" + ticket_percent + "  ￥ " + ticket));
            pv.setSeries(pieList, "统计数据");
            pv.ShowAndStartAnimation();
        }
    }
    private void initView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        pv = (PieView) findViewById(R.id.pv);
        // 点击扇形可选中
        pv.setIsClickable(true);

        search_date_et = (EditText) findViewById(R.id.search_date_et);
        search_date_end_et = (EditText) findViewById(R.id.search_date_end_et);

        vad_sw = (Switch) findViewById(R.id.vad_sw);
        local_sw = (Switch) findViewById(R.id.local_sw);
        ticket_sw = (Switch) findViewById(R.id.ticket_sw);

        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        // Only the confirm button is given this listener, and onClick reacts only to its id.
        confirmBtn.setOnClickListener(this);
        minMoneyEt = (EditText) findViewById(R.id.min_money_et);
        maxMoneyEt = (EditText) findViewById(R.id.max_money_et);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_btn:
                //按钮确认 查询数据
                // valueadded=增值税发票 local=地方税发票 ticket=飞机票
                billingDate = search_date_et.getText().toString().trim();
                billingDateEnd = search_date_end_et.getText().toString().trim();
                // An empty start date means no lower bound and is sent as null. Any other text
                // needs at least eight characters; shorter text shows a toast and abandons the
                // whole query.
                if (TextUtils.isEmpty(billingDate)){
                    billingDate = null;
                }else {
                    if (billingDate.length()<8){
                        ToastUtil.showToast(StatisticsActivity.this, "请输入正确的日期");
                        return;
                    }
                    StringBuilder date = new StringBuilder(billingDate);
                    // Inserting at index 6 before index 4 keeps the first position valid: ABCDEFGH
                    // becomes ABCDEF-GH, then ABCD-EF-GH. Any characters past the eighth stay
                    // after the last part.
                    date.insert(6, "-");
                    date.insert(4, "-");
                    billingDate = date.toString();
                    Log.e("StatisticsActivity", "date:"+billingDate);
                }
                if (TextUtils.isEmpty(billingDateEnd)){
                    billingDateEnd = null;
                }else {
                    // The end date follows the same rule; a short end date also stops the query,
                    // even when the start date was valid.
                    if (billingDateEnd.length()<8){
                        ToastUtil.showToast(StatisticsActivity.this, "请输入正确的日期");
                        return;
                    }
                    StringBuilder date = new StringBuilder(billingDateEnd);
                    date.insert(6, "-");
                    date.insert(4, "-");
                    billingDateEnd = date.toString();
                    Log.e("StatisticsActivity","billingDateEnd:"+billingDateEnd);
                }

                String min = minMoneyEt.getText().toString().trim();
                String max = maxMoneyEt.getText().toString().trim();
                // A blank amount field means no limit and is sent as null instead of zero. Text that
                // is not a number, such as a lone ".", shows a toast and abandons the query.
                try {
                    if (TextUtils.isEmpty(min)){
                        minMoney = null;
                    }else {
                        minMoney = Double.parseDouble(min);
                    }
                    if (TextUtils.isEmpty(max)){
                        maxMoney = null;
                    }else {
                        maxMoney = Double.parseDouble(max);
                    }
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(StatisticsActivity.this, "请输入正确的金额");
                    return;
                }
                Log.e("StatisticsActivity", "minMoney:" + minMoney + "maxMoney:" + maxMoney);
                Log.e("StatisticsActivity", "types:" + types.toString());
                // Category filtering is never used from this screen, so classifies is always null
                // here.
                getStatisticsInfo(types,null, minMoney, maxMoney, billingDate, billingDateEnd);
                break;
        }
    }
}
