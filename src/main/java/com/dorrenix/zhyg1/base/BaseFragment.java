/*
 * Gives each tab page a server accessor and a progress dialog, created in onCreateView just before
 * the subclass builds its view through initView. initData runs later, from onActivityCreated, once
 * the host activity exists. The user is read through BaseActivity.readUser, so login is judged the
 * same way as in the activities.
 */
package com.dorrenix.zhyg1.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrenix.zhyg1.callback.ServerDaoImpl;
import com.dorrenix.zhyg1.model.UserModel;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.library.okgo.view.CustomProgress;

/**
 * Base of the tab pages: builds the view through initView, then loads through initData.
 */
public abstract class BaseFragment extends Fragment {

    protected ServerDaoImpl serverDao;
    protected CustomProgress progressDialog;

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created anew on each onCreateView, so a page whose view is rebuilt gets a new accessor
        // and dialog.
        serverDao = new ServerDaoImpl(getActivity());
        progressDialog = new CustomProgress(getActivity());
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initView has returned, so the views it built are in place when data loads.
        initData();
    }

    @Override
    public void onDestroyView() {
        // progressDialog is set in onCreateView, which always precedes this call; dismissing it
        // keeps the dialog from outliving the view.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    public UserModel getUser(Context context) {
        return BaseActivity.readUser(context);
    }

    public boolean isLogin(Context context) {
        return BaseActivity.readUser(context) != null;
    }

    public void showToast(String message) {
        ToastUtil.showToast(getActivity(), message);
    }
}
