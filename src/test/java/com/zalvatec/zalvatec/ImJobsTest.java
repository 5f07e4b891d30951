package com.zalvatec.zalvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.activity.minepage.MessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The IM jobs on the in-process IM stand-in. The seeded customer-service agent is
 * 大白 (user 2, IM id "user-2"); 小牙 is user 1. IM conversations live as long as the process.
 */
public class ImJobsTest extends AppTestBase {
    /** 小牙, Talk tab › 客服: the chat with customer service; the sent message shows and reaches 大白. */
    @Test
    public void chatWithCustomerService() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_talk);
        device.click(R.id.kf_ig);
        device.follow(ChatActivity.class);
        device.type(R.id.chat_input, "请问多久复诊一次？");
        device.click(R.id.chat_send);
        assertTrue(device.screen(), device.showsText("请问多久复诊一次？"));
        assertEquals("", device.<TextView>view(R.id.chat_input).getText().toString());

        device.login("13800000002", "123456"); // 大白's IM now
        TIMMessage got = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "user-1").getLastMsg();
        assertEquals("请问多久复诊一次？", got.getText());
        assertEquals("user-1", got.getSender());
        assertFalse(got.isRead());
    }

    /** 小牙 writes to customer service; 大白 (the agent) finds it in 消息 › 客服, a tap opens the chat. */
    @Test
    public void sessionListOpensChat() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_talk);
        device.click(R.id.kf_ig);
        device.follow(ChatActivity.class);
        device.type(R.id.chat_input, "牙套松了怎么办？");
        device.click(R.id.chat_send);
        device.back();

        device.login("13800000002", "123456");
        device.click(R.id.tab_mine);
        device.click(R.id.rl_message);
        device.follow(MessageActivity.class);
        device.clickText("客服");
        assertTrue(device.screen(), device.showsText("小牙"));
        TIMConversation c = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "user-1");
        ViewGroup row = (ViewGroup) device.row("牙套松了怎么办？");
        assertEquals(String.valueOf(c.getUnreadMessageNum()), ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString());

        device.clickText("牙套松了怎么办？");
        device.follow(ChatActivity.class);
        assertTrue(device.screen(), device.showsText("牙套松了怎么办？"));
        assertEquals(0, c.getUnreadMessageNum());
    }

    /** The chat, by Main's notification: 大白 writes from his phone to 小牙; the notification names him and opens the chat. */
    @Test
    public void replyNotificationOpensChat() {
        TIMManager im = TIMManager.getInstance();
        im.login("user-2", "sig", null); // 大白's phone
        TIMConversation dabai = im.getConversation(TIMConversationType.C2C, "user-1");
        im.logout(null);
        device.login("13800000001", "123456"); // 小牙 on this phone, on Main

        TIMMessage reply = new TIMMessage();
        reply.setText("明天上午来复诊");
        dabai.sendMessage(reply, null);
        device.idle();

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("大白回复了你消息：", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("user-2", open.getStringExtra(ChatActivity.INTENT_DATA));
        device.start(open);
        device.current(ChatActivity.class);
        assertTrue(device.screen(), device.showsText("明天上午来复诊"));
    }

    /** An empty message is refused with a toast; nothing is sent. */
    @Test
    public void emptyMessageRefused() {
        device.login("13800000001", "123456");
        device.click(R.id.tab_talk);
        device.click(R.id.kf_ig);
        device.follow(ChatActivity.class);
        int before = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "user-2").getMessages().size();
        device.type(R.id.chat_input, "  ");
        device.click(R.id.chat_send);
        assertEquals("请输入内容", device.lastToast());
        assertEquals(before, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "user-2").getMessages().size());
    }
}
