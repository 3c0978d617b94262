/*
 * Opens OnLineEduActivity without any server and checks that it shows the title 在线课程 and an info
 * text containing 该模块目前正在开发中.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang;

import android.widget.TextView;

import com.dorrenix.zhyg1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnLineEduActivityTest {

    @Test
    public void showsTitleAndText() {
        OnLineEduActivity activity = Robolectric.setupActivity(OnLineEduActivity.class);
        assertEquals("在线课程", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.info_tv)).getText().toString().contains("该模块目前正在开发中"));
    }
}
