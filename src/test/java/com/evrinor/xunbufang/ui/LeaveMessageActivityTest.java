/*
 * Checks the leave-message screen opened from My center. A typed message lands in the stub
 * server's store for user "1", and the screen closes with a thank-you toast. An empty message gets
 * a field error, the screen stays open, and nothing is stored.
 */
package com.evrinor.xunbufang.ui;

import android.app.Activity;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LeaveMessageActivityTest extends AccountScreens {

    static Activity leaveMessage() {
        // The screen is reached through the main screen's My center button, then the center's
        // leave-message entry.
        Activity center = open(main(), R.id.my_center_btn, MyCenterActivity.class).get();
        return open(center, R.id.leave_message, LeaveMessageActivity.class).get();
    }

    @Test
    public void sendsTheMessage() {
        Activity screen = leaveMessage();
        type(screen, R.id.leave_message_et, "希望增加按地铁线路筛选 & 排序");
        click(screen, R.id.leave_message_submit_btn);
        waitFor("the message", screen::isFinishing);
        assertEquals("留言成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("希望增加按地铁线路筛选 & 排序"), StubServer.messages("1"));
    }

    @Test
    public void refusesAnEmptyMessage() {
        Activity screen = leaveMessage();
        click(screen, R.id.leave_message_submit_btn);
        assertEquals("请输入留言内容", error(screen, R.id.leave_message_et).toString());
        // The screen and store are checked only after settling, so queued work has had its chance
        // to finish or send.
        settle();
        assertFalse(screen.isFinishing());
        assertEquals(Collections.emptyList(), StubServer.messages("1"));
    }
}
