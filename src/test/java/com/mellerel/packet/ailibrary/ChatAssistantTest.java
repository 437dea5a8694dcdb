/*
 * Drives the AI chat screen, as ChatNavigator opens it, against the stub server by searching the
 * view tree for texts and clicking the list rows that hold them. open starts the chat from a blank
 * host activity and builds ChatActivity from the intent it launched; waitForText waits until a
 * text appears anywhere in the window; tap climbs to the row; send types into the edit box and
 * presses the send icon. One test follows an answer's link into the web screen and then a
 * suggestion list. The other files two opinions through the feedback topic and reads them back,
 * newest first.
 */
package com.mellerel.packet.ailibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellerel.packet.ailibrary.module.chat.view.ChatActivity;
import com.mellerel.packet.ailibrary.web.AIWebActivity;
import com.yj.czd.TestSupport;
import com.yj.czd.bootstrap.ChatNavigator;
import com.yj.czd.stubserver.LearningServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The AI assistant as the app opens it through ChatNavigator, talking
 * to the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAssistantTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ChatActivity open(String firstQuestion) {
        // A bare Activity serves only as the context ChatNavigator starts from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatNavigator.openChat(host, firstQuestion);
        // The launched intent, carrying the first question, becomes the chat activity's own
        // intent.
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static TextView find(View view, String text) {
        // Depth-first, parent before children: returns the first view whose whole text equals the
        // target, so partial matches don't count; returns null if none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so a
        // non-group is never cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView waitForText(final ChatActivity chat, final String text) {
        // Searches again after the wait, since the wait only reports that a match exists.
        TestSupport.waitFor(() -> find(chat.getWindow().getDecorView(), text) != null);
        return find(chat.getWindow().getDecorView(), text);
    }

    /** Taps the list row that shows the view. */
    private static void tap(View view) {
        // Climbs from the text view to the child directly under the RecyclerView, the row itself;
        // the view passed in must sit inside a RecyclerView row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Scrolls back to the topic row and taps its last topic, the feedback one. */
    private static void tapFeedbackTopic(ChatActivity chat) {
        ((RecyclerView) chat.findViewById(R.id.content_ryv)).scrollToPosition(1);
        // Each scroll is followed by a second of looper time so the list lays out its rows before
        // the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) chat.findViewById(R.id.rv_top_items)).scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(find(chat.getWindow().getDecorView(), "问题反馈"));
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.edt_msg)).setText(text);
        chat.findViewById(R.id.iv_send).performClick();
    }

    @Test
    public void answersQuestionsAndOpensTheAnswersLink() {
        // Passing the first question at open makes the chat ask it without anything being typed.
        ChatActivity chat = open("签到有什么用？");
        assertNotNull(waitForText(chat, "Hi,主人，我是您的助理银小票。请问有什么可以帮到您？"));
        assertNotNull(waitForText(chat, "资金交易"));
        // Tapping the answer row opens its link in AIWebActivity, with the URL carried under the
        // tallybook library's extra key.
        tap(waitForText(chat, "每天签到可得积分，积分可在积分商城兑换礼品。"));
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(AIWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(LearningServer.shared().baseUrl() + "/h5/mall",
                web.getStringExtra("com.mellerel.tallybooklibrary.config.Key.WEB_URL"));

        // This query gets the suggestion prompt back, and tapping one suggestion then shows that
        // question's answer.
        send(chat, "优惠券购买");
        waitForText(chat, "您是不是想问：");
        tap(waitForText(chat, "怎么购买课程？"));
        waitForText(chat, "打开课程页，点击底部的购买按钮，可用余额、优惠券或微信支付。");
    }

    @Test
    public void listsEarlierFeedbackFromTheFeedbackShortcut() {
        // With a null first question, the chat opens without asking anything.
        final ChatActivity chat = open(null);
        final RecyclerView.Adapter messages = ((RecyclerView) chat.findViewById(R.id.content_ryv)).getAdapter();
        for (String opinion : new String[]{"希望多一些课程", "播放器希望能倍速"}) {
            // Counted before each round, so the wait below checks only the rows that round adds.
            final int shown = messages.getItemCount();
            tapFeedbackTopic(chat);
            send(chat, opinion);
            // the feedback prompt, the sent opinion and its reply
            TestSupport.waitFor(() -> messages.getItemCount() == shown + 3);
        }
        // A third tap on the feedback topic lists the earlier feedback, most recent first, so the
        // second opinion is numbered 1.
        tapFeedbackTopic(chat);
        waitForText(chat, "您可以在对话框输入需要反馈的问题，您以往的问题反馈如下：");
        waitForText(chat, "1.播放器希望能倍速\n答：感谢您的反馈，我们会尽快处理。");
        waitForText(chat, "2.希望多一些课程\n答：感谢您的反馈，我们会尽快处理。");
    }
}
