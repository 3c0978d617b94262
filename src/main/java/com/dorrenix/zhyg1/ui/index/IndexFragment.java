/*
 * Builds the home screen: a child IndexBbsFragment holding the "全部" forum list, with a
 * RecyclerView of community activities from serverDao.getActivity below it. A swipe refresh
 * reloads both halves, and each activity row opens HuoDongDetailActivity with that activity's id
 * and status. The toolbar actions in onViewClicked open the login or user screen, a QR scan, the
 * activity search or a share sheet. onActivityResult shows a scanned code as a toast.
 */
package com.dorrenix.zhyg1.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseFragment;
import com.dorrenix.zhyg1.bean.IndexActivityBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.IndexActivityAdapter;
import com.dorrenix.zhyg1.ui.life.minsheng.huodong.HuoDongDetailActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.huodong.HuoDongSerarchActivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.dorrenix.zhyg1.ui.user.UserInfoActivity;
import com.dorrenix.zhyg1.util.Share;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.library.okgo.callback.StringCallback;

import butterknife.ButterKnife;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页: the newest forum posts above the community activities.
 */
public class IndexFragment extends BaseFragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    FloatingActionButton fab;
    Toolbar toolbar;
    TextView mIndexAppTitleTv;
    TextView mIndexLoginInfoTv;
    ImageView mIndexQrIv;
    ImageView mIndexSearchIv;
    ImageView mIndexShareIm;
    TextView mLoadTv;

    private IndexActivityAdapter mActivityAdapter;
    private IndexBbsFragment mBbsFragment;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        ButterKnife.bind(this, view);
        // The child fragment manager ties the forum list to this fragment's lifecycle. The
        // instance is kept in a field so pull-to-refresh can call its getBbs.
        mBbsFragment = IndexBbsFragment.newInstance("全部");
        getChildFragmentManager().beginTransaction().replace(R.id.index_bbs_container, mBbsFragment).commit();
        mActivityAdapter = new IndexActivityAdapter(R.layout.item_index_activity);
        mActivityAdapter.setRecycleItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes getData(), so it must be the data position the adapter
                // reports.
                IndexActivityBean.RetDataBean item = mActivityAdapter.getData().get(position);
                Intent intent = new Intent(getContext(), HuoDongDetailActivity.class);
                intent.putExtra("activityId", item.getId());
                intent.putExtra("state", item.getStatus());
                startActivity(intent);
            }

            @Override
            public void onCustomClick(View view, int position) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list sits inside the NestedScrollView index_scroll, so the outer view does all the
        // scrolling. For the same reason the fab scrolls that outer view, not the list, back to
        // the top.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mActivityAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both loads start together. Only getActivities's callbacks stop the refresh
                // spinner in this class.
                mBbsFragment.getBbs("get", "全部");
                getActivities();
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NestedScrollView) getView().findViewById(R.id.index_scroll)).smoothScrollTo(0, 0);
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        getActivities();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is set on every resume, so the label follows a login or logout made on another
        // screen.
        mIndexLoginInfoTv.setText(isLogin(getContext()) ? "我的" : "登录");
    }

    private void getActivities() {
        mLoadTv.setText("加载中...");
        // A guest sends an empty user id.
        String userId = getUser(getContext()) == null ? "" : getUser(getContext()).id;
        serverDao.getActivity(userId, "", "", "", "", "1", "", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The spinner is stopped whether or not the reply has data, because the same path
                // serves the first load and each refresh.
                refreshLayout.setRefreshing(false);
                IndexActivityBean bean = new Gson().fromJson(s, IndexActivityBean.class);
                // A reply without retData keeps the current rows, so the label below then
                // describes the old list.
                if (bean.getRetData() != null) {
                    mActivityAdapter.setNewData(bean.getRetData());
                }
                mLoadTv.setText(mActivityAdapter.getData().isEmpty() ? "暂无活动" : "社区活动");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.setRefreshing(false);
                // A failed request keeps whatever rows are shown and only changes the label.
                mLoadTv.setText(getString(R.string.network_error));
            }
        });
    }

    /**
     * Handles taps on the toolbar views by id. Ids not listed here are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.index_login_info_tv:
                if (isLogin(getContext())) {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));
                } else {
                    LoginActivity.startActivity(getContext());
                }
                break;
            case R.id.index_qr_iv:
                // forSupportFragment sends the scan result back to this fragment's
                // onActivityResult, not to the host activity's.
                IntentIntegrator.forSupportFragment(this).setPrompt("请对准二维码").initiateScan();
                break;
            case R.id.index_search_iv:
                startActivity(new Intent(getContext(), HuoDongSerarchActivity.class));
                break;
            case R.id.index_share_im:
                // The share carries no page link or id, only the app name, a fixed description and
                // the launcher icon.
                new Share(getActivity())
                        .setTitle(getString(R.string.app_name))
                        .setDescription("社区帖子、活动与服务，尽在" + getString(R.string.app_name))
                        .setIconId(R.mipmap.ic_launcher)
                        .setShareHtml("")
                        .setId("")
                        .share();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that are not the scanner's, and a
        // cancelled scan has null contents. Both cases go to the superclass.
        if (result != null && result.getContents() != null) {
            ToastUtil.showToast(getContext(), result.getContents());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
