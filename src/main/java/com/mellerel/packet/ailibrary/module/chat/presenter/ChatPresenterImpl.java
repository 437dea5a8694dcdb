/*
 * Turns chat input into network requests and replies into chat items. sendMessage serializes a
 * MessageBean to JSON and posts it on a background MessageTask. loadFeedback fetches a page of
 * past feedback on a FeedbackTask. Each task's onPostExecute parses the response and hands one
 * MessageBean to the ChatView through showMessage, or reports a problem through showToast. The
 * presenter keeps one task reference of each kind and refuses to start another while that task is
 * running. Replies with several entries become a question list split into pages, and each page
 * gets a refresh item when there is more than one page.
 */
package com.mellerel.packet.ailibrary.module.chat.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mellerel.packet.ailibrary.AiSessionManager;
import com.mellerel.packet.ailibrary.base.BaseAsyncTask;
import com.mellerel.packet.ailibrary.config.ApiConfig;
import com.mellerel.packet.ailibrary.entity.ChatMsgResult;
import com.mellerel.packet.ailibrary.entity.FeedbackListResult;
import com.mellerel.packet.ailibrary.entity.MessageBean;
import com.mellerel.packet.ailibrary.entity.QuestionItemBean;
import com.mellerel.packet.ailibrary.http.HttpUtils;
import com.mellerel.packet.ailibrary.http.JsonUtils;
import com.mellerel.packet.ailibrary.http.Logger;
import com.mellerel.packet.ailibrary.response.ResponseType;
import com.mellerel.packet.ailibrary.module.chat.view.ChatView;

import java.util.ArrayList;
import java.util.List;

public class ChatPresenterImpl implements ChatPresenter {
    private static final String TAG = ChatPresenterImpl.class.getSimpleName();

    /**
     * View that results are delivered to; detach sets it to null, and tasks built after that get a
     * null view.
     */
    private ChatView v;

    /**
     * Last started tasks, kept only so their status can block a second request of the same kind.
     */
    private MessageTask mt;
    private FeedbackTask ft;

    public ChatPresenterImpl(ChatView activity) {
        v = activity;
    }


    @Override
    public void sendMessage(MessageBean msg) {
        // 在还有任务进行时，要阻止用户重复提交请求。
        // getStatus获取任务当前状态
        if (mt != null && mt.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.log(TAG, "点击太快");
            return;
        }
        // The whole MessageBean, including the type set by the activity, is serialized as the
        // request body.
        String parm = JsonUtils.toJson(msg);
        Logger.log(TAG, "发送内容：" + parm);

        // MessageTask reads index 0 as the post target and index 1 as the JSON body.
        String[] params = {ApiConfig.FIRST_KEY, parm};
        // A fresh task is created each time because an AsyncTask instance can be executed only
        // once.
        mt = new MessageTask(v);
        mt.execute(params);
    }


    @Override
    public void loadFeedback(int page, int size) {
        // Same guard as sendMessage: a feedback load is dropped while the previous one is still
        // running, and a finished task is simply replaced.
        if (ft != null && ft.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.log(TAG, "点击太快");
            return;
        }

        // Page and size are appended as a query string to ApiConfig.SECOND_KEY; page 0 and size 10
        // add page=0&size=10.
        String[] urls = {ApiConfig.SECOND_KEY + "page=" + page + "&size=" + size};

        ft = new FeedbackTask(v);
        ft.execute(urls);
    }

    @Override
    public void detach() {
        // Only clears this presenter's reference; tasks already running check attachment
        // themselves through isViewAttached before touching the view.
        v = null;
    }


    /**
     * Static, so it holds no implicit reference to the presenter; the view comes through the
     * BaseAsyncTask constructor.
     */
    private static class MessageTask extends BaseAsyncTask {
        MessageTask(ChatView v) {
            super(v);
        }

        /**
         * BaseAsyncTask is used as a raw type, so these Object overrides cast and forward to the
         * String-typed overloads below.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return doInBackground((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostExecute((String) result);
        }

        /**
         * Runs on the worker thread. When canExecute() is false it returns null without a request,
         * and onPostExecute then reports it like an empty response.
         */
        protected String doInBackground(String... params) {
            // 是否可以继续执行Task，如果不能则直接跳过执行
            if (!canExecute()) return null;

            String str;
            str = HttpUtils.post(params[0], params[1]);
            Logger.log(TAG, "响应内容：" + str);
            return str;
        }

        protected void onPostExecute(String str) {
            // Runs on the main thread; if the view is gone, the reply is dropped.
            if (!isViewAttached()) {
                Logger.log(TAG, "已退出记账界面...");
                return;
            }
            ((ChatView) view).onNetworkConnected();

            // A null or empty response, including the null from a skipped doInBackground, ends
            // with a network toast and no chat item.
            if (TextUtils.isEmpty(str)) {
                ((ChatView) view).showToast("发送失败，请检查网络！");
                return;
            }

            // 由于需要使用泛型T，这里需要将对象实例化，所以使用匿名类对象。
            ResponseType<ChatMsgResult> result = new ResponseType<ChatMsgResult>() {};
            ChatMsgResult messageResult = result.parse(str);

            // On a parse failure the raw response is toasted only for logged-in users. Control
            // then falls through to the else branch below, which shows the fallback reply.
            if (messageResult == null) {
                if (AiSessionManager.getInstance().isLoggedIn()) {
                    ((ChatView) view).showToast("后台异常！response:" + str);
                }
                Logger.log(TAG, "解析失败，messageResult is null");
            }
            if (messageResult != null && messageResult.getAnswers() != null && messageResult.getAnswers().size() != 0) {
                final MessageBean bean = new MessageBean();
                Logger.log(TAG, "question list size = " + messageResult.getAnswers().size());
                if (messageResult.getAnswers().size() > 1) { //如果给出的答案大于1个，则显示可选的问题列表
                    // The first answer becomes the list title and is removed, so the rest are the
                    // options; for example, 8 answers give a title plus 7 options.
                    bean.setQuestionListTitle(messageResult.getAnswers().get(0));
                    messageResult.getAnswers().remove(0);

                    List<List<QuestionItemBean>> datalist = new ArrayList<>();
                    List<QuestionItemBean> itemlist = new ArrayList<>();
                    for (int i = 0; i < messageResult.getAnswers().size(); i++) {
                        // Every third index opens a new page, so 7 options give pages of 3, 3 and
                        // 1.
                        if (i % 3 == 0) {
                            itemlist = new ArrayList<>();
                            datalist.add(itemlist);
                        }
                        QuestionItemBean questionItemBean = new QuestionItemBean();
                        questionItemBean.setContent(messageResult.getAnswers().get(i));
                        // Item type 1 marks a selectable question and type 3 the refresh item.
                        questionItemBean.setItemType(1);
                        itemlist.add(questionItemBean);
                    }
                    // This is checked after the title was removed, so a refresh item is added only
                    // when the options fill more than one page. With 7 options the pages become 4,
                    // 4 and 2; 3 options stay one page with no refresh item.
                    if (messageResult.getAnswers().size() > 3) {
                        for (int j = 0; j < datalist.size(); j++) {
                            Logger.log(TAG, "datalist item size = " + datalist.get(j).size());
                            QuestionItemBean questionItemBean = new QuestionItemBean();
                            questionItemBean.setContent("换一批");
                            questionItemBean.setItemType(3);
                            datalist.get(j).add(questionItemBean);
                        }
                    }

                    bean.setQuestionList(datalist);
                    // View type 1002 goes with a question list, 1001 with plain text.
                    bean.setItemViewType(1002);
                } else {
                    // With exactly one answer, it is shown as text together with the response's
                    // URL.
                    bean.setMsgText(messageResult.getAnswers().get(0));
                    bean.setItemViewType(1001);
                    bean.setUrl(messageResult.getUrl());
                }

                ((ChatView) view).showMessage(bean);
            } else {
                // Reached for a failed parse and for a null or empty answer list.
                final MessageBean bean = new MessageBean();
                bean.setMsgText("对不起，银小票正在努力学习...暂时听不懂您的问题");
                bean.setItemViewType(1001);
                ((ChatView) view).showMessage(bean);
            }
        }
    }


    /**
     * Same flow as MessageTask, but over a GET request and a list of feedback entries.
     */
    private static class FeedbackTask extends BaseAsyncTask {

        FeedbackTask(ChatView v) {
            super(v);
        }

        @Override
        protected Object doInBackground(Object[] urls) {
            return doInBackground((String[]) urls);
        }

        @Override
        protected void onPostExecute(Object result) {
            onPostExecute((String) result);
        }

        protected String doInBackground(String... urls) {
            if (!canExecute()) return null;
            // urls holds the single URL built by loadFeedback.
            String str = HttpUtils.get(urls[0]);
            Logger.log(TAG, "响应内容：" + str);
            return str;
        }

        protected void onPostExecute(String str) {
            if (!isViewAttached()) {
                Logger.log(TAG, "已退出记账界面...");
                return;
            }
            ((ChatView) view).onNetworkConnected();

            if (TextUtils.isEmpty(str)) {
                ((ChatView) view).showToast("发送失败，请检查网络！");
                return;
            }

            // 由于需要使用泛型T，这里需要将对象实例化，所以使用匿名类对象。
            ResponseType<FeedbackListResult> result = new ResponseType<FeedbackListResult>() {};
            FeedbackListResult messageResult = result.parse(str);

            if (messageResult == null) {
                if (AiSessionManager.getInstance().isLoggedIn()) {
                    ((ChatView) view).showToast("后台异常！response:" + str);
                }
                Logger.log(TAG, "解析失败，messageResult is null");
            }
            if (messageResult != null && messageResult.getContent() != null && messageResult.getContent().size() != 0) {
                final MessageBean bean = new MessageBean();
                Logger.log(TAG, "feedback list size = " + messageResult.getContent().size());
                if (messageResult.getContent().size() > 1) { //如果给出的反馈大于1个，则显示可选的问题列表
                    bean.setQuestionListTitle("您可以在对话框输入需要反馈的问题，您以往的问题反馈如下：");

                    String questionContent = "";

                    List<List<QuestionItemBean>> datalist = new ArrayList<>();
                    List<QuestionItemBean> itemlist = new ArrayList<>();
                    // Pages hold six entries. Numbering runs across pages, so with 8 entries the
                    // second page starts at 7.
                    for (int i = 0; i < messageResult.getContent().size(); i++) {
                        if (i % 6 == 0) {
                            itemlist = new ArrayList<>();
                            datalist.add(itemlist);
                        }
                        QuestionItemBean questionItemBean = new QuestionItemBean();
                        // Text is the 1-based index and the opinion, then a line holding the
                        // entry's first answer, or an empty answer when it has none.
                        questionContent = (i + 1) + "." + messageResult.getContent().get(i).getOpinion();

                        ChatMsgResult msgResult = messageResult.getContent().get(i).getAnswer();
                        if (msgResult != null && msgResult.getAnswers() != null && msgResult.getAnswers().size() != 0){
                            Logger.log(TAG, "url = " + msgResult.getUrl());
                            // The URL is kept on the item only when the entry has a non-empty
                            // answer list.
                            questionItemBean.setUrl(msgResult.getUrl());
                            questionContent = questionContent + "\n答：" + msgResult.getAnswers().get(0);
                        } else {
                            questionContent = questionContent + "\n答：";
                        }

                        questionItemBean.setContent(questionContent);

                        // Type 2 marks a feedback entry, as opposed to type 1 questions and type 3
                        // refresh items.
                        questionItemBean.setItemType(2);
                        itemlist.add(questionItemBean);
                    }
                    // With 8 entries the pages hold 6 and 2; each gets a refresh item, giving 7
                    // and 3.
                    if (messageResult.getContent().size() > 6) {
                        for (int j = 0; j < datalist.size(); j++) {
                            Logger.log(TAG, "datalist item size = " + datalist.get(j).size());
                            QuestionItemBean questionItemBean = new QuestionItemBean();
                            questionItemBean.setContent("换一批");
                            questionItemBean.setItemType(3);
                            datalist.get(j).add(questionItemBean);
                        }
                    }

                    bean.setQuestionList(datalist);
                    bean.setItemViewType(1002);
                } else {
                    // A single feedback entry is not listed; only the input prompt is shown, the
                    // same as for no entries.
                    bean.setMsgText("您可以在对话框输入需要反馈的问题");
                    bean.setItemViewType(1001);
                }

                ((ChatView) view).showMessage(bean);
            } else {
                // Empty, null or unparsable feedback ends in the same prompt.
                final MessageBean bean = new MessageBean();
                bean.setMsgText("您可以在对话框输入需要反馈的问题");
                bean.setItemViewType(1001);
                ((ChatView) view).showMessage(bean);
            }
        }

    }

}
