/*
 * Runs the form for creating or editing a community activity: title, type, keywords, contact,
 * deadline, target and upper head counts, up to three photos and an introduction. Setup runs as a
 * chain: getTypes loads the type list, its success calls getKeywords, and that success calls
 * getEditActivityData only when the launching intent has an activityId. Editing therefore always
 * has both lookup lists ready before stored values are mapped back to labels. Photos arrive
 * through camera or gallery, are cropped, and then join picData (what the grid shows) and picFiles
 * (new local files), while server URLs for an edited activity sit in mImgUrlList. Save and publish
 * post everything through serverDao.commitActivity, and preview hands the same data to
 * HuoDongDetailActivity.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.ActivityEditBean;
import com.dorrenix.zhyg1.bean.ActivityTypeBean;
import com.dorrenix.zhyg1.bean.EventDelAtyPicBean;
import com.dorrenix.zhyg1.bean.EventRefreshBean;
import com.dorrenix.zhyg1.ui.adapter.HuoDongKeywordAdapter;
import com.dorrenix.zhyg1.ui.adapter.SendMessageAdapter;
import com.dorrenix.zhyg1.util.ScreenUtils;
import com.dorrenix.zhyg1.util.StringUtils;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.dorrenix.zhyg1.util.Utils;
import com.dorrenix.zhyg1.view.ContainsEmojiEditText;
import com.dorrenix.zhyg1.view.MyGridView;
import com.dorrenix.zhyg1.view.ScrollEditText;
import com.library.okgo.callback.StringCallback;
import com.library.okgo.utils.photo.PhotoUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HuodongEditActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.huodong_title_tv)
    ContainsEmojiEditText mHuodongTitleEt;
    @Bind(R.id.huodong_type_tv)
    TextView mHuodongTypeTv;
    @Bind(R.id.select_type_tv)
    TextView mSelectTypeTv;
    @Bind(R.id.huodong_keyword_tv)
    EditText mHuodongKeywordTv;
    @Bind(R.id.select_keyword_tv)
    TextView mSelectKeywordTv;
    @Bind(R.id.huodong_contact_tv)
    EditText mHuodongContactTv;
    @Bind(R.id.huodong_deadline_tv)
    TextView mHuodongDeadlineTv;
    @Bind(R.id.huodong_target_num_tv)
    EditText mHuodongTargetNumTv;
    @Bind(R.id.huodong_online_num_tv)
    EditText mHuodongOnlineNumTv;
    @Bind(R.id.huodong_pic_gv)
    MyGridView mHuodongPicGv;
    @Bind(R.id.huodong_info_et)
    ScrollEditText mHuodongInfoEt;
    @Bind(R.id.huodong_info_text_num_tv)
    TextView mHuodongInfoTextNumTv;
    @Bind(R.id.huodong_accept_protocol_cb)
    CheckBox mHuodongAcceptProtocolCb;
    @Bind(R.id.preview_tv)
    TextView mPreviewTv;
    @Bind(R.id.save_tv)
    TextView mSaveTv;
    @Bind(R.id.send_tv)
    TextView mSendTv;
    @Bind(R.id.protocol_tv)
    TextView mProtocolTv;
    @Bind(R.id.huodong_type)
    TextView mHuodongType;
    @Bind(R.id.huodong_keyword)
    TextView mHuodongKeyword;
    @Bind(R.id.huodong_contact)
    TextView mHuodongContact;
    @Bind(R.id.huodong_deadline)
    TextView mHuodongDeadline;
    /**
     * Shows picData in the grid; the grid's last position is treated as the add-photo cell.
     */
    private SendMessageAdapter picAdapter;
    private List<String> keywords = new ArrayList<>();
    private boolean mSelectKeyword = false;
    private PopupWindow keywordPop;
    /**
     * Type entries parsed from the server, in the same order as mTypes, so a picker index maps
     * straight to an entry here.
     */
    private List<ActivityTypeBean.RetDataBean> typeBeen = new ArrayList<>();
    /**
     * Request codes told apart in onActivityResult; permission results use their own codes below,
     * so the shared numbers do not collide.
     */
    private static final int CODE_GALLERY_REQUEST = 1;  //相册图片
    private static final int CODE_CAMERA_REQUEST = 2;  //相机
    private static final int CODE_RESULT_REQUEST = 3; //请求裁切
    private static final int CODE_PREVIEW_REQUEST = 4; //从预览返回
    /**
     * Fixed path that the camera writes to, overwritten on every capture.
     */
    private File fileUri = null; //拍照原图
    /**
     * Replaced with a new timestamped file on every successful activity result.
     */
    private File fileCropUri = null; //裁切后的图
    /**
     * Camera output URI; it must survive until the camera result arrives, because the crop step
     * reads it.
     */
    private Uri imageUri = null;
    private Uri cropImageUri = null;
    /**
     * 相机权限
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    /**
     * 内存权限
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;

    /**
     * 弹窗父控件
     */
    private View mParent;
    /**
     * The photo source popup; onClick closes it before starting camera or gallery.
     */
    private PopupWindow mPicPop;
    /**
     * Width and height in pixels requested from the crop step.
     */
    private static final int output_X = 480;
    private static final int output_Y = 480;
    /**
     * Display strings for the grid, mixing local crop file paths and existing server URLs; its
     * size decides whether the add cell shows.
     */
    private List<String> picData = new ArrayList<>();
    /**
     * 图片数据
     */
    private ArrayList<File> picFiles = new ArrayList<>();
    private OptionsPickerView typePickView;
    private TimePickerView mTimePickerView;
    /**
     * Null until the types request succeeds, so taps on the type field before then do nothing.
     */
    private List<String> mTypes;
    /**
     * Server value of the chosen type, sent as the type parameter; it stays empty until a type is
     * picked or loaded for editing.
     */
    private String mTypeValue = "";
    /**
     * Keyword entries from the server; index i lines up with mKeywords and with the keyword
     * adapter's positions.
     */
    private List<ActivityTypeBean.RetDataBean> mKeywordBeen;
    private List<String> mKeywords;
    /**
     * Labels of the chosen keywords, kept parallel to mSelectKeywordsValue, which holds their
     * server values.
     */
    private ArrayList<String> mSelectKeywords = new ArrayList<>();
    private ArrayList<String> mSelectKeywordsValue = new ArrayList<>();
    /**
     * Empty for a new activity; filled from the intent in getKeywords and passed on save, publish
     * and preview.
     */
    private String mActivityId = "";
    private int mTargetNum;
    /**
     * Image list checked by the preview's "at least one picture" rule; holds edited URLs plus
     * local file paths.
     */
    private ArrayList<String> mImgString = new ArrayList<>();
    /**
     * Last comma-joined URL string made by delImgUrl, or the raw stored value after loading an
     * edit.
     */
    private String imgUrl = "";
    /**
     * Server URLs of existing images still kept; entries are removed in del() by position.
     */
    private List<String> mImgUrlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_edit);
        // The window's own decor view, used only as the anchor view for showAtLocation of both
        // popups.
        mParent = getWindow().getDecorView();
        ButterKnife.bind(this);
        initToolBar(mToolbar, mTvTitle, true, getString(R.string.shequ_huodong),
                R.mipmap.iv_back);
        // Registered so del() receives picture-delete events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        picAdapter = new SendMessageAdapter(picData, this);
        mHuodongPicGv.setAdapter(picAdapter);
        // Only the last cell opens the photo dialog, and only while fewer than three pictures
        // exist, so a fourth picture cannot be added.
        mHuodongPicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //最多三张图片
                if (picData.size() < 3 && position == picAdapter.getCount() - 1) {
                    //弹窗
                    showPhotoDialog();
                }

            }
        });
        // Only logs here; the activity's lists change in del() when an EventDelAtyPicBean arrives.
        picAdapter.setDelClick(new SendMessageAdapter.DelClick() {
            @Override
            public void onDel(View view, int pos) {
                Log.e("HuodongEditActivity", "pos:" + pos);
            }
        });

        // Starts the type, then keyword, then edit-data chain; dealEdit only attaches text
        // watchers and needs no server data.
        getTypes();
        dealEdit();
    }

    @OnClick({R.id.huodong_type_tv, R.id.select_type_tv, R.id.huodong_keyword_tv,
            R.id.select_keyword_tv, R.id.huodong_deadline_tv, R.id.preview_tv,
            R.id.save_tv, R.id.send_tv, R.id.protocol_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_tv:
                commitActivityInfo("save");
                break;
            case R.id.send_tv:

                // Publishing needs the protocol box checked; commitActivityInfo checks it again,
                // so saving needs it too.
                if (mHuodongAcceptProtocolCb.isChecked()) {
                    commitActivityInfo("publish");

                } else {
                    ToastUtil.showToast(this, "请阅读协议");
                }
                break;
            case R.id.huodong_type_tv:
            case R.id.select_type_tv:
                // Lists stay null until their request succeeds, and the picker needs data to show.
                if (mTypes != null) {
                    setActivityType(mTypes);
                }
                break;
            case R.id.huodong_keyword_tv:
            case R.id.select_keyword_tv:
                if (mKeywords != null) {
                    showKeywords(mKeywords);
                }
                break;
            case R.id.huodong_deadline_tv:
                getDeadline();
                break;
            case R.id.protocol_tv:
                startActivity(new Intent(HuodongEditActivity.this, HelpActivity.class));
                break;
            case R.id.preview_tv:
                // Preview validates the form in a fixed order, shows the first failing rule as a
                // toast, and opens the detail screen only when all pass.
                String title = mHuodongTitleEt.getText().toString();
                String type = mHuodongTypeTv.getText().toString();
                String keyword = mSelectKeywordsValue.toString();
                // Turns the list's toString into a compact value string, for example [3, 7]
                // becomes "3,7"; an empty list gives "".
                keyword = keyword.substring(1, keyword.length() - 1).replace(" ", "");
                String contract = mHuodongContactTv.getText().toString();
                // Local counts shadow the field; an empty box counts as 0.
                int mTargetNum = 0;
                if (!TextUtils.isEmpty(mHuodongTargetNumTv.getText().toString())) {
                    mTargetNum = Integer.valueOf(mHuodongTargetNumTv.getText().toString());
                }
                int lineNum = 0;
                if (!TextUtils.isEmpty(mHuodongOnlineNumTv.getText().toString())) {
                    lineNum = Integer.valueOf(mHuodongOnlineNumTv.getText().toString());
                }
                String deadline = mHuodongDeadlineTv.getText().toString();
                String info = mHuodongInfoEt.getText().toString();
                // Rebuilt from the kept URLs and the local files on every preview tap, so the
                // picture rule counts only the pictures still there.
                mImgString.clear();
                mImgString.addAll(mImgUrlList);
                for (File file : picFiles) {
                    mImgString.add(file.toString());
                    Log.e("HuodongEditActivity", "preview pic file" + file.toString());
                }
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast(getApplicationContext(), "活动标题不能为空!");
                } else if (type.equals("请选择活动类型")) {
                    ToastUtil.showToast(getApplicationContext(), "活动类型不能为空!");
                } else if (mHuodongKeywordTv.getText().toString().equals("请选择关键字") ||
                        TextUtils.isEmpty(mHuodongKeywordTv.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "活动关键字不能为空!");
                } else if (TextUtils.isEmpty(contract)) {
                    ToastUtil.showToast(getApplicationContext(), "联系方式不能为空!");
                } else if (TextUtils.isEmpty(deadline)) {
                    ToastUtil.showToast(getApplicationContext(), "结束时间不能为空!");
                } else if (TextUtils.isEmpty(mHuodongTargetNumTv.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "目标人数必须在1-1000范围内!");
                } else if (TextUtils.isEmpty(mHuodongOnlineNumTv.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "上限人数必须在1-1000范围内!");
                } else if (mTargetNum > lineNum) {
                    ToastUtil.showToast(getApplicationContext(), "目标人数不能大于上限人数!");
                } else if (mImgString.size() == 0) {
                    ToastUtil.showToast(getApplicationContext(), "请至少上传一张图片!");
                } else if (TextUtils.isEmpty(info)) {
                    ToastUtil.showToast(getApplicationContext(), "活动介绍不能为空!");
                } else {
                    Intent intent = new Intent(this, HuoDongDetailActivity.class);
                    intent.putExtra("state", "preview");
                    intent.putExtra("title", title);
                    intent.putExtra("type", type);
                    intent.putExtra("typevalue", mTypeValue);
                    intent.putExtra("keywordvalue", keyword);
                    intent.putStringArrayListExtra("keyword", mSelectKeywords);
                    intent.putExtra("contract", contract);
                    intent.putExtra("targetNum", mTargetNum);
                    intent.putExtra("lineNum", lineNum);
                    intent.putExtra("deadline", deadline);
                    intent.putExtra("info", info);
                    // New pictures travel as a list of local paths, while kept server images
                    // travel as the single imgUrl string.
                    ArrayList<String> imgFiles = new ArrayList<>();
                    for (File file : picFiles) {
                        imgFiles.add(file.toString());
                    }
                    intent.putStringArrayListExtra("picfiles", imgFiles);
                    final String imgUrl = delImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        intent.putExtra("imgUrl", imgUrl);
                    }
                    if (!TextUtils.isEmpty(mActivityId)) {
                        intent.putExtra("activityId", mActivityId);
                    }
                    // When the preview returns RESULT_OK, onActivityResult closes this screen with
                    // RESULT_OK as well.
                    startActivityForResult(intent, CODE_PREVIEW_REQUEST);
                }
                break;
        }

    }

    /**
     * The title watcher warns once the text reaches 20 characters without cutting it, and the
     * introduction watcher keeps the character counter current.
     */
    private void dealEdit() {
        mHuodongTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 20) {
                    ToastUtil.showToast(getApplicationContext(), "标题不能超过20个字");
                }
            }
        });
        mHuodongInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500, for example 120 characters give "120/500".
                mHuodongInfoTextNumTv.setText(s.length() + "/500");
            }
        });
    }

    /**
     * Builds a new single-column picker on every call, so it always shows the latest type list.
     */
    private void setActivityType(List<String> type) {
        typePickView = new
                OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3,
                                                View v) {
                        // options1 indexes typeBeen directly because mTypes was filled from
                        // typeBeen in the same order.
                        if (typeBeen != null) {
                            mHuodongTypeTv
                                    .setText(typeBeen.get(options1).getLabel());
                            mTypeValue = typeBeen.get(options1).getValue();
                        }
                        mHuodongTypeTv.setTextColor(getResources()
                                .getColor(R.color.black_333333));
                    }
                }).setTitleText("活动类型").setTitleColor(Color.BLACK)
                .setContentTextSize((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics())) //滚轮文字大小
                .setTitleSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20,
                        getResources().getDisplayMetrics()))//标题文字大小
                .setSubCalSize((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()))//确定和取消文字大小
                .setSubmitColor((int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()))
                .setDividerColor(getResources()
                        .getColor(R.color.gray_line))
                .setBgColor(Color.WHITE)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources()
                        .getColor(R.color.color_gray_999999))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setTextColorCenter(getResources().getColor(R.color.txt_color))
                .isCenterLabel(false) //是否只显示中间选中项的label文字
                .setBackgroundId(0x66000000) //设置外部遮罩颜色(背景灰色）
                .build();
        // Single-level list; the second and third option indexes are not used.
        typePickView.setPicker(type);//一级选择器
        typePickView.show();
    }

    /**
     * Opens a bottom popup with the keywords in a four-column grid; confirm copies the adapter's
     * choices into the two parallel selection lists.
     */
    private void showKeywords(final List<String> keywords) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_huodong_keyword,
                null);
        keywordPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView keywordRv = (RecyclerView) view.findViewById(R.id.keyword_rv);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        TextView confirmTv = (TextView) view.findViewById(R.id.confirm_tv);
        final HuoDongKeywordAdapter adapter = new HuoDongKeywordAdapter(R.layout.item_keyword_rv, keywords);
        keywordRv.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        keywordRv.setAdapter(adapter);
        keywordRv.setNestedScrollingEnabled(false);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keywordPop != null && keywordPop.isShowing()) {
                    keywordPop.dismiss();
                }
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists are cleared first, so confirm replaces the selection instead of
                // adding to it, including values loaded for editing.
                if (mSelectKeywordsValue != null) {
                    mSelectKeywordsValue.clear();
                }
                if (mSelectKeywords != null) {
                    mSelectKeywords.clear();
                }
                // A non-null entry at i means keyword i is selected; its value comes from
                // mKeywordBeen at the same index, which relies on keywords having been built from
                // mKeywordBeen in order.
                for (int i = 0; i < keywords.size(); i++) {
                    if (adapter.getSelectKey().get(i) != null) {
                        mSelectKeywords.add(adapter.getSelectKey().get(i));
                        mSelectKeywordsValue.add(mKeywordBeen.get(i).getValue());
                        Log.e("HuodongEditActivity", "keywords" + mSelectKeywords.toString());
                    }
                }
                // Shows labels without brackets, for example [Sports, Music] becomes "Sports,
                // Music".
                mHuodongKeywordTv.setText(mSelectKeywords.toString().substring(1,
                        mSelectKeywords.toString().length() - 1));
                mHuodongKeywordTv.setTextColor(getResources().getColor(R.color.black_333333));
                keywordPop.dismiss();
            }
        });

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        keywordPop.setFocusable(true);
        keywordPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        keywordPop.setAnimationStyle(R.style.popwin_comment_anim);
        keywordPop.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 拍照弹窗
     */
    public void showPhotoDialog() {
        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.activity_dialog_photo, null);

        TextView tv_take_photo =
                (TextView) inflate.findViewById(R.id.tv_take_photo);
        TextView tv_pick_photo =
                (TextView) inflate.findViewById(R.id.tv_pick_photo);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(this);
        tv_pick_photo.setOnClickListener(this);
        tv_take_photo.setOnClickListener(this);
        mPicPop = new PopupWindow(this);
        mPicPop.setContentView(inflate);
        mPicPop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPicPop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPicPop.setFocusable(true);
        ColorDrawable bgDrawable = new ColorDrawable(0xb0000000);
        mPicPop.setBackgroundDrawable(bgDrawable);
        mPicPop.setAnimationStyle(R.style.popwin_comment_anim);
        mPicPop.showAtLocation(mParent, Gravity.BOTTOM, ScreenUtils.getScreenWidth(this)
                , 0);
        //触摸弹窗内容时关闭弹窗
        inflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mPicPop.dismiss();
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mPicPop != null) {
                    mPicPop.dismiss();
                }
                break;
            case R.id.tv_take_photo:
                if (mPicPop != null) {
                    mPicPop.dismiss();
                }
                //拍照
                autoObtainCameraPermission();

                break;
            case R.id.tv_pick_photo:
                if (mPicPop != null) {
                    mPicPop.dismiss();
                }
                //相册
                autoObtainStoragePermission();

                break;
        }
    }

    /**
     * The camera path needs both CAMERA and READ_EXTERNAL_STORAGE; if either is missing, both are
     * requested in one prompt and nothing is launched on this tap.
     */
    private void autoObtainCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            fileUri =
                    new File(Environment.getExternalStorageDirectory().getPath() + "/" +
                            "photo.jpg");
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(this, "com.dorrenix.zhyg1.provider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                showToast("设备没有SD卡！");
            }
        } else {
            // True only after the user has denied once, so the toast appears on repeat requests.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showToast("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * The gallery only needs read access to storage; with it granted the picker opens at once.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Made before the switch, so every successful result, including preview, gets a new
            // timestamped name such as "<millis>crop_photo.jpg".
            fileCropUri = new File(Environment.getExternalStorageDirectory()
                    .getPath() + "/" + System.currentTimeMillis() + "crop_photo.jpg");
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:
                    // Crops the photo the camera wrote to imageUri into a 480 by 480 file.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 0, 0, output_X, output_Y,
                            CODE_RESULT_REQUEST);
                    Log.e("onActivityResult: ", imageUri.toString());
                    break;
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        try {
                            cropImageUri = Uri.fromFile(fileCropUri);
                            Log.e("HuodongEditActivity", "fileCropUri:" + fileCropUri);
                            Log.e("HuodongEditActivity", "cropImageUri:" + cropImageUri);
                            // Turns the gallery's content URI into a file path, then on API 24 and
                            // up wraps it back into a FileProvider URI so the crop app may read
                            // it.
                            Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                            if (Build.VERSION.SDK_INT >= 24) {
                                newUri = FileProvider.getUriForFile(this,
                                        "com.dorrenix.zhyg1.provider", new File(newUri.getPath()));
                            }

                            Log.e("HuodongEditActivity", "newUri:" + newUri);
                            PhotoUtils.cropImageUri(this, newUri, cropImageUri
                                    , 0, 0, output_X, output_Y, CODE_RESULT_REQUEST);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(getString(R.string.toast_error_photo));
                        }
                    } else {
                        showToast("设备没有SD卡！");
                    }
                    break;
                case CODE_RESULT_REQUEST:
                    // The file added here comes from cropImageUri, not from the returned intent,
                    // which only has to be non-null.
                    if (data != null) {
                        File file = new File(StringUtils.getRealFilePath
                                (this, Uri.parse(cropImageUri.toString())));
                        Log.e("HuodongEditActivity", "file" + file.toString());
                        picData.add(file.toString());
                        picFiles.add(file);
                        // The adapter gets 0 once three pictures exist and 1 otherwise, together
                        // with a refresh.
                        if (picData.size() >= 3) {
                            picAdapter.setGoneAdd(0);
                        } else {
                            picAdapter.setGoneAdd(1);
                        }
                        picAdapter.notifyDataSetChanged();
                    }
                    break;
                case CODE_PREVIEW_REQUEST:
                    // A confirmed preview means the submission happened there, so this form closes
                    // with the same result.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Date-only picker, with year, month and day columns, starting today and bounded below by
     * today's date.
     */
    private void getDeadline() {
        //时间选择器
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance(); //开始日期，即今天
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2100, 12, 31);
        mTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (date != null) {
                    mHuodongDeadlineTv.setText(getTime(date));
                    mHuodongDeadlineTv.setTextColor(getResources()
                            .getColor(R.color.black_333333));
                }
            }
        })
                .setTitleText("截止日期")
                .setDate(calendar)
                .setRangDate(startDate, endCalendar)//起始终止年月日设定
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false) //是否只显示中间选中项的label文字
                .setDividerColor(Color.RED)//设置分割线的颜色
                .build();

        mTimePickerView.show();

    }

    /**
     * Formats as four-digit year, two-digit month and two-digit day separated by dashes, the text
     * placed in the deadline field and sent to the server.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Shows the progress dialog, which getKeywords or getEditActivityData closes at the end of the
     * chain, or the step that fails closes.
     */
    private void getTypes() {
        progressDialog.show();
        serverDao.getActivityType(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("HuodongEditActivity", "json:" + s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // errNum "0" marks success in every response this screen parses.
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();
                        typeBeen = gson.fromJson(jsonObject.getJSONArray("retData").toString(),
                                new TypeToken<List<ActivityTypeBean.RetDataBean>>() {
                                }.getType());
                        mTypes = new ArrayList<>();
                        for (int i = 0; i < typeBeen.size(); i++) {
                            mTypes.add(typeBeen.get(i).getLabel());
                        }

                        // Keywords are requested only after types are parsed, keeping the chain in
                        // order.
                        getKeywords();

                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
            }
        });
    }

    private void getKeywords() {
        serverDao.getActivityKeywords(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("HuodongEditActivity", "json:" + s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();
                        // retData is read as a string and parsed into the same label/value bean
                        // type used for types.
                        mKeywordBeen = gson.fromJson(jsonObject.getString("retData").toString(),
                                new TypeToken<List<ActivityTypeBean.RetDataBean>>() {
                                }.getType());
                        mKeywords = new ArrayList<>();
                        for (int i = 0; i < mKeywordBeen.size(); i++) {
                            mKeywords.add(mKeywordBeen.get(i).getLabel());
                        }
                        // An activityId extra switches to edit mode, which loads the saved
                        // activity before closing the dialog.
                        if (!(TextUtils.isEmpty(getIntent().getStringExtra("activityId")))) {
                            mActivityId = getIntent().getStringExtra("activityId");
                            getEditActivityData();
                        } else {
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
            }
        });
    }

    //保存或发布
    private void commitActivityInfo(String option) {
        if (!mHuodongAcceptProtocolCb.isChecked()) {
            ToastUtil.showToast(this, "请阅读协议");
        } else {
            String title = mHuodongTitleEt.getText().toString();
            String keyword = mSelectKeywordsValue.toString();
            // Same bracket stripping as preview: [3, 7] becomes "3, 7" and then "3,7".
            keyword = keyword.substring(1, keyword.length() - 1);
            keyword = keyword.replace(" ", "");
            Log.e("HuodongEditActivity", "keyword :" + keyword);
            Log.e("HuodongEditActivity", "typevaule :" + mTypeValue);
            String contract = mHuodongContactTv.getText().toString();
            int mTargetNum = 0;
            if (!TextUtils.isEmpty(mHuodongTargetNumTv.getText().toString())) {
                mTargetNum = Integer.valueOf(mHuodongTargetNumTv.getText().toString());
            }
            int lineNum = 0;
            if (!TextUtils.isEmpty(mHuodongOnlineNumTv.getText().toString())) {
                lineNum = Integer.valueOf(mHuodongOnlineNumTv.getText().toString());
            }
            String deadline = mHuodongDeadlineTv.getText().toString();
            String info = mHuodongInfoEt.getText().toString();
            // Sends an empty user id when no user is stored.
            String userId = getUser(this) == null ? "" : getUser(this).id;
            // Kept server images go as a comma string and new local files go as picFiles, so both
            // sources reach the server.
            String imgUrl = delImgUrl();


            Log.e("HuodongEditActivity", "picFiles: " + picFiles.toString());

            progressDialog.show();

            serverDao.commitActivity(title, mTypeValue, keyword, contract, deadline,
                    mTargetNum, lineNum, info, imgUrl, picFiles, userId, option,
                    mActivityId,
                    new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            progressDialog.dismiss();
                            Log.e("HuodongEditActivity", "json" + s.toString());
                            try {
                                JSONObject jsonObject = new JSONObject(s.toString());
                                // Success returns RESULT_OK to the caller and closes the screen;
                                // any other errNum shows the server's message.
                                if (jsonObject.getString("errNum").equals("0")) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtil.showToast(getApplicationContext(), jsonObject.getString
                                            ("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            progressDialog.dismiss();
                            Log.e("HuodongEditActivity", "error" + e.getMessage());
                        }
                    });
        }
    }


    /**
     * Joins mImgUrlList into one string with a trailing comma, for example [a, b] gives "a,b,",
     * while an empty list gives "". Every space is removed, including any inside a URL.
     */
    private String delImgUrl() {
        imgUrl = mImgUrlList.toString();
        Log.e("HuodongEditActivity", "imgurl: " + imgUrl);
        imgUrl = imgUrl.substring(1, imgUrl.length() - 1).replace(" ", "");
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrl = imgUrl + ",";
        }
        Log.e("HuodongEditActivity", "imgurl: " + imgUrl);
        return imgUrl;
    }

    /**
     * Fills the form from the saved activity, mapping the stored type and keyword values to labels
     * through the lists loaded earlier in the chain.
     */
    private void getEditActivityData() {
        serverDao.editActivity(mActivityId, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                progressDialog.dismiss();
                Log.e("HuodongEditActivity", "edit  json:" + s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    if (jsonObject.getString("errNum").equals("0")) {
                        Gson gson = new Gson();

                        ActivityEditBean.RetDataBean editBean = gson.fromJson(jsonObject.getJSONObject(
                                "retData").toString(), ActivityEditBean.RetDataBean.class);
                        mHuodongTitleEt.setText(editBean.getTitle());
                        // Only the label display depends on a match; mTypeValue takes the stored
                        // value even when no type matches.
                        for (ActivityTypeBean.RetDataBean retDataBean : typeBeen) {
                            if (editBean.getType().equals(retDataBean.getValue())) {
                                mHuodongTypeTv.setText(retDataBean.getLabel());
                                mHuodongTypeTv.setTextColor(getResources().getColor(R.color
                                .black_333333));
                            }
                        }
                        mTypeValue = editBean.getType();
                        List<String> keywords = new ArrayList<>();
                        // Stored keywords are comma-separated values. All of them go into the
                        // value list, but only values found in mKeywordBeen get a label.
                        keywords = Arrays.asList(editBean.getKeyword().split(","));
                        mSelectKeywordsValue.addAll(keywords);
                        List<String> keywordLabel = new ArrayList<>();
                        if (mKeywordBeen != null) {
                            for (int i = 0; i < keywords.size(); i++) {
                                for (int j = 0; j < mKeywordBeen.size(); j++) {
                                    if (keywords.get(i).equals(mKeywordBeen.get(j).getValue())) {
                                        keywordLabel.add(mKeywordBeen.get(j).getLabel());
                                    }
                                }
                            }
                        }

                        mHuodongKeywordTv.setText(keywordLabel.toString()
                                .substring(1, keywordLabel.toString().length() - 1));
                        mHuodongKeywordTv.setTextColor(getResources().getColor(R.color
                                .black_333333));
                        mHuodongContactTv.setText(editBean.getContact());
                        mHuodongContactTv.setTextColor(getResources().getColor(R.color
                                .black_333333));
                        mHuodongDeadlineTv.setText(editBean.getEndTime());
                        mHuodongTargetNumTv.setText(editBean.getTargetNum() + "");
                        mHuodongOnlineNumTv.setText(editBean.getTopNum() + "");

                        if (!TextUtils.isEmpty(editBean.getImgUrl())) {
                            // A non-empty stored image string becomes the list of kept URLs.
                            mImgUrlList = Utils.arrayToList(editBean.getImgUrl().split(","));
                            imgUrl = editBean.getImgUrl();
                        }
                        // mImgString is replaced with the loaded URLs so the preview rule counts
                        // them.
                        if (mImgString != null) {
                            mImgString.clear();
                            mImgString.addAll(mImgUrlList);
                        }
                        // Loaded URLs join the grid, and the add cell hides once three exist.
                        picData.addAll(mImgUrlList);
                        if (picData.size() >= 3) {
                            picAdapter.setGoneAdd(0);
                        } else {
                            picAdapter.setGoneAdd(1);
                        }
                        picAdapter.notifyDataSetChanged();

                        mHuodongInfoEt.setText(editBean.getIntroduction());
                        mHuodongInfoEt.setTextColor(getResources().getColor(R.color.black_333333));
                    }
                } catch (JSONException e) {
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

    //删除编辑的图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void del(EventDelAtyPicBean bean) {
        boolean isDel = bean.isDel();
        int pos = bean.getPos();
        Log.e("HuodongEditActivity", "isDel:" + isDel);
        Log.e("HuodongEditActivity", "pos---------:" + pos);
        Log.e("HuodongEditActivity", "type:" + bean.getType());
        if (isDel) {
            if (bean.getType().equals("file")) {
                picFiles.remove(pos);

            } else if (bean.getType().equals("url")) {
                mImgUrlList.remove(pos);
            }
        }
    }

    @Override
    protected void onStop() {
        // Posts a refresh event every time the screen stops, including when the camera, gallery or
        // preview opens on top.
        EventBus.getDefault().post(new EventRefreshBean(true));
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate so EventBus keeps no reference to this screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
