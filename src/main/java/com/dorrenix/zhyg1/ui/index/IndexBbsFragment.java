/*
 * Shows a two-column grid of forum posts for one category id, the "ncid" argument given to
 * newInstance. initData reads that id, sends the first "get" request, registers on EventBus, sets
 * up the RecyclerView and opens a post's details on tap. getBbs asks serverDao for posts and, on
 * success, re-parses the reply and replaces the shared mData list that the adapter shows. The tag
 * decides the outcome: "get" replaces only on a non-empty reply, and "refresh" compares first ids
 * to detect unchanged data. The refresh text and EventRefreshMyForumBean events both call getBbs.
 * onDestroyView unbinds the views and leaves the bus.
 */
package com.dorrenix.zhyg1.ui.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseFragment;
import com.dorrenix.zhyg1.bean.BbsBean;
import com.dorrenix.zhyg1.bean.EventIndexBbsBean;
import com.dorrenix.zhyg1.bean.EventRefreshMyForumBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.model.UserModel;
import com.dorrenix.zhyg1.ui.adapter.IndexAdapter;
import com.dorrenix.zhyg1.ui.life.minsheng.ArticleDetailsActivity;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.dorrenix.zhyg1.view.ScrollLinearLayoutManager;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexBbsFragment extends BaseFragment {

    /**
     * Set by the view binder and nulled in onDestroyView; the success callback checks it to know
     * whether a view still exists.
     */
    @Bind(R.id.index_bbs_rv)
    RecyclerView mIndexBbsRv;
    @Bind(R.id.refresh_tv)
    TextView mRefreshTv;
    /**
     * Created in initView; initData uses it without a null check, so it relies on initView having
     * run first.
     */
    private IndexAdapter mIndexAdapter;
    /**
     * Each accepted reply clears and refills this same list before passing it to setNewData. Its
     * first element is what a "refresh" compares against.
     */
    private List<BbsBean.ArtListBean> mData = new ArrayList<>();

    /**
     * The category from the "ncid" argument. "全部" selects the object-shaped reply and is sent to
     * the server as an empty string.
     */
    private String id;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_index_bbs, container, false);
        ButterKnife.bind(this, inflate);
        mIndexAdapter = new IndexAdapter(R.layout.item_index_rv);
        return inflate;
    }

    /**
     * The id goes into the arguments Bundle, which the framework restores when it re-creates the
     * fragment.
     */
    public static IndexBbsFragment newInstance(String ncid) {

        Bundle args = new Bundle();
        IndexBbsFragment indexBbsFragment = new IndexBbsFragment();
        args.putString("ncid", ncid);
        indexBbsFragment.setArguments(args);
        return indexBbsFragment;
    }

    @Override
    protected void initData() {
        // Requires the fragment to be created through newInstance, which sets the arguments.
        id = getArguments().getString("ncid");
        // The first load uses "get", so an empty reply leaves the list as it is and only shows the
        // no-data toast.
        getBbs("get",id);
        EventBus.getDefault().register(this);

        final ScrollLinearLayoutManager scrollLinearLayoutManager = new ScrollLinearLayoutManager(getContext());
        if (null != mIndexBbsRv) {
            // Two columns. Focus and nested scrolling are turned off so the grid does not take
            // them from its surroundings.
            mIndexBbsRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mIndexBbsRv.setLayoutFrozen(true);
            mIndexBbsRv.setFocusable(false);
            mIndexBbsRv.setNestedScrollingEnabled(false);
            mIndexBbsRv.setAdapter(mIndexAdapter);
        }
        mIndexAdapter.setRecycleItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes the adapter's data, which is mData, so the item opened matches
                // what is displayed. The user's own post opens in owner mode ("my").
                BbsBean.ArtListBean post = mIndexAdapter.getData().get(position);
                UserModel user = getUser(getActivity());
                boolean own = user != null && user.id.equals(post.getUserId());
                // Posts by other users pass the fragment's category id instead of "my".
                ArticleDetailsActivity.startActivity(getActivity(), post.getId(), own ? "my" : id);
            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view returned by BaseFragment.onCreateView.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a network callback arriving after this finds mIndexBbsRv null
        // and shows nothing.
        ButterKnife.unbind(this);
        // Pairs with the register call in initData. Without it, the bus would keep calling onEvent
        // on a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    /** A post deleted or re-edited by its owner shows at once. */
    @Subscribe
    public void onEvent(EventRefreshMyForumBean event) {
        if (event.isRefresh()) {
            // Reloads with "get". An empty reply keeps the current list and toasts only if the
            // list was already empty.
            getBbs("get", id);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Tag "get" fills the list when the reply has posts. Tag "refresh" replaces it unless nothing
     * changed. Any other tag parses the reply but changes nothing on screen.
     */
    public void getBbs(final String tag, final String id) {
        // The dialog is shown only when it is not already showing, so overlapping requests share
        // one dialog and the first reply dismisses it.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            Log.e("IndexBbsFragment", "progressDialog.isShowing():" + progressDialog.isShowing());
        }

        // With no logged-in user, the user id is sent as an empty string.
        serverDao.getBbs(getUser(getActivity()) == null ? "" : getUser(getActivity()).id
                , "1", "4", id.equals("全部") ? "" : id, "", new JsonCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
//                回调 bbs数据加载完成
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                // Posted on every successful reply, before the view check and even for an empty
                // payload, so listeners learn the load finished. onError posts nothing.
                EventBus.getDefault().post(new EventIndexBbsBean(true));
                // The user left the screen before the reply: there is no view to show it in.
                if (mIndexBbsRv == null) {
                    return;
                }
                BbsBean bbsBean;
                Gson gson = new Gson();
                // retData arrives untyped, so it is written back to JSON and parsed into the typed
                // beans. For "全部" the payload is an object holding an article list; for any other
                // id it is a bare list.
                String strBbs = gson.toJson(objectBaseResponse.retData);
                Log.e("tag_f",""+objectBaseResponse.retData);
                if (id.equals("全部")) {
                    // A null payload reads as a BbsBean without articles.
                    bbsBean = gson.fromJson(strBbs, BbsBean.class);
                    if (bbsBean == null) {
                        bbsBean = new BbsBean();
                    }
                    // isEmpty keeps a null tag from reaching equals.
                    if (!TextUtils.isEmpty(tag) && tag.equals("get")) {
                        if (bbsBean.getArtList() != null && bbsBean.getArtList().size() > 0) {
                            mData.clear();
                            mData.addAll(bbsBean.getArtList());
                            mIndexAdapter.setNewData(mData);
                            mIndexAdapter.notifyDataSetChanged();
                        }
                        // The toast appears only when nothing was loaded before and this reply
                        // also had no posts.
                        if (mData.size() <= 0) {
                            ToastUtil.showToast(getActivity(), getString(R.string.no_data));
                        }
                    } else if (!TextUtils.isEmpty(tag) && tag.equals("refresh")) {
                        // Only the first posts are compared. For example, if the list starts with
                        // post id A and the reply also starts with A, only the up-to-date toast is
                        // shown; if the reply starts with B, the whole list is replaced.
                        if (bbsBean.getArtList() != null && bbsBean.getArtList().size() > 0 && mData.size() > 0
                                && mData.get(0).getId().equals(bbsBean.getArtList().get(0).getId())) {
                            ToastUtil.showToast(getActivity(), "已经是最新数据了");
                        } else {
                            // Reached also when getArtList() is null, which leaves the list empty.
                            mData.clear();
                            if (bbsBean.getArtList() != null) {
                                mData.addAll(bbsBean.getArtList());
                            }
                            mIndexAdapter.setNewData(mData);
                            mIndexAdapter.notifyDataSetChanged();
                            mIndexBbsRv.setAdapter(mIndexAdapter);
                        }
                    }
                } else {
                    // The anonymous TypeToken subclass keeps the generic List<BbsBean.ArtListBean>
                    // type at runtime, so Gson builds ArtListBean elements.
                    Type type = new TypeToken<List<BbsBean.ArtListBean>>() {
                    }.getType();
                    // May be null for a null or "null" payload, which the refresh path shows as an
                    // empty list.
                    List<BbsBean.ArtListBean> artListBean = gson.fromJson(strBbs, type);
                    if (!TextUtils.isEmpty(tag) && tag.equals("get")) {
                        if (artListBean != null && artListBean.size() > 0) {
                            mData.clear();
                            mData.addAll(artListBean);
                            mIndexAdapter.setNewData(mData);
                            mIndexAdapter.notifyDataSetChanged();
                        }
                        if (mData.size() <= 0) {
                            ToastUtil.showToast(getActivity(), getString(R.string.no_data));
                        }
                    } else if (!TextUtils.isEmpty(tag) && tag.equals("refresh")) {
                        Log.e("IndexBbsFragment", tag);
                        Log.e("IndexBbsFragment", "artListBean.size():" + (artListBean == null ? 0 : artListBean.size()));
                        // The same first-id check as the object form, applied to the bare list.
                        if (artListBean != null && artListBean.size() > 0 && mData.size() > 0
                                && mData.get(0).getId().equals(artListBean.get(0).getId())) {
                            ToastUtil.showToast(getActivity(), "已经是最新数据了");
                        } else {
                            mData.clear();
                            if (artListBean != null) {
                                mData.addAll(artListBean);
                            }
                            mIndexAdapter.setNewData(mData);
                            mIndexAdapter.notifyDataSetChanged();
                            mIndexBbsRv.setAdapter(mIndexAdapter);
                        }
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Only closes the dialog. mData and the grid keep what they showed before.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Reached through the binder's debounced listener. The refresh text requests with "refresh"
     * and the current category id.
     */
    @OnClick({R.id.refresh_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_tv:
                getBbs("refresh", id);
                break;
        }
    }
}
