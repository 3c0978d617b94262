/*
 * Gives every screen a server accessor, a progress dialog and the stored user's id, all set up in
 * onCreate, so a subclass can use them once its own onCreate has called super. The logged-in user
 * is read from two preferences together, a Gson JSON copy and a login flag, and counts as present
 * only when both are set. Each screen registers with ActivityCollector on create and unregisters
 * on destroy, which lets finishAllActivity reach every live screen. setContentView also binds
 * ButterKnife, so bound fields are usable only after a subclass sets its layout.
 */
package com.dorrenix.zhyg1.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dorrenix.zhyg1.cache.CommonFunction;
import com.dorrenix.zhyg1.callback.ServerDaoImpl;
import com.dorrenix.zhyg1.constants.SharedPreferenceUtils;
import com.dorrenix.zhyg1.model.UserModel;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.google.gson.Gson;
import com.library.okgo.view.CustomProgress;

import butterknife.ButterKnife;

/**
 * Base of every screen: the server access, the progress dialog, the stored user and the toolbar.
 */
public class BaseActivity extends AppCompatActivity {

    /** Preference key of the stored user, as Gson JSON. */
    private static final String KEY_USER = "user";
    /** Preference key of the login state; every logout clears it. */
    private static final String KEY_IS_LOGIN = "is_login";

    protected Context mContext;
    protected ServerDaoImpl serverDao;
    protected CustomProgress progressDialog;
    /**
     * Empty string, not null, when no one is logged in; it is fixed in onCreate, and a later login
     * or logout does not update it.
     */
    protected String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        serverDao = new ServerDaoImpl(this);
        progressDialog = new CustomProgress(this);
        // Paired with removeActivity in onDestroy, so finishAllActivity can close this screen
        // while it lives.
        ActivityCollector.addActivity(this);
        UserModel user = getUser(this);
        userId = user == null ? "" : user.id;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation fills each subclass's bound view fields as soon as its
        // layout is set; they are still null before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed makes Android report a leaked
        // window, so it is dismissed before super.onDestroy.
        dismissDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    public UserModel getUser(Context context) {
        return readUser(context);
    }

    public boolean isLogin(Context context) {
        return readUser(context) != null;
    }

    /**
     * Writes only the JSON; readUser still returns null until saveLoginStatus(context, true) is
     * also called.
     */
    public void saveUser(Context context, String userJson) {
        CommonFunction.saveData(context, KEY_USER, userJson);
    }

    /**
     * Passing false makes readUser return null even though the JSON stays stored.
     */
    public void saveLoginStatus(Context context, boolean login) {
        SharedPreferenceUtils.putBoolean(context, KEY_IS_LOGIN, login);
    }

    /** The stored user while logged in, else null. */
    static UserModel readUser(Context context) {
        String json = CommonFunction.getData(context, KEY_USER);
        // E.g. JSON stored but flag false, as after a logout, gives null; flag true with no JSON
        // also gives null.
        if (TextUtils.isEmpty(json) || !SharedPreferenceUtils.getBoolean(context, KEY_IS_LOGIN, false)) {
            return null;
        }
        // Gson fills UserModel by field name; text that is not valid JSON makes fromJson throw
        // JsonSyntaxException here.
        return new Gson().fromJson(json, UserModel.class);
    }

    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    public void initToolBar(Toolbar toolbar, TextView titleView, boolean showBack, String title, int navIconRes) {
        // Clearing the built-in title leaves only the custom titleView's text on the bar.
        toolbar.setTitle("");
        titleView.setText(title);
        setSupportActionBar(toolbar);
        if (showBack && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Set after setDisplayHomeAsUpEnabled so the given icon replaces the default up arrow.
            toolbar.setNavigationIcon(navIconRes);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home; sending it to onBackPressed makes it
        // act like the device back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void dismissDialog() {
        // Does nothing when the dialog is null or already hidden, so repeated calls, as from
        // onDestroy, are harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean hasSdcard() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, which gives false here.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public boolean isGetLocData() {
        // Runtime permissions start at Android 6.0 (M); below it the manifest grant applies, so
        // true is returned without a check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public View findView(int id) {
        return findViewById(id);
    }
}
