/*
 * Shows a searchable list of institute labels and returns the one the user taps to the calling
 * activity. onCreate reads a parcelable of institute data from the launching intent, fills
 * companyList with each institute's label, and shows that list in the adapter. Typing in the
 * search box rebuilds searchList from the labels that contain the typed text and swaps it into the
 * adapter. A tap sends back the chosen label and its position in the full list through setResult,
 * then closes the screen.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.quan.QuanPersonalBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.QuanSelectCompanyAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuanCompanyActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.cancel_tv)
    TextView cancelTv;
    @Bind(R.id.search_ll)
    LinearLayout searchLl;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private QuanSelectCompanyAdapter mAdapter;
    private QuanPersonalBean.RetDataBean mQuanPersonalBeans;
    /**
     * All labels in institute order; its positions are the indexes returned to the caller.
     */
    private List<String> companyList = new ArrayList<>();

    /**
     * Labels matching the current search text; emptied and refilled on every text change.
     */
    private List<String> searchList = new ArrayList<>();
    private List<QuanPersonalBean.RetDataBean.InstituteListBean> mInstituteListBeen;
    private List<QuanPersonalBean.RetDataBean.InstituteListBean.ChildListBean> mDepartmentBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_select_company);
        ButterKnife.bind(this);
        initToolBar(toolbar, tvTitle, true, "单位名称", R.mipmap.back_black);
        mAdapter = new QuanSelectCompanyAdapter(R.layout.item_select_company);
        Intent intent = getIntent();
        // The "companyList" extra must be present. The loop below reads it without a null check.
        mQuanPersonalBeans = intent.getParcelableExtra("companyList");
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter.setRecycleItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });
        // Labels are added in the order getInstituteList returns them, so position i here stands
        // for institute i.
        for (QuanPersonalBean.RetDataBean.InstituteListBean instituteListBean : mQuanPersonalBeans.getInstituteList()) {
            companyList.add(instituteListBean.getLabel());
        }
        mAdapter.setNewData(companyList);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing first means each keystroke filters the full list again rather than the
                // previous result. An empty query matches every label, because any string contains
                // the empty string, so deleting all the text shows the whole list again.
                searchList.clear();
                for (int i = 0; i < companyList.size(); i++) {
                    if (companyList.get(i).contains(s)) {
                        searchList.add(companyList.get(i));
                    }
                }
                mAdapter.setNewData(searchList);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This listener replaces the empty one set above. It is the one meant to handle taps.
        mAdapter.setRecycleItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String companyName;
                int index = 0;
                // searchList stays empty until the search text first changes and something
                // matches; while it holds entries the adapter shows them, so position is looked up
                // there. Example: labels ["Alpha Co", "Beta Co"], typing "Be" leaves ["Beta Co"];
                // tapping position 0 gives companyName "Beta Co" and the loop below sets index 1.
                if (searchList.size() > 0) {
                    companyName = searchList.get(position);
                    Log.e("QuanCompanyActivity", companyName);
                    // map the filtered entry back to its position in the full list
                    for (int i = 0; i < companyList.size(); i++) {
                        // With duplicate labels the loop keeps going, so the last matching
                        // position wins.
                        if (companyName.equals(companyList.get(i))) {
                            index = i;
                        }
                    }
                } else {
                    companyName = companyList.get(position);
                    index = position;
                }
                Intent intent = new Intent();
                intent.putExtra("companyName", companyName);
                intent.putExtra("index", index);
                // The caller receives the label under "companyName" and the full-list position
                // under "index"; finish returns to it right after.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCustomClick(View view, int position) {

            }
        });

    }
}
