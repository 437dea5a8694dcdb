/*
 * Shows one message's title, body and creation time, taken from a MsgCenterBean passed as the
 * Serializable extra "msgKey". The text is set right after super.onCreate, which relies on the
 * base class having inflated and bound the views by then.
 */
package com.yj.czd.moudle.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.entity.response.MsgCenterBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.DateUtils;

public class MsgCenterDetailsActvity extends CommonToolbarActivity {

    @BindView(R.id.tv_msg_title)
    TextView tv_msg_title;
    @BindView(R.id.tv_msg_time)
    TextView tv_msg_time;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public String getPageTitle() {
        return "消息详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry the "msgKey" extra holding a MsgCenterBean; this screen
        // has no other data source.
        MsgCenterBean msgCenterBean = (MsgCenterBean) getIntent().getExtras().getSerializable("msgKey");
        tv_msg_title.setText(msgCenterBean.getTitle());     //设置标题
        tv_content.setText(msgCenterBean.getContent());     //设置内容
        // The raw createTime goes through DateUtils.formatDate before display.
        tv_msg_time.setText(DateUtils.formatDate(msgCenterBean.getCreateTime())); //设置时间
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_msg_center_details, null);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initListeners() {
        // The toolbar's left area acts as the back button.
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
