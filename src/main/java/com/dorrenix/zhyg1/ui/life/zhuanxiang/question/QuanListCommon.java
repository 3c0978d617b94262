/*
 * Runs the entry checks and the paging for a quiz list. The host screen supplies the item list and
 * a progress dialog. A tap goes from isFinishUserInfo, which asks the server whether the user's
 * profile is complete, into verify. verify uses the item's verifyType to start the quiz at once,
 * ask for an invite code, or ask the server with no code. A passed server check is stored in
 * shared preferences under the baseId, so verify skips the check for that item next time.
 * getAllList fetches one page and hands it to the LoadData listener, and every request shows the
 * shared progress dialog and dismisses it in both callbacks.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.quan.QuanHomeBean;
import com.dorrenix.zhyg1.callback.ServerDaoImpl;
import com.dorrenix.zhyg1.constants.SharedPreferenceUtils;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.library.okgo.callback.StringCallback;
import com.library.okgo.view.CustomProgress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanListCommon {

    /**
     * 加載數據
     */
    public interface LoadData {
        /**
         * Called with the parsed page only when errNum is "0". It is not called on a parse error.
         */
        public void loadData(List<QuanHomeBean.RetDataBean> retDataBeans);

        /**
         * Called instead of loadData when the page request fails or the server refuses it.
         */
        public void loadFailed();
    }

    private ServerDaoImpl serverDao;
    private Context mContext;
    /**
     * Last perfectFlag read from the server in isFinishUserInfo; it is set back to false when that
     * request fails.
     */
    private boolean isFinish;
    private static QuanListCommon quanListCommon;
    private LoadData mLoadData;

    /**
     * Returns this so the call can be chained after the constructor. getAllList calls the listener
     * with no null check, so this must be called before any page is requested.
     */
    public QuanListCommon setLoadData(LoadData loadData) {
        this.mLoadData = loadData;
        return this;
    }

    private List<QuanHomeBean.RetDataBean> mQuestionBeans = new ArrayList<>();
    private CustomProgress mProgressDialog;

    /**
     * Keeps the caller's list itself, not a copy, so verify indexes into whatever that list holds
     * when it runs. The empty ArrayList from the field initializer is replaced.
     */
    public QuanListCommon(Context context, List<QuanHomeBean.RetDataBean> questionBean, CustomProgress progressDialog) {
        this.mContext = context;
        serverDao = new ServerDaoImpl(mContext);
        mProgressDialog = progressDialog;
        mQuestionBeans = questionBean;
    }


    /**
     * 是否完善了个人信息
     *
     * @param baseId
     */
    public void isFinishUserInfo(String userId, final int position, String baseId, String name) {

        // The dialog is shown only while the request runs; an empty userId sends none.
        if (!TextUtils.isEmpty(userId)) {
            mProgressDialog.show();
            serverDao.quanPerfectInfo(userId, baseId, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    mProgressDialog.dismiss();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s.toString());

                        // get returns the raw JSON value, so this matches only when errNum arrives
                        // as the string "0". A numeric 0 is an Integer and fails equals, and on
                        // any mismatch nothing happens beyond the dismissed dialog.
                        if (jsonObject.get("errNum").equals("0")) {
                            JSONObject retData = jsonObject.getJSONObject("retData");
                            Log.e("QuanHomeActivity", "retData:" + retData);
                            isFinish = retData.getBoolean("perfectFlag");
                            // A complete profile goes on to verify with the same position.
                            // Otherwise the user is sent to QuanPersonalActivity with the baseId
                            // to fill the profile in.
                            if (isFinish) {
                                verify(userId, position, baseId, name);
                            } else {
                                ToastUtil.showToast(mContext, "请先完善个人信息");
                                Intent intent = new Intent(mContext, QuanPersonalActivity.class);
                                intent.putExtra("baseId", baseId);
                                mContext.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    Log.e("QuanHomeActivity", "e:" + e + "response:" + response);
                    // The flag is reset and the dialog dismissed. No toast is shown.
                    isFinish = false;
                    mProgressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Acts only when the item at position has an empty tag, and position must be a valid index
     * into the list. A stored true under the baseId, written by verifyCode after a passed check,
     * or verifyType "1" opens the quiz directly. "2" asks for an invite code first, "3" asks the
     * server with a null code, and any other type does nothing. Example: verifyType "3" with no
     * stored flag calls verifyCode(userId, baseId, null, name, status).
     */
    public void verify(String userId, int position, String baseId, String name) {
        if (TextUtils.isEmpty(mQuestionBeans.get(position).getTag())) {

            String verifyType = mQuestionBeans.get(position).getVerifyType();
            Boolean isVerify = SharedPreferenceUtils.getBoolean(mContext, baseId, false);
            if (isVerify || verifyType.equals("1")) {
                this.toQuanStartActivity(baseId, name, mQuestionBeans.get(position).getStatus());
            } else if (verifyType.equals("2")) {
                inputVerifyCode(userId, baseId, name, mQuestionBeans.get(position).getStatus());
            } else if (verifyType.equals("3")) {
                verifyCode(userId, baseId, null,name,mQuestionBeans.get(position).getStatus());
            }
        }
    }

    /**
     * 驗證碼
     *
     * @param baseId
     * @param verifyCode
     * @param name
     */
    private void verifyCode(String userId, final String baseId, String verifyCode, final String name, final String state) {
        mProgressDialog.show();
        serverDao.verifyQuan(userId, baseId, verifyCode, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                mProgressDialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s.toString());
                    // getString turns a numeric errNum into text, so unlike the check in
                    // isFinishUserInfo this matches 0 sent either as a number or as a string.
                    if (jsonObject.getString("errNum").equals("0")) {
                        JSONObject retData = jsonObject.getJSONObject("retData");
                        boolean canAnswer = retData.getBoolean("canAnswer");
                        if (canAnswer) {
                            ToastUtil.showToast(mContext, "验证通过。");
                            toQuanStartActivity(baseId, name, state);
                            // The pass is stored under the baseId key, so a later verify for the
                            // same item opens the quiz without asking again.
                            SharedPreferenceUtils.putBoolean(mContext, baseId, true);
                        } else {
                            ToastUtil.showToast(mContext, "验证未通过，您不能参加此答题活动。");

                        }
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Hands the item's name, baseId and status to QuanStartActivity as the extras "name", "baseId"
     * and "state".
     */
    public void toQuanStartActivity(String baseId, String name, String state) {

        Intent intent = new Intent(mContext, QuanStartActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("baseId", baseId);
        intent.putExtra("state", state);
        mContext.startActivity(intent);
    }


    /**
     * 输入验证码
     *
     * @param baseId
     * @param name
     */
    public void inputVerifyCode(final String userId, final String baseId, final String name, final String state) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Back presses and outside taps do not close the prompt. The close icon and a confirmed
        // code are the only ways out.
        builder.setCancelable(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_quan_verify_code_input, null);
        final EditText inputEt = (EditText) view.findViewById(R.id.quan_verify_et);
        ImageView closeIv = (ImageView) view.findViewById(R.id.close_iv);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        View rootView = view.findViewById(R.id.item_quan_verify_code_root_ll);
        builder.setView(view);
        final Dialog dialog = builder.create();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verifyCode = inputEt.getText().toString();
                // An empty code keeps the dialog open with a toast. A non-empty one closes it and
                // is sent to the server by verifyCode.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtil.showToast(mContext, "请输入邀请码");
                } else {
                    dialog.dismiss();
                    verifyCode(userId, baseId, verifyCode, name,state);
                }
            }
        });
        dialog.show();
        // mContext must be an Activity here, or the cast throws ClassCastException. The width is
        // set after show() to 80% of the display width: on a screen 1080 pixels wide the dialog
        // becomes 864 pixels wide.
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        params.width = (int) (display.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 获取全部问题
     */
    public void getAllList(String classify, String search, String keywordId, String pageSize, int pageNo) {
        mProgressDialog.show();
        // The page number is sent as text and comes before pageSize in this call, which is the
        // reverse of this method's own parameter order.
        serverDao.getQuanAllList(classify, search, keywordId, "" + pageNo, pageSize, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                mProgressDialog.dismiss();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s.toString());
                    // Any errNum other than the string "0" is reported through loadFailed.
                    if (jsonObject.get("errNum").equals("0")) {
                        Gson gson = new Gson();
                        List<QuanHomeBean.RetDataBean> allList = gson.fromJson(jsonObject.getString("retData"), new TypeToken<List<QuanHomeBean.RetDataBean>>() {
                        }.getType());
                        mLoadData.loadData(allList);
                    } else {
                        mLoadData.loadFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                mProgressDialog.dismiss();
                mLoadData.loadFailed();
            }
        });
    }
}
