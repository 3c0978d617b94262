/*
 * Binds the answer options of one question as tappable rows and highlights the chosen ones. The
 * highlight depends on shared state set through the setters, and each setter redraws all rows.
 * That state is the question type, the single chosen position pos, and, for multiple choice, a
 * list of per-option selection beans. Taps are reported through onCustomClick with the option's
 * layout position.
 */
package com.dorrenix.zhyg1.ui.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.bean.QuestionBean;
import com.dorrenix.zhyg1.bean.SelectItemBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionBean.RetDataBean.OptionListBean, BaseViewHolder> {

    private RecycleItemClickListener onItemClickListener;
    /**
     * The chosen option for single-answer questions. The start value -1 matches no row, so nothing
     * is highlighted until setPos is called.
     */
    private int pos = -1;

    public QuestionAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * Holds one entry per option and is read by layout position when the type is multiple choice.
     * It therefore needs at least as many entries as there are options.
     */
    private List<SelectItemBean> mSelectItemBeans;

    private boolean isSelect = true;
    private String type;

    public void setSelectItemBeans(List<SelectItemBean> selectItemBeans) {
        mSelectItemBeans = selectItemBeans;
        notifyDataSetChanged();
    }

    private boolean clickable;
    private boolean isShowAnswer = true;
    private String answer;
    private HashMap<Integer, Boolean> state = new HashMap<>();
    private List<Integer> selectPos = new ArrayList<>();

    public void setType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setState(HashMap<Integer, Boolean> state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public void setSelectPos(List<Integer> selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        notifyDataSetChanged();
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
        notifyDataSetChanged();
    }

    public void setAnswer(String answer) {
        this.answer = answer;
        notifyDataSetChanged();
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public void setItemClickListener(RecycleItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.RetDataBean.OptionListBean item) {
        // The row itself gets a handler that does nothing, so taps are reported only from
        // option_tv below.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        helper.getView(R.id.option_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports through onCustomClick rather than onItemClick, with the position read at
                // tap time.
                onItemClickListener.onCustomClick(v, helper.getLayoutPosition());
            }
        });
        // The clickable flag decides whether option_tv takes taps.
        helper.getView(R.id.option_tv).setClickable(clickable);
        // Each bind first resets the option to the gray background with black text, so a recycled
        // row does not keep an old highlight. When no type is set, every option stays like this.
        helper.setBackgroundRes(R.id.option_tv, R.drawable.button_shape_gray);
        helper.setTextColor(R.id.option_tv, Color.BLACK);
        if (!TextUtils.isEmpty(type)) {
            Log.e(TAG,"aaaaa");
            // "多选题" (multiple choice) can highlight several options, each according to its own
            // bean's isSelect flag. Any other type highlights only the row whose position equals
            // pos, so pos 2 gives the third option the reac_dd4b4b background with white text.
            if (type.equals("多选题")){
                if (mSelectItemBeans.get(helper.getLayoutPosition()).isSelect()){
                    Log.e(TAG,"seelct");
                    helper.setBackgroundRes(R.id.option_tv, R.drawable.reac_dd4b4b);
                    helper.setTextColor(R.id.option_tv, Color.WHITE);
                }else {
                    Log.e(TAG,"noselect");
                    helper.setBackgroundRes(R.id.option_tv, R.drawable.button_shape_gray);
                    helper.setTextColor(R.id.option_tv, Color.BLACK);
                }

            }else {
                if (pos == helper.getLayoutPosition()) {
                    helper.setBackgroundRes(R.id.option_tv, R.drawable.reac_dd4b4b);
                    helper.setTextColor(R.id.option_tv, Color.WHITE);
                } else {
                    helper.setBackgroundRes(R.id.option_tv, R.drawable.button_shape_gray);
                    helper.setTextColor(R.id.option_tv, Color.BLACK);
                }
            }

        }
        // The text is the code, a space, then the content, so code "A" gives "A " followed by the
        // option text.
        helper.setText(R.id.option_tv, item.getCode() + " " + item.getContent());
    }
}
