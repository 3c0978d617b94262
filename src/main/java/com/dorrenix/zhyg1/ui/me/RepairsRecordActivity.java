/*
 * Shows the repair records of the logged-in user: one request in onCreate fills a RecyclerView
 * whose rows show the type, status, content and date of each RepairsBean. No refresh or paging is
 * done, so the list reflects the moment the screen opened.
 */
package com.dorrenix.zhyg1.ui.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.RepairsBean;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 服务记录: the logged-in user's repair requests, newest first.
 */
public class RepairsRecordActivity extends BaseActivity {

    /**
     * Created in onCreate before the request is sent, so the callback always has it to fill.
     */
    private BaseQuickAdapter<RepairsBean, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs_record);
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true, "服务记录", R.mipmap.iv_back);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<RepairsBean, BaseViewHolder>(R.layout.item_repairs_record) {
            @Override
            protected void convert(BaseViewHolder helper, RepairsBean item) {
                // "1".equals(...) also copes with a null type; any value other than "1", null
                // included, is labelled 上门服务.
                helper.setText(R.id.repairs_type_tv, "1".equals(item.type) ? "网上报修" : "上门服务")
                        .setText(R.id.repairs_status_tv, item.status)
                        .setText(R.id.repairs_content_tv, item.content)
                        .setText(R.id.repairs_date_tv, item.createDate);
            }
        };
        recyclerView.setAdapter(mAdapter);

        // getUser(this) is dereferenced directly, so this screen expects a stored user.
        serverDao.getRepairsList(getUser(this).id, new JsonCallback<BaseResponse<List<RepairsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RepairsBean>> listBaseResponse, Call call, Response response) {
                // A null or empty result shows the server's message, and setNewData still runs, so
                // the list ends up empty.
                if (listBaseResponse.retData == null || listBaseResponse.retData.size() == 0) {
                    showToast(listBaseResponse.message);
                }
                mAdapter.setNewData(listBaseResponse.retData);
            }
        });
    }
}
