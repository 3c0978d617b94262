/*
 * Runs a timed quiz: it fetches a question set from the server, shows one question at a time with
 * its options in a list, grades each choice when the next button is pressed, and finally posts the
 * tallies and opens a result screen. getQuestions loads the data and starts a one-second Timer
 * whose task decrements mProgress and posts to mHandler; the handler updates the minute display
 * and calls end() when time runs out. The next button grades the current question, waits one
 * second on a background thread, then returns to the UI thread to advance questionsNum and reload
 * the adapter, calling end() after the last question. end() stops the timer and sounds and calls
 * getResult, whose reply opens the result screen; onActivityResult then passes its counts back to
 * the caller.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.QuestionBean;
import com.dorrenix.zhyg1.bean.QuestionResultBean;
import com.dorrenix.zhyg1.bean.SelectItemBean;
import com.dorrenix.zhyg1.listener.RecycleItemClickListener;
import com.dorrenix.zhyg1.ui.adapter.QuestionAdapter;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.dorrenix.zhyg1.util.Utils;
import com.dorrenix.zhyg1.view.CircleTextProgressbar;
import com.dorrenix.zhyg1.view.CustomExitDialog;
import com.library.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Describe : (答题页面)
 */
public class QuestionActivity extends BaseActivity {

    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate, and set back to null
     * when the binder unbinds.
     */
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.appbar)
    AppBarLayout mAppbar;
    @Bind(R.id.question_num_tv)
    TextView mQuestionNumTv;
    @Bind(R.id.question_tv)
    TextView mQuestionTv;
    @Bind(R.id.answer_rv)
    RecyclerView mAnswerRv;
    @Bind(R.id.time_count_pb)
    CircleTextProgressbar mTimeCountPb;
    @Bind(R.id.count_down_tv)
    TextView mCountTv;
    @Bind(R.id.made_tv)
    TextView mMadeTv;
    @Bind(R.id.load_tv)
    TextView mLoadTv;
    @Bind(R.id.answer_iv)
    ImageView mAnswerIv;
    @Bind(R.id.next_btn)
    Button mNextBtn;
    @Bind(R.id.answer_tv)
    TextView mAnswerTv;
    private List<QuestionBean> mdata = new ArrayList<>();
    /**
     * Total of correct answers across all types; rightSingle, rightMulti and rightJudge split the
     * same count by question type, and all four are sent together in getResult.
     */
    private int rightCount = 0;
    /**
     * Keys into soundpoolMap: WRONG_BGM holds the sample loaded from R.raw.miss and RIGHT_BGM the
     * one loaded from R.raw.right.
     */
    public static final int WRONG_BGM = 1;
    public static final int RIGHT_BGM = 2;
    public static final int BACKGROUND = 3;
    private SoundPool mSoundPool;
    private int streamId;
    private QuestionAdapter mAdapter;
    private View mRootView;
    /**
     * Maps the key constants to the sample ids returned by SoundPool.load.
     */
    private HashMap<Integer, Integer> soundpoolMap;
    private String mAnswer;
    private AnimatorSet mAs;
    private Thread mThread;
    /**
     * Options of the current question. onCustomClick reads option codes from this list by clicked
     * position, so it must be replaced together with the adapter data.
     */
    private List<QuestionBean.RetDataBean.OptionListBean> mOptionListBeans;
    @Bind(R.id.noclick_tv)
    TextView mNoclickTv;
    /**
     * Question set from the last successful getQuestions; it stays null until then, and
     * onActivityResult uses that to tell the two return paths apart.
     */
    private List<QuestionBean.RetDataBean> mBeanList;
    private CountTimeTask mCountTimeTask;

    /**
     * Ticks once per second on the Timer's own thread. It only decrements the counter and hands
     * off to mHandler, because views may be touched only on the main thread.
     */
    protected class CountTimeTask extends TimerTask {
        @Override
        public void run() {
            mProgress--;
            android.os.Message message = Message.obtain();
            message.what = 1;
            // Only the what code reaches the handler; the obtained Message itself is never sent.
            mHandler.sendEmptyMessage(message.what);
        }

    }

    /**
     * Created with the no-argument constructor during field setup on the main thread, so its
     * messages are handled on the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Once the counter reaches zero the quiz closes and the tallies are submitted,
                    // even if questions remain.
                    if (mProgress <= 0) {
                        end();
                    }
                    if (mCountTv!=null) {
                        // Integer division shows whole minutes left: the start value 3659 shows
                        // 60, and after 60 ticks (3599) the display drops to 59.
                        mCountTv.setText("" + mProgress / 60);
                    }
                    break;
            }
        }
    };
    /**
     * Index into mBeanList of the question on screen; it advances only in the delayed step after
     * grading.
     */
    private int questionsNum = 0;
    /**
     * Seconds left, starting at 3659 so the display begins at 60; reaching zero takes 3659 ticks.
     */
    private int mProgress = 60 * 61 - 1;
    private int mRightNum = 0;
    private Handler soundHandler = new Handler();
    private boolean first = true;
    private int mAnswerDays = 0;
    private int mPassNum = 0;

    /**
     * Further sound keys; of these, only GO is looked up in the shown code, in madeTvAnim.
     */
    public static final int UNBELIEVABLE = 9;
    public static final int READY = 8;
    public static final int MISS = 7;
    public static final int GREAT = 6;
    public static final int GOOD = 5;
    public static final int GO = 4;
    public static final int AMAZING = 3;
    public static final int EXCELLENT = 2;
    private Timer mTimer;
    /**
     * Type text of the current question as sent by the server. It stays empty until the first
     * question arrives, and onCustomClick ignores taps while it is empty.
     */
    private String type = "";
    /**
     * Maps option position to a flag and is handed to the adapter. It is filled with false for the
     * first question, and tapped options of multiple-choice questions are set to true; the same
     * map is passed again for later questions.
     */
    private HashMap<Integer, Boolean> state = new HashMap<>();
    private List<Integer> selectPos = new ArrayList<>();
    /**
     * One entry per option of the current question; the next button collects the codes of the
     * entries marked as selected.
     */
    private List<SelectItemBean> mSelectItemBeans = new ArrayList<>();
    private List<String> selectAnswerList = new ArrayList<>();
    private String selectAnswer = "";
    private int rightMulti = 0;
    private int rightSingle = 0;
    private int rightJudge = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the view binding below can find anything.
        setContentView(R.layout.activity_question);
        Log.e("QuestionActivity====", "create");
        mRootView = LayoutInflater.from(this).inflate(R.layout.activity_question, null);
        ButterKnife.bind(this);
        initToolBar(mToolbar, mTvTitle, true, getString(R.string.question), R.mipmap.iv_back);
        // The loading text stays visible until getQuestions succeeds.
        mLoadTv.setVisibility(View.VISIBLE);
        //初始化
        mTimeCountPb.setTimeMillis(3600000);
        mTimeCountPb.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);
        mTimeCountPb.setOutLineWidth(0);
        mTimeCountPb.setWidth(40);
        mTimeCountPb.setTextColor(Color.WHITE);
        mTimeCountPb.setTextSize(20);
        mCountTv.setText("" + mProgress / 60);
        mAnswerIv.setVisibility(View.GONE);
        mAnswerTv.setVisibility(View.GONE);
        // Sounds are loaded before the request is sent because the success callback of
        // getQuestions uses mSoundPool.
        initSounds();
        getQuestions();
        mAdapter = new QuestionAdapter(R.layout.itme_answer_rv);
        mAdapter.setItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onCustomClick(View view, int position) {
                if (!TextUtils.isEmpty(type)) {
                    // Single and true/false questions use only slot 0 of mSelectItemBeans and
                    // overwrite its code on each tap, so at most one answer is collected: tapping
                    // option 2 and then option 0 leaves only option 0's code.
                    if (type.equals("单选题") || type.equals("判断题")) {
                        Log.e("QuestionActivity", "aaaa");
                        mAdapter.setClickable(true);
                        mAdapter.setPos(position);
                        mAdapter.setShowAnswer(true);
                        mAdapter.setType("单选题");
                        mSelectItemBeans.get(0).setCode(mOptionListBeans.get(position).getCode());
                        mSelectItemBeans.get(0).setSelect(true);
                    } else {
                        mAdapter.setClickable(true);
                        mAdapter.setType("多选题");
                        mAdapter.setPos(position);
                        state.put(position, true);
                        mAdapter.setState(state);
                        if (mSelectItemBeans.get(position).isSelect()) {
                            mSelectItemBeans.get(position).setSelect(false);
                            mSelectItemBeans.get(position).setCode("");
                        } else {
                            mSelectItemBeans.get(position).setSelect(true);
                            mSelectItemBeans.get(position).setCode(mOptionListBeans.get(position).getCode());
                        }
                        mSelectItemBeans.get(position).setSelectPos(position);
                        mAdapter.setSelectItemBeans(mSelectItemBeans);

                        Log.e("QuestionActivity", "多选");
                    }
                }
            }
        });
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a second press cannot grade the same question during the
                // one-second pause; both the empty-selection branch and the delayed step re-enable
                // it.
                mNextBtn.setClickable(false);
                // The expected answer is a comma-separated code list such as "A,C"; it is also
                // passed to the adapter so the adapter can mark the correct options.
                if (mBeanList != null && questionsNum < mBeanList.size()) {
                    mAnswer = mBeanList.get(questionsNum).getAnswer();
                    mAdapter.setAnswer(mAnswer);
                }
                selectAnswerList.clear();
                for (int i = 0; i < mSelectItemBeans.size(); i++) {
                    if (mSelectItemBeans.get(i).isSelect()) {
                        selectAnswerList.add(mSelectItemBeans.get(i).getCode());
                    }
                }
                // With nothing selected, the press only shows a reminder; the question is neither
                // graded nor advanced.
                if (selectAnswerList.size() == 0) {
                    ToastUtil.showToast(getApplicationContext(), "还没选择答案");
                    mNextBtn.setClickable(true);
                } else {
                    Log.e("QuestionActivity", "answer:" + mAnswer);
                    // Splitting relies on mAnswer having been taken from a loaded question above.
                    List<String> answer = Utils.arrayToList(mAnswer.split(","));
                    Log.e("QuestionActivity", "selectAnswer:" + selectAnswerList.toString());
                    Log.e("QuestionActivity", "answer:" + answer.toString());
                    mAnswerTv.setVisibility(View.VISIBLE);
                    // Commas are removed for display, so "A,C" is shown as "AC".
                    mAnswerTv.setText(mAnswer.replace(",", ""));
                    // Grading is an exact set match: the sizes must agree and each list must
                    // contain the other. For answer "A,C", selecting C then A gives sizes 2 and 2
                    // with mutual containment, so it counts as right; selecting only A fails the
                    // size check.
                    if (selectAnswerList.size() == answer.size()) {
                        if (selectAnswerList.containsAll(answer) && answer.containsAll(selectAnswerList)) {
                            mAnswerIv.setVisibility(View.VISIBLE);
                            mAnswerIv.setImageResource(R.mipmap.right_orange);
                            rightCount++;
                            // The per-type counter is chosen by the same type text that decided
                            // how taps were recorded.
                            if (type.equals("单选题")) {
                                rightSingle++;
                            }
                            if (type.equals("多选题")) {
                                rightMulti++;
                            }
                            if (type.equals("判断题")) {
                                rightJudge++;
                            }
                            playSound(soundpoolMap.get(WRONG_BGM), 0);
                        } else {
                            mAnswerIv.setVisibility(View.VISIBLE);
                            mAnswerIv.setImageResource(R.mipmap.wrong_orange);
                            // mRightNum is cleared on any wrong answer.
                            mRightNum = 0;
                            playSound(soundpoolMap.get(RIGHT_BGM), 0);
                        }
                    } else {
                        mAnswerIv.setVisibility(View.VISIBLE);
                        mAnswerIv.setImageResource(R.mipmap.wrong_orange);
                        mRightNum = 0;
                        playSound(soundpoolMap.get(RIGHT_BGM), 0);
                    }

                    // On the last question the countdown stops at once, so time cannot run out
                    // during the pause before submission.
                    if (questionsNum == mBeanList.size() - 1) {
                        mCountTimeTask.cancel();
                        mTimer.cancel();
                        mTimeCountPb.stop();
                    }
                    // Waits one second so the right or wrong mark and the answer stay visible,
                    // then does all view work back on the UI thread.
                    mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mNextBtn.setClickable(true);
                                        questionsNum++;
                                        // The label changes once the index reaches the final
                                        // question.
                                        if (questionsNum == mBeanList.size() - 1) {
                                            //最后一个问题设置按钮提交
                                            mNextBtn.setText("提交");
                                        }
                                        if (questionsNum < mBeanList.size()) {
                                            // These views may be null after the binder has unbound
                                            // them; in that case nothing is redrawn.
                                            if (mQuestionTv != null && mAdapter != null && mQuestionNumTv != null) {
                                                mQuestionTv.setText(mBeanList.get(questionsNum).getQuestion());
                                                // A fresh selection entry is made for each option of
                                                // the new question, so earlier choices cannot carry
                                                // over.
                                                mSelectItemBeans.clear();
                                                for (int i = 0; i < mBeanList.get(questionsNum).getOptionList().size(); i++) {
                                                    mSelectItemBeans.add(new SelectItemBean(i, "", false));
                                                }
                                                //注意顺序，先设置选中集合，在设置adapter数据，adapter展示state，style等数据
                                                mAdapter.setSelectItemBeans(mSelectItemBeans);
                                                mAdapter.setState(state);
                                                // -1 clears the position highlighted for the
                                                // previous question.
                                                mAdapter.setPos(-1);
                                                mAdapter.setNewData(mBeanList.get(questionsNum).getOptionList());
                                                mAdapter.setShowAnswer(false);
                                                mAdapter.setClickable(true);
                                                mAdapter.notifyDataSetChanged();
                                                // Shown one-based: index 2 of 10 questions displays
                                                // "3/10".
                                                mQuestionNumTv.setText((questionsNum + 1) + "/" + mBeanList.size());
                                                type = mBeanList.get(questionsNum).getType();
                                                mAnswerIv.setVisibility(View.GONE);
                                                mAnswerTv.setVisibility(View.GONE);
                                                mAnswerRv.scrollToPosition(0);
                                                mOptionListBeans = mBeanList.get(questionsNum).getOptionList();
                                            }
                                        } else {
                                            // Reached once the index has moved past the last
                                            // question, which hands over to submission.
                                            end();
                                        }

                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mThread.start();
                }
            }
        });
        mAdapter.setClickable(false);
        mAnswerRv.setLayoutManager(new LinearLayoutManager(this));
        mAnswerRv.setLayoutFrozen(true);
        mAnswerRv.setNestedScrollingEnabled(false);
        mAnswerRv.setFocusable(false);
        mAnswerRv.setAdapter(mAdapter);
    }

    /**
     * Shared end point for a timeout and for the last answer. It stops the sound and the countdown
     * before the counts are submitted, and nulls mSoundPool so playSound skips playback
     * afterwards.
     */
    private void end() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        if (mCountTimeTask != null) {
            mCountTimeTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimeCountPb != null) {
            mTimeCountPb.stop();
        }
        // Submits the totals; the result screen follows from getResult's callback.
        getResult(getUser(this).id, "304_regulations", rightCount, rightMulti, rightSingle, rightJudge, "normal");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("QuestionActivity====", "resume");

    }

    /**
     * The progress dialog stays up until a reply or an error arrives; after an error the screen
     * keeps its loading state and no timer is started.
     */
    public void getQuestions() {
        progressDialog.show();
        serverDao.getQuestions(getUser(this).id, "304_regulations", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                Log.e("QuestionActivity", "json" + s.toString());
                QuestionBean questionBean = gson.fromJson(s.toString(), QuestionBean.class);
                progressDialog.dismiss();
                mLoadTv.setVisibility(View.GONE);
                // errNum "0" marks success; any other value sends the user to QuanTimeActivity
                // with the server message instead of starting the quiz.
                if (questionBean.getErrNum().equals("0")) {
                    mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        }
                    });
                    // The null checks stop the countdown from starting twice, since madeTvAnim
                    // uses the same guard; the first tick comes one second after scheduling.
                    if (mTimer == null && mCountTimeTask == null) {
                        mTimer = new Timer();
                        mCountTimeTask = new CountTimeTask();
                        mTimer.schedule(mCountTimeTask, 1000, 1000);
                        mTimeCountPb.start();
                        mAdapter.setClickable(true);
                    }
                    mBeanList = questionBean.getRetData();
                    // An empty or missing list leaves the screen without a question while the
                    // timer still runs.
                    if (mBeanList != null && mBeanList.size() > 0) {
                        mQuestionTv.setText(mBeanList.get(0).getQuestion());
                        mAdapter.setNewData(mBeanList.get(0).getOptionList());
                        type = mBeanList.get(0).getType();
                        mOptionListBeans = mBeanList.get(0).getOptionList();
                        // Selection slots are created per option of the first question here; later
                        // questions rebuild them in the next button's delayed step.
                        for (int i = 0; i < mBeanList.get(0).getOptionList().size(); i++) {
                            state.put(i, false);
                            selectPos.add(i);
                            mSelectItemBeans.add(new SelectItemBean(-1, "", false));
                        }
                        mAdapter.setState(state);
                        mQuestionNumTv.setText("1/" + mBeanList.size());
                    }
                } else {
                    // Using request code 1 here and in getResult lets onActivityResult handle both
                    // returned screens the same way.
                    Intent intent = new Intent(QuestionActivity.this, QuanTimeActivity.class);
                    intent.putExtra("msg", questionBean.getMessage());
                    startActivityForResult(intent, 1);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
                Log.e("QuestionActivity", "e:" + e);
            }
        });
    }

    /**
     * rightCount is final because the callback below forwards it to the result screen.
     */
    public void getResult(String userId, String code, final int rightCount, int rightMulti, int rightSingle, int rightJudge, String flag) {
        progressDialog.show();
        serverDao.getResult(userId, "304_regulations", rightCount, rightMulti, rightSingle, rightJudge, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                QuestionActivity.this.progressDialog.dismiss();
                Gson gson = new Gson();
                QuestionResultBean questionResultBean = gson.fromJson(s.toString(), QuestionResultBean.class);
                Log.e("ResultDialogActivity", "json:" + s.toString());
                // On success, the pass count and answer days are kept for onActivityResult, while
                // the result data, sign list and right count go to the result screen.
                if (questionResultBean.getErrNum().equals("0")) {
                    QuestionResultBean.RetDataBean retDataBean = questionResultBean.getRetData();
                    Log.e("QuestionActivity", "retDataBean.getSignList().size():" + retDataBean.getSignList().size());
                    mPassNum = retDataBean.getPassNum();
                    mAnswerDays = retDataBean.getAnswerDays();
                    Log.e("QuestionActivity", "mPassNum:" + mPassNum);
                    Intent intent = new Intent(QuestionActivity.this, ResultDialogActivity.class);
                    intent.putExtra("retData", retDataBean);
                    // Gson builds List fields as ArrayList, so this cast holds for parsed data, as
                    // putIntegerArrayListExtra requires.
                    intent.putIntegerArrayListExtra("signList", (ArrayList<Integer>) retDataBean.getSignList());
                    intent.putExtra("rightCount", rightCount);

                    startActivityForResult(intent, 1);
                } else {
                    ToastUtil.showToast(getApplicationContext(), questionResultBean.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure only the dialog is closed; the quiz screen stays open and the counts
                // remain unsent.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Performs the same stops as end() without submitting; the null checks and the nulling of
     * mSoundPool keep it harmless if end() has already run.
     */
    private void release() {
        if (mTimeCountPb != null) {
            mTimeCountPb.stop();
        }
        if (mCountTimeTask != null) {
            mCountTimeTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    /**
     * Leaving needs confirmation: only the yes button finishes the activity, and the no button
     * does nothing.
     */
    public void confirmClose() {
        CustomExitDialog.confirmClose(this, "确定要离开吗?", "提示", "确定", "取消", new CustomExitDialog.ClickListener() {
            @Override
            public void yesClick() {
                finish();
            }

            @Override
            public void noClick() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses go through confirmation instead of closing directly.
        confirmClose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmClose();
                break;
        }
        // Returns false even after handling the home button.
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("QuestionActivity====", "stop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("QuestionActivity====", "pause");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 from either screen opened with request code 1 ends the quiz and passes
        // back the pass count and answer days from getResult; both stay zero if getResult never
        // succeeded.
        if (resultCode == 3 && requestCode == 1) {
            Intent intent = new Intent();
            Log.e("QuestionActivity", "mPassNum:" + mPassNum);
            intent.putExtra("passNum", mPassNum);
            intent.putExtra("answerDays", mAnswerDays);
            // Without questions (QuanTimeActivity) no counts came back, so the caller keeps its own.
            setResult(mBeanList == null ? RESULT_CANCELED : 2, intent);
            finish();
        }

    }

    /**
     * Loads both clips at startup. SoundPool.load is asynchronous, so a sound played before its
     * load finishes may not be heard.
     */
    private void initSounds() {
        //第一个参数：指定最多可以同时播放多少个音频
        //第二个参数：音频流的类型，通常设为AudioManager.STREAM_MUSIC
        //第三个参数：指定声音的品质。目前该参数没有效果，应该输入0
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundpoolMap = new HashMap<>();
        //当音乐载入结束后
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            }
        });

        // The returned sample ids are stored under the key constants, and playSound looks its
        // argument up in this map.
        soundpoolMap.put(RIGHT_BGM, mSoundPool.load(this, R.raw.right, 1));
        soundpoolMap.put(WRONG_BGM, mSoundPool.load(this, R.raw.miss, 1));
    }

    /**
     * Treats sound as a key of soundpoolMap and plays the id stored under it at half volume on
     * both channels, with priority 1 and normal rate; a loop of 0 plays it once. Nothing plays
     * once mSoundPool has been released and set to null.
     */
    public void playSound(int sound, int loop) {
        Log.e("QuestionActivity", "soundpoolMap.size():" + soundpoolMap.size());
        for (int i = 0; i < soundpoolMap.size(); i++) {
            Log.e("QuestionActivity", i + soundpoolMap.get(i + 1).toString());
        }
        Log.e("QuestionActivity", "soundmap" + soundpoolMap.get(sound).toString());
        if (mSoundPool != null) {
            //第一个参数：播放哪个声音
            //第二个参数：左声道音量
            //第三个参数：右声道音量
            //第四个参数：优先级，0为最低
            //第五个参数：循环次数，0为不循环，-1为永远循环
            //第六个参数：回放速度，值在0.5-2.0之间，1为正常速度
            mSoundPool.play(soundpoolMap.get(sound), 0.5f, 0.5f, 1, loop, 1.0f);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("QuestionActivity====", "restart");
    }

    /**
     * Pops the text in from a tenth of its size to 1.2 and holds it there while its colour fades
     * from white to yellow, all over one second. When the colour animation ends, "ready" is
     * replaced by "go" and animated again. "go" starts the countdown if getQuestions has not
     * already done so, then hides the text; any other text is simply hidden.
     */
    public void madeTvAnim(final TextView textView) {
        Log.e("QuestionActivity11111", "anim");
        textView.setVisibility(View.VISIBLE);
        mAs = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(textView, "scaleX", 0.1f, 1.2f, 1.2f);
        scaleXAnim.setDuration(1000);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(textView, "scaleY", 0.1f, 1.2f, 1.2f);
        scaleYAnim.setDuration(1000);
        int colorA = Color.parseColor("#ffffff");
        int colorC = Color.parseColor("#ffff00");
        ObjectAnimator colorAnim = ObjectAnimator.ofInt(textView, "textColor", colorA, colorC);
        colorAnim.setDuration(1000);
        mAs.playTogether(scaleXAnim, scaleYAnim, colorAnim);
        mAs.start();
        // The listener is added after start() and still fires, because the end callback comes on a
        // later frame.
        colorAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (textView.getText().equals("ready")) {
                    if (!textView.getText().equals("go")) {
                        mMadeTv.setText("go");
                        madeTvAnim(mMadeTv);
                        playSound(soundpoolMap.get(GO), 0);
                        Log.e("QuestionActivity11111", "anim end");
                    }
                } else if (textView.getText().equals("go")) {
                    // Uses the same guard as getQuestions, so only one Timer and one task are ever
                    // created.
                    if (mTimer == null && mCountTimeTask == null) {
                        mTimer = new Timer();
                        mCountTimeTask = new CountTimeTask();
                        mTimer.schedule(mCountTimeTask, 1000, 1000);
                        mTimeCountPb.start();
                        mAdapter.setClickable(true);

                    }
                    textView.setVisibility(View.GONE);
                    Log.e("QuestionActivity", "go");
                } else {
                    textView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


}
