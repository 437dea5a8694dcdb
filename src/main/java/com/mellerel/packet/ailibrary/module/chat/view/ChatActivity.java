package com.mellerel.packet.ailibrary.module.chat.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.mellerel.packet.ailibrary.R;
import com.mellerel.packet.ailibrary.base.BaseActivity;
import com.mellerel.packet.ailibrary.entity.MessageBean;
import com.mellerel.packet.ailibrary.http.Logger;
import com.mellerel.packet.ailibrary.http.ToastUtils;
import com.mellerel.packet.ailibrary.module.chat.callback.ChatTypeListener;
import com.mellerel.packet.ailibrary.module.chat.callback.UrlOpenListener;
import com.mellerel.packet.ailibrary.module.chat.presenter.ChatPresenter;
import com.mellerel.packet.ailibrary.module.chat.presenter.ChatPresenterImpl;
import com.mellerel.packet.ailibrary.module.chat.view.adapter.MessageAdapter;
import com.mellerel.packet.ailibrary.web.AIWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own view, link opener and type listener.
 */
public class ChatActivity extends BaseActivity implements UrlOpenListener, ChatTypeListener, ChatView {

    /**
     * 适配器
     */
    private MessageAdapter messageAdapter;
    /**
     * 消息实体
     */
    private MessageBean currentMessage;
    /**
     * View --- RecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * 消息输入框、消息发送按钮
     */
    private EditText msgEdit;
    private ImageView sendBtn;
    /**
     * 内容的种类，0:普通消息， 1：反馈
     */
    private int contentType = 0;

    /**
     * 软键盘的控制
     */
    private KPSwitchPanelLinearLayout panelRoot;

    /**
     * Presenter
     */
    private ChatPresenter presenter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ai_chat);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View
        recyclerView = (RecyclerView) findViewById(0);

        ImageView mBackBtn = (ImageView) findViewById(R.id.iv_back);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Must run before the presenter is built and before initMsgData. dispatchQuestion needs
        // messageAdapter, msgEdit and presenter.
        initView();

        presenter = new ChatPresenterImpl(this);

        initMsgData();
    }

    @Override
    protected void onDestroy() {
        // detach keeps late replies off a destroyed activity. The session is cleared on every
        // destroy, including configuration changes.
        super.onDestroy();
        com.mellerel.packet.ailibrary.http.Logger.log("ChatActivity", "onDestroy");
        if (presenter != null) {
            presenter.detach();
        }
        //在结束的时候清空一下数据
        com.mellerel.packet.ailibrary.AiSessionManager.getInstance().clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        com.mellerel.packet.ailibrary.http.Logger.log("ChatActivity", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化消息记录
     */
    private void initMsgData() {
        com.mellerel.packet.ailibrary.http.Logger.log("ChatActivity", "初始化消息记录--initMsgData()");

        // Every start begins in normal message mode.
        contentType = 0;

        // With no network, the first question from the intent is dropped, not queued.
        if (!com.mellerel.packet.ailibrary.http.NetworkUtils.isConnected(this)) {
            com.mellerel.packet.ailibrary.http.ToastUtils.showResource(this, R.string.prompt_network_unavailable);
            return;
        }

        if (getIntent() != null) {
            // Callers must put the first question under exactly this literal key.
            String firstQuestion = getIntent().getStringExtra("com.mellerel.packet.ailibrary.config.key.FIRST_QUESTION");
            Logger.log("ChatActivity", "第一个问题：" + firstQuestion);
            if (!TextUtils.isEmpty(firstQuestion)) {
                // insert=false: the first question is sent but not shown as a sent bubble.
                dispatchQuestion(contentType, firstQuestion,false);
            }
        }

    }

    /**
     * 初始化消息列表
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.content_ryv);
        msgEdit = (EditText) findViewById(R.id.edt_msg);
        sendBtn = (ImageView) findViewById(R.id.iv_send);
        // Stays disabled until the text watcher sees non-empty text.
        sendBtn.setEnabled(false);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.mellerel.packet.ailibrary.http.NetworkUtils.isConnected(v.getContext())) {
                    com.mellerel.packet.ailibrary.http.ToastUtils.showResource(v.getContext(), R.string.prompt_network_unavailable);
                    return;
                }
                // Input that is only whitespace is rejected here after trim, even though the
                // button enables for any character.
                String cont = msgEdit.getText().toString().trim();
                if (TextUtils.isEmpty(cont)) {
                    com.mellerel.packet.ailibrary.http.ToastUtils.showText(getApplicationContext(), "发送内容不能为空");
                    msgEdit.requestFocus();
                    return;
                }

                sendQuestion(contentType, cont);
            }
        });

        msgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendBtn.setEnabled(s.length() > 0);
            }
        });


        initMessageList();

        initKeyboard();
    }

    /**
     * 初始化消息列表的UI
     */
    private void initMessageList() {
        jp.wasabeef.recyclerview.animators.SlideInUpAnimator itemAnimator = new jp.wasabeef.recyclerview.animators.SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerView.setItemAnimator(itemAnimator);

        // The seed list holds the greeting first, then the 9999 top item row.
        List<MessageBean> datalist = new ArrayList<>(2);

        //Hi,主人，我是您的助理银小票。请问有什么可以帮到您？
        MessageBean bean = new MessageBean();
        bean.setItemViewType(1001);
        bean.setMsgText("Hi,主人，我是您的助理银小票。请问有什么可以帮到您？");
        datalist.add(bean);

        //TopItemView
        MessageBean topBean = new MessageBean();
        topBean.setItemViewType(9999);
        datalist.add(topBean);

        //适配器
        messageAdapter = new MessageAdapter(datalist);
        jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter adapter = new jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(messageAdapter);
        jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter animationAdapter = new jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter(adapter);
        animationAdapter.setDuration(300);
        animationAdapter.setInterpolator(new OvershootInterpolator());
        animationAdapter.setFirstOnly(false);
        recyclerView.setAdapter(animationAdapter);
        //当RecyclerView 被拖拽的时候，让软键盘收起。
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the RecyclerView, so dragging still scrolls.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                }
                return false;
            }
        });
    }

    /**
     * 发送问题的准备
     */
    private void sendQuestion(int type, String msgText) {
        dispatchQuestion(type, msgText, true);
    }

    /**
     * 组装消息实体
     * @param type 消息类型
     * @param msgText 消息内容
     * @param insert 是否添加到数据集中，是否添加发送消息item到消息列表
     */
    private void dispatchQuestion(int type, String msgText, boolean insert) {
        //创建消息内容的数据实体
        currentMessage = new MessageBean();
        currentMessage.setQuestion(msgText);
        currentMessage.setItemViewType(2001);
        currentMessage.setMsgText(msgText);
        currentMessage.setType(type);
        //通知RecyclerView 更新UI
        if(insert){
            messageAdapter.addItem(currentMessage);
            //滑动到最新发送的消息位置
            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }

        //点击发送然后去获取内容
        presenter.sendMessage(currentMessage);

        //清空输入框中的内容
        clearInput();
        // The mode falls back to normal after every send, so feedback mode lasts for one message
        // only.
        contentType = 0;
        msgEdit.setHint(R.string.edt_msg_hint);
    }

    // ****************************************************************************************

    @Override
    public void showMessage(MessageBean bean) {
        if (messageAdapter != null) {
            // This also wipes any text typed while the reply was pending.
            msgEdit.setText("");
            //通知RecyclerView 更新UI
            messageAdapter.addItem(bean);
            //滑动到最新获取的消息位置
            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showToast(String text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showText(this, text);
        }
    }

    private void clearInput() {
        if (msgEdit != null) {
            msgEdit.setText("");
        }
    }

    @Override
    public void onTypeChanged(int type, String key) {
        contentType = type;
        // Feedback mode loads the first page of ten and sends nothing; key is ignored.
        if (contentType == 1) { //反馈
            msgEdit.setHint(R.string.edt_feedback_hint);
            presenter.loadFeedback(0, 10);
        } else {
            msgEdit.setHint(R.string.edt_msg_hint);
            // Any other type sends key at once as a question in that mode.
            sendQuestion(type, key);
        }
    }

    private void initKeyboard() {
        panelRoot = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
        cn.dreamtobe.kpswitch.util.KeyboardUtil.attach(this, panelRoot,
                new cn.dreamtobe.kpswitch.util.KeyboardUtil.OnKeyboardShowingListener() {
                    @Override
                    public void onKeyboardShowing(boolean shown) {
                        Log.d("ChatActivity", String.format("Keyboard is %s", shown ? "showing" : "hiding"));
                        //通知RecyclerView 保持最新的那条消息在可视范围内
                        if (shown) {
                            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    }
                });
    }

    @Override
    public void openUrl(String url) {
        Logger.log("ChatActivity", "open link url: " + url);
        Intent intent = new Intent(this, AIWebActivity.class);
        intent.putExtra("com.mellerel.tallybooklibrary.config.Key.WEB_URL", url);
        startActivity(intent);
    }
}
