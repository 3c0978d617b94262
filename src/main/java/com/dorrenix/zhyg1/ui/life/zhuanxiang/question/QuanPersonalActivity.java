/*
 * Shows and edits a personal profile. On creation it fetches the profile for the baseId extra,
 * fills the name, unit, phone, department and title views, and keeps the returned unit list with
 * each unit's department children. The unit is chosen in QuanCompanyActivity, and onActivityResult
 * then swaps companyCode and the department choices. The department is picked from an
 * OptionsPickerView built over departmentStrings, which sets departmentCode. Saving sends the
 * name, companyCode and departmentCode and closes the screen when the server answers errNum 0, so
 * the profile must have loaded before a unit or department choice can be made.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.quan.QuanPersonalBean;
import com.dorrenix.zhyg1.ui.adapter.QuanPersonalAdapter;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
*   个人信息
*/
public class QuanPersonalActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.company_name)
    TextView companyName;
    @Bind(R.id.company_name_tv)
    TextView companyNameTv;
    @Bind(R.id.select_company_tv)
    TextView selectCompanyTv;
    @Bind(R.id.company_name_rv)
    LinearLayout companyNameRv;
    @Bind(R.id.department_name)
    TextView departmentName;
    @Bind(R.id.department_name_tv)
    TextView departmentNameTv;
    @Bind(R.id.select_department_tv)
    TextView selectDepartmentTv;
    @Bind(R.id.department_name_rv)
    LinearLayout departmentNameRv;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.card_id_et)
    EditText cardIdEt;
    @Bind(R.id.save_tv)
    TextView saveTv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.content_tv)
    TextView contentTv;

    private QuanPersonalAdapter mAdapter;

    private OptionsPickerView pvOptions;
    /**
     * Position of the chosen unit in mInstituteListBeen, taken from the unit picker's result.
     */
    private int mCurrentIndex = 0;

    /**
     * Units from the loaded profile; null until getUserInfo succeeds with errNum 0.
     */
    private List<QuanPersonalBean.RetDataBean.InstituteListBean> mInstituteListBeen;

    /**
     * The whole parsed profile; the unit row and agreement link do nothing while it is still null.
     */
    private QuanPersonalBean.RetDataBean mQuanPersonalBeans;
    private String idInfo;

    /**
     * Server codes of the chosen unit and department. departmentCode is set to "" for the 其他 unit
     * and whenever a new unit is picked.
     */
    private String companyCode;
    private String departmentCode;

    private String baseId;

    private List<String> strings = new ArrayList<>();

    /**
     * Labels shown by the department picker, kept in the same order as mDepartmentBeanList so a
     * picked position maps to the same entry.
     */
    private List<String> departmentStrings = new ArrayList<>();

    private int mCompanyIndex;

    private List<QuanPersonalBean.RetDataBean.InstituteListBean.ChildListBean> mDepartmentBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);

        initToolBar(toolbar, tvTitle, true, "个人信息", R.mipmap.back_black);

        // baseId comes from the launching intent and is sent with userId when the profile is
        // requested.
        baseId = getIntent().getStringExtra("baseId");


        getUserInfo();

        // Underlines the agreement text so it reads as a link.
        contentTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        contentTv.getPaint().setAntiAlias(true);
    }

    //获取数据
    private void getUserInfo() {
        // Both callbacks dismiss the dialog, so it stays up until the request ends either way.
        progressDialog.show();
        serverDao.getQuanUserInfo(userId, baseId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                progressDialog.dismiss();

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s.toString());

                    // Only errNum "0" fills the screen; any other answer leaves the views as they
                    // were, with no message.
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();
                        // retData is read as a string and parsed into RetDataBean. It is kept
                        // because the unit picker and the agreement link read it later.
                        mQuanPersonalBeans = gson.fromJson(jsonObject.getString("retData"), QuanPersonalBean.RetDataBean.class);

                        nameEt.setText(mQuanPersonalBeans.getName());
                        companyNameTv.setText(mQuanPersonalBeans.getInstitute());
                        cardIdEt.setText(mQuanPersonalBeans.getMobile());
                        departmentNameTv.setText(mQuanPersonalBeans.getDept());
                        mInstituteListBeen = mQuanPersonalBeans.getInstituteList();
                        titleTv.setText(mQuanPersonalBeans.getTitle());

                        // A unit labelled 其他 has no department to pick, so the department row is
                        // hidden; an empty or different unit shows it.
                        if(!TextUtils.isEmpty(mQuanPersonalBeans.getInstitute()) && mQuanPersonalBeans.getInstitute().equals("其他")){
                            departmentNameRv.setVisibility(View.GONE);
                        }else{
                            departmentNameRv.setVisibility(View.VISIBLE);
                        }
                        // Finds the unit whose label matches the saved unit to recover its code
                        // and department list. For example, with units A, B, C and a saved unit B,
                        // the loop stops at index 1. With no match, companyCode stays null and the
                        // department list stays empty.
                        for (int i = 0; i < mInstituteListBeen.size(); i++) {
                            if (mInstituteListBeen.get(i).getLabel().equals(mQuanPersonalBeans.getInstitute())) {
                                mDepartmentBeanList.clear();
                                // The list is replaced by the unit's own child list, which the
                                // department picker then indexes directly.
                                mDepartmentBeanList = mInstituteListBeen.get(i).getChildList();
                                companyCode = mInstituteListBeen.get(i).getValue();
                                Log.e("QuanPersonalActivity", "mDepartmentBeanList.size():" + mDepartmentBeanList.size());
                                break;
                            }
                        }

                        // Builds the picker labels in list order and recovers the saved
                        // department's code by matching labels. Without a match, departmentCode
                        // keeps its previous value.
                        for (QuanPersonalBean.RetDataBean.InstituteListBean.ChildListBean childListBean : mDepartmentBeanList) {
                            departmentStrings.add(childListBean.getLabel());
                            if (childListBean.getLabel().equals(mQuanPersonalBeans.getDept())) {
                                departmentCode = childListBean.getValue();
                            }
                        }

                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the screen unchanged; the dialog was already dismissed
                    // above.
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

    @OnClick({R.id.save_tv, R.id.company_name_rv, R.id.department_name_rv, R.id.content_tv})
    public void onViewClicked(View view) {
        // One handler serves all four clickable views, telling them apart by view id.
        switch (view.getId()) {
            case R.id.save_tv:
                Log.e("QuanPersonalActivity", departmentNameTv.getText().toString());
                // Units other than 其他 require a department. The check reads the shown label, which
                // onActivityResult clears on a unit change, so a new unit forces a new department
                // choice.
                if (!companyNameTv.getText().toString().equals("其他")) {

                    if (TextUtils.isEmpty(departmentNameTv.getText().toString())) {
                        showToast("请选择部门");
                        return;
                    }
                }

                // For 其他 the department code is sent empty, even if one was chosen earlier.
                if (companyNameTv.getText().toString().equals("其他")) {
                    departmentCode = "";
                }
                saveUserInfo();
                break;
            case R.id.company_name_rv:
                // The units come with the profile; until it has arrived there is nothing to pick.
                if (mQuanPersonalBeans == null) {
                    return;
                }
                // The whole profile goes to QuanCompanyActivity to list its units. Request code 1
                // is the one onActivityResult handles.
                Intent intent = new Intent(QuanPersonalActivity.this, QuanCompanyActivity.class);
                intent.putExtra("companyList", mQuanPersonalBeans);
                startActivityForResult(intent, 1);
                break;
            case R.id.department_name_rv:
                // The departments depend on the chosen unit, so an empty unit label blocks the
                // picker.
                if (TextUtils.isEmpty(companyNameTv.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请先选择单位");
                    return;
                }

                // A new picker is built on each click. Its callback maps options1 back into
                // mDepartmentBeanList, which lines up with departmentStrings because both are
                // filled from the same list in the same order.
                pvOptions = new OptionsPickerView.Builder(QuanPersonalActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // With no departments, the selection is ignored and departmentCode keeps
                        // its value.
                        if (mDepartmentBeanList.size() > 0) {
                            //返回的分别是三个级别的选中位置
                            departmentNameTv.setText(mDepartmentBeanList.get(options1).getLabel());

                            departmentCode = mDepartmentBeanList.get(options1).getValue();
                        }
                    }
                })
                        .setTitleText("选择部门")
                        .setTitleColor(Color.BLACK)
                        .setContentTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()))
                        .setTitleSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()))//设置标题字体大小
                        .setSubCalSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()))//取消、确定字体大小
                        .setSubmitColor((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()))
                        .setDividerColor(getResources().getColor(R.color.gray_line))//条目间分隔线颜色
                        .setSelectOptions(mCurrentIndex)
                        .setBgColor(Color.WHITE)
                        .setTitleBgColor(getResources().getColor(R.color.white))//标题栏背景色
                        .setCancelColor(getResources().getColor(R.color.color_gray_999999))
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setTextColorCenter(getResources().getColor(R.color.txt_color))
                        .isCenterLabel(false)//是否只显示中间label
                        .setBackgroundId(0x66000000)//设置外部遮罩颜色
                        .build();

                pvOptions.setPicker(departmentStrings);//添加选项数据
                pvOptions.show();
                break;

            case R.id.content_tv:
                // The agreement's address comes with the profile.
                if (mQuanPersonalBeans == null) {
                    return;
                }
                // Opens QuanWebActivity on the portal base address followed by the profile's
                // content path; urlType "1" is passed through to that screen.
                Intent agreementIntent = new Intent(QuanPersonalActivity.this, QuanWebActivity.class);
                agreementIntent.putExtra("title", "协议");
                agreementIntent.putExtra("url", "http://community-portal.example/wisdomCommunitys/" + mQuanPersonalBeans.getContent());
                agreementIntent.putExtra("urlType", "1");
                startActivity(agreementIntent);
                break;
        }
    }

    //保存数据
    private void saveUserInfo() {
        // The request carries only the typed name and the two codes; the phone field is not sent.
        progressDialog.show();
        serverDao.saveQaunUserInfo(userId, nameEt.getText().toString(), companyCode, departmentCode, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                progressDialog.dismiss();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s.toString());

                    // On errNum 0 the screen closes, and in both cases the server's message is
                    // still shown as a toast.
                    if (jsonObject.getString("errNum").equals("0")) {
                        finish();
                    }

                    showToast(jsonObject.getString("message"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                progressDialog.dismiss();
                super.onError(call, response, e);
                // Without an HTTP response, such as when there is no connection, a fixed
                // network-failure text is shown instead of the response message.
                showToast(response != null ? response.message() : "网络连接失败");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request 1, the unit picker, is handled; a cancelled pick
        // keeps the old unit and department.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Clears the old department labels and choice first, so the previous unit's department
            // cannot be saved with the new unit.
            departmentStrings.clear();
            departmentNameTv.setText("");
            // index is a position in mInstituteListBeen; without the extra it defaults to 0, the
            // first unit.
            mCurrentIndex = data.getIntExtra("index", 0);
            String companyName = data.getStringExtra("companyName");
            companyNameTv.setText(companyName);

            // Depends on mInstituteListBeen from getUserInfo; the unit row only opens the picker
            // once the profile has loaded.
            companyCode = mInstituteListBeen.get(mCurrentIndex).getValue();

            mDepartmentBeanList = mInstituteListBeen.get(mCurrentIndex).getChildList();

            for (QuanPersonalBean.RetDataBean.InstituteListBean.ChildListBean childListBean : mDepartmentBeanList) {
                departmentStrings.add(childListBean.getLabel());
            }

            // Here the 其他 unit is recognised by its code "other" rather than by its label as in
            // getUserInfo.
            if(companyCode.equals("other")){
                departmentNameRv.setVisibility(View.GONE);
            }else{
                departmentNameRv.setVisibility(View.VISIBLE);
            }
            departmentCode = "";

            Log.e("QuanPersonalActivity", "companyName:" + companyName);
            Log.e("QuanPersonalActivity", "mCurrentIndex:" + mCurrentIndex);
            Log.e("QuanPersonalActivity", "companyCode:" + companyCode);
        }
    }
}
