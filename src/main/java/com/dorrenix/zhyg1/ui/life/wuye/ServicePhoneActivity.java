/*
 * Lists service phone contacts and opens a detail dialog for the tapped one. onCreate binds the
 * views, creates the adapter with an item click listener, attaches it to a vertical RecyclerView
 * and then calls getPhone. getPhone shows a progress dialog and requests the data; on a response
 * whose errNum is "0", the retData array is parsed with Gson into mPhoneList and handed to the
 * adapter. mPhoneList is shared by that callback and the click listener, which reads entries by
 * row position.
 */
package com.dorrenix.zhyg1.ui.life.wuye;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.ServicePhoneBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.PhoneDialogActivity;
import com.dorrenix.zhyg1.ui.adapter.ServicePhoneAdapter;
import com.library.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePhoneActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.phone_rv)
    RecyclerView mPhoneRv;

    private ServicePhoneAdapter mPhoneAdapter;
    /**
     * Stays null until a successful response; it is the same list given to the adapter, so a row's
     * position is also its index here.
     */
    private List<ServicePhoneBean.RetDataBean> mPhoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_phone);
        ButterKnife.bind(this);
        initToolBar(mToolbar, mTvTitle, true, "服务电话", R.mipmap.iv_back);
        mPhoneAdapter = new ServicePhoneAdapter(R.layout.item_service_phone, new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(ServicePhoneActivity.this, PhoneDialogActivity.class);
                intent.putExtra("type","3");
                // Reading mPhoneList by position relies on the adapter showing only this list,
                // which it receives in setNewData; before any data arrives there are no rows to
                // tap.
                intent.putExtra("remark",mPhoneList.get(position).getRemarks());
                intent.putExtra("contact",mPhoneList.get(position).getContact());
                intent.putExtra("photo",mPhoneList.get(position).getPhoto());
                intent.putExtra("work_end",mPhoneList.get(position).getWork_end());
                intent.putExtra("work_start",mPhoneList.get(position).getWork_start());
                startActivity(intent);
            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });

        // LinearLayoutManager defaults to a vertical list.
        mPhoneRv.setLayoutManager(new LinearLayoutManager(this));
        mPhoneRv.setAdapter(mPhoneAdapter);
        // Requested after the adapter is attached, so setNewData in the callback updates a
        // RecyclerView that is already showing it.
        getPhone();
    }

    /**
     * 获取服务电话
     */
    private void getPhone() {
        // Shown here and dismissed in onSuccess or in onError.
        progressDialog.show();
        serverDao.getServicePhone(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("ServicePhoneActivity", "json" + s.toString());
                // Dismissing before parsing means a JSONException below still leaves the dialog
                // closed.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    // errNum is compared as a string; any other value leaves mPhoneList and the
                    // adapter unchanged, and a missing key throws a JSONException that is caught
                    // below.
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();
                        // The TypeToken subclass keeps the List element type, which Gson needs in
                        // order to build RetDataBean objects from the array.
                        mPhoneList=gson.fromJson(jsonObject.getJSONArray("retData").toString(), new TypeToken<List<ServicePhoneBean.RetDataBean>>() {
                        }.getType());
                        mPhoneAdapter.setNewData(mPhoneList);
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, so the list keeps whatever it showed
                    // before, empty on first load.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Closes the dialog opened in getPhone; no data is set, so the list stays as it
                // was.
                progressDialog.dismiss();
            }
        });
    }
}
