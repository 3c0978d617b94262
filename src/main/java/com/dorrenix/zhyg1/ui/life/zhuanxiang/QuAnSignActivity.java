/*
 * Collects a unit, department and real name and submits them to the server. Tapping the unit row
 * or its select label calls getCompanyName, which fetches the unit list through serverDao, parses
 * it with Gson into mInstituteListBeen and the parallel label list companyStrings, and opens a
 * picker. Choosing a unit sets companyCode, loads that unit's departments into mDepartmentBeanList
 * and departmentStrings, and shows or hides the department row; the department picker reads those
 * lists, so a unit must be picked first. Submit checks login and each field in turn, then
 * submitInfo posts the codes and name and, on success, moves on to QuAnInfoAcivity.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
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
import com.dorrenix.zhyg1.bean.QuanSignInfoBean;
import com.dorrenix.zhyg1.ui.life.zhuanxiang.question.QuAnInfoAcivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.callback.StringCallback;
import com.library.okgo.model.BaseResponse;
import com.library.okgo.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class QuAnSignActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.appbar)
    AppBarLayout mAppbar;
    @Bind(R.id.company_name_tv)
    EditText mCompanyNameTv;
    @Bind(R.id.card_id_et)
    EditText mCardIdEt;
    @Bind(R.id.name_et)
    EditText mNameEt;
    @Bind(R.id.quan_commit_btn)
    Button mQuanCommitBtn;
    @Bind(R.id.company_name_rv)
    LinearLayout mCompanyNameRv;
    @Bind(R.id.select_company_tv)
    TextView mSelectCompanyTv;
    private ProgressDialog mProgressDialog;
    //声明选择单位控件
    private OptionsPickerView pvOptions;
    //请求单位解析得后的对象
    private List<QuanSignInfoBean.RetDataBean.InstituteListBean> mInstituteListBeen = new ArrayList<>();
    //选择的单位值
    private String companyCode;
    //记录选择的那个单位
    private int mCompanyIndex;
    //单位名称列表
    private List<String> companyStrings = new ArrayList<>();
    /**
     * Position of the unit whose label equals the current unit text, found in getCompanyName; 0
     * until a match is found. Both the unit picker and the department picker open with this
     * position selected.
     */
    private int mCurrentIndex = 0;
    /**
     * Null until a unit is picked in the unit picker; then that unit's child list, in the same
     * order as departmentStrings, so one picker position indexes both.
     */
    private List<QuanSignInfoBean.RetDataBean.InstituteListBean.ChildListBean> mDepartmentBeanList;
    private List<String> departmentStrings=new ArrayList<>();

    @Bind(R.id.department_name)
    TextView departmentName;
    @Bind(R.id.department_name_tv)
    EditText departmentNameTv;
    @Bind(R.id.select_department_tv)
    TextView selectDepartmentTv;
    /**
     * Set by the department picker callback and cleared when a unit is chosen. When the unit is
     * "其他" no department is picked, and submit sends the cleared value.
     */
    private String departmentCode;
    private String idInfo;
    @Bind(R.id.department_name_rv)
    LinearLayout departmentNameRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qu_an_sign);
        // Must follow setContentView so the ids exist; it fills the bound fields and the click
        // routing that initToolBar and every handler below rely on.
        ButterKnife.bind(this);
        initToolBar(mToolbar,mTvTitle,true,getString(R.string.question),R.mipmap.iv_back);

    }

    /**
     * company_name_tv is in the id list but has no case in the switch, so a click on it reaches
     * the switch and does nothing.
     */
    @OnClick({R.id.company_name_rv,R.id.select_company_tv,R.id.company_name_tv,R.id.select_department_tv, R.id.quan_commit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_name_rv:
            case R.id.select_company_tv:
                //弹出对话框
                getCompanyName();
                break;
            // The guard checks only the unit text; mDepartmentBeanList and departmentStrings are
            // filled by the unit picker callback, so with unit text present but no unit picked,
            // departmentStrings is still empty.
            case R.id.select_department_tv:
                //请先选择单位
                if (TextUtils.isEmpty(mCompanyNameTv.getText().toString())){
                    ToastUtil.showToast(getApplicationContext(),"请先选择单位");
                }else {
                    // A new picker is built on each click. Its callback indexes
                    // mDepartmentBeanList with options1, which lines up with the labels shown
                    // because both lists were built from the same child list in one loop.
                    pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            departmentNameTv.setText(mDepartmentBeanList.get(options1).getLabel());
                            departmentNameTv.setTextColor(Color.BLACK);
                            // departmentCode is what submit sends; it stays null until a
                            // department is picked after the last unit choice, for example when
                            // the unit is 其他.
                            departmentCode = mDepartmentBeanList.get(options1).getValue();
                        }
                    }).setTitleText("选择部门").setTitleColor(Color.BLACK)
                            //设置文字大小
                            .setContentTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()))
                            .setTitleSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()))
                            .setSubCalSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()))
                            .setSubmitColor((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()))
                            //分割线颜色
                            .setDividerColor(getResources().getColor(R.color.gray_line))
                            .setSelectOptions(mCurrentIndex)////默认选中
                            //背景色
                            .setBgColor(Color.WHITE)
                            //标题栏颜色
                            .setTitleBgColor(getResources().getColor(R.color.white))
                            //字体颜色
                            .setCancelColor(getResources().getColor(R.color.color_gray_999999))
                            .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                            //设置选中项文字颜色
                            .setTextColorCenter(getResources().getColor(R.color.txt_color))
                            .isCenterLabel(false)
                            //设置背景颜色，透明度
                            .setBackgroundId(0x66000000)
                            .build();

                    pvOptions.setPicker(departmentStrings);
                    pvOptions.show();
                }

                break;
            case R.id.quan_commit_btn:
                String userid;
                // With no logged-in user userid becomes empty, which the first check below turns
                // into a jump to LoginActivity instead of a submit.
                if(getUser(QuAnSignActivity.this) == null){
                    userid = "";
                }else{
                    userid = getUser(QuAnSignActivity.this).id;
                }
                //提交全安注册信息
                String name = mNameEt.getText().toString();
                String cardId = mCardIdEt.getText().toString();
                //单位代码
                Log.e("QuAnSignActivity","companyCode "+mCompanyNameTv.getText().toString());
                // Checks run in order and stop at the first failure: login, unit text present and
                // not 单位名称, a department unless the unit text is 其他, a non-empty name, then
                // ValidateUtil.isRealName. The department check reads the label 其他, while the unit
                // callback hides the row by the code other. For example, unit 其他 with no
                // department and an empty name stops at 请输入名字.
                if (TextUtils.isEmpty(userid)){
                    LoginActivity.startActivity(this);
                }else if (TextUtils.isEmpty(mCompanyNameTv.getText().toString())||mCompanyNameTv.getText().toString().equals("单位名称")){
                    ToastUtil.showToast(QuAnSignActivity.this,"请选择单位");

                }else if (!mCompanyNameTv.getText().toString().equals("其他")&&TextUtils.isEmpty(departmentNameTv.getText().toString())){
                    ToastUtil.showToast(getApplicationContext(),"请选择部门");

                }else if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(getApplicationContext(), "请输入名字");

                } else if (!ValidateUtil.isRealName(name)) {
                    ToastUtil.showToast(getApplicationContext(), "请入真实姓名");
                } else {
                    //满足条件提交安全需要用户注册的信息
                    submitInfo(userid,companyCode,departmentCode, name);
                }

                break;
        }
    }

    //获取单位名字列表
    public void getCompanyName(){
        // The dialog stays up until dismissDialog is called in the success or error handler below.
        progressDialog.show();
        Log.e("QuAnSignActivity","id"+(getUser(QuAnSignActivity.this) == null ? "" : getUser(QuAnSignActivity.this).id));
        // A missing user sends an empty id rather than skipping the request.
        serverDao.getQuanSignInfo(getUser(QuAnSignActivity.this) == null ? "": getUser(QuAnSignActivity.this).id, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                //将请求的结果返回
                Log.e("QuAnSignActivity","json"+s.toString());
                Gson gson = new Gson();
                QuanSignInfoBean quanSignInfoBean = gson.fromJson(s.toString(), QuanSignInfoBean.class);
                //判断是否请求到了单位列表
                if (quanSignInfoBean.getErrNum().equals("0")){
                    progressDialog.show();
                    dismissDialog();
                    // Clearing first keeps repeated opens of the picker from stacking copies of
                    // the unit list.
                    mInstituteListBeen.clear();
                    mInstituteListBeen.addAll(quanSignInfoBean.getRetData().getInstituteList());

                    //判断成员中是否有单位成员
                    if (!TextUtils.isEmpty(mCompanyNameTv.getText().toString())) {
                        // The loop does not break, so the last matching label wins: with labels
                        // [A, B, A] and text A, mCurrentIndex ends at 2. With no match it keeps
                        // its earlier value.
                        for (int i = 0; i < mInstituteListBeen.size(); i++) {
                            if (mInstituteListBeen.get(i).getLabel().equals(mCompanyNameTv.getText().toString())) {
                                mCurrentIndex = i;
                            }
                        }
                    }
                    // companyStrings is rebuilt in the same order as mInstituteListBeen, so the
                    // picker position from the callback indexes both.
                    companyStrings.clear();
                    for (int i = 0; i < mInstituteListBeen.size(); i++) {
                        companyStrings.add(mInstituteListBeen.get(i).getLabel());
                    }


                    pvOptions = new OptionsPickerView.Builder(QuAnSignActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            mCompanyNameTv.setText(mInstituteListBeen.get(options1).getLabel());
                            mCompanyNameTv.setTextColor(Color.BLACK);
                            // companyCode holds the server value, which is what submit sends and
                            // what the other check below compares.
                            companyCode = mInstituteListBeen.get(options1).getValue();
                            // Choosing a unit replaces the department list and labels, and clears
                            // the department text and departmentCode of an earlier unit.
                            mDepartmentBeanList = mInstituteListBeen.get(options1).getChildList();
                            departmentNameTv.setText("");
                            departmentCode = null;
                            departmentStrings.clear();
                            for (QuanSignInfoBean.RetDataBean.InstituteListBean.ChildListBean childListBean:mDepartmentBeanList){
                                departmentStrings.add(childListBean.getLabel());
                            }
                            // Only the code other hides the row; any other code shows it again, so
                            // switching away from other brings the department choice back.
                            if (companyCode.equals("other")){
                                //单位是其他则隐藏部门选择
                                departmentNameRv.setVisibility(View.GONE);
                            }else {
                                //单位不是其他则显示部门选择
                                departmentNameRv.setVisibility(View.VISIBLE);
                            }

                        }
                    }).setTitleText("选择单位").setTitleColor(Color.BLACK)
                            //设置文字大小
                            .setContentTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()))
                            .setTitleSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()))
                            .setSubCalSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()))
                            .setSubmitColor((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()))
                            //分割线颜色
                            .setDividerColor(getResources().getColor(R.color.gray_line))
                            .setSelectOptions(mCurrentIndex)////默认选中
                            //背景色
                            .setBgColor(Color.WHITE)
                            //标题栏颜色
                            .setTitleBgColor(getResources().getColor(R.color.white))
                            //字体颜色
                            .setCancelColor(getResources().getColor(R.color.color_gray_999999))
                            .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                            //设置选中项文字颜色
                            .setTextColorCenter(getResources().getColor(R.color.txt_color))
                            .isCenterLabel(false)
                            //设置背景颜色，透明度
                            .setBackgroundId(0x66000000)
                            .build();

                    // Shows the label list built above. setSelectOptions(mCurrentIndex) reopens the
                    // picker on the unit already chosen.
                    pvOptions.setPicker(companyStrings);
                    pvOptions.show();

                } else {
                    // A nonzero errNum closes the dialog and shows the server's message; no picker
                    // opens and the earlier lists stay as they were.
                    dismissDialog();
                    ToastUtil.showToast(getApplicationContext(), quanSignInfoBean.getMessage());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a request failure only the dialog closes; no message is shown and the unit
                // list keeps its earlier contents.
                dismissDialog();
            }
        });

    }

    //提交全安需要确认的信息
    public void submitInfo(String id,String institute,String dept,String name){
        // On success it opens QuAnInfoAcivity and finishes, so Back does not return to the form.
        // A refusal shows the server's message; on error it only dismisses the dialog and logs.
        // Either way the form stays as filled.
        progressDialog.show();
        // institute and dept are passed through as given, so dept may be null; the response is
        // read as a BaseResponse whose errNum of 0 means accepted.
        serverDao.submitQuanSignInfo(id, institute,dept,name, new JsonCallback<BaseResponse<List>>() {
            @Override
            public void onSuccess(BaseResponse<List> listBaseResponse, Call call, Response response) {
                progressDialog.dismiss();
                if (listBaseResponse.errNum.equals("0")) {
                    startActivity(new Intent(QuAnSignActivity.this,QuAnInfoAcivity.class));
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), listBaseResponse.message);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
                Log.e("QuAnSignActivity","e:"+e);
            }
        });
    }
}
