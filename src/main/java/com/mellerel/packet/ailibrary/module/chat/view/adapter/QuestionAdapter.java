/*
 * Shows a list of QuestionItemBean entries, where each item's type decides both its layout and its
 * click behaviour. Type 3 gives a refresh row whose click calls back the QuestionRefreshListener
 * passed to the constructor. The other types use a plain text row. Type 0 is not clickable, type 1
 * sends the item text to the hosting Context as a ChatTypeListener, and type 2 opens the item URL
 * through the Context as a UrlOpenListener.
 */
package com.mellerel.packet.ailibrary.module.chat.view.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellerel.packet.ailibrary.R;
import com.mellerel.packet.ailibrary.base.BaseListAdapter;
import com.mellerel.packet.ailibrary.entity.QuestionItemBean;
import com.mellerel.packet.ailibrary.http.Logger;
import com.mellerel.packet.ailibrary.module.chat.callback.ChatTypeListener;
import com.mellerel.packet.ailibrary.module.chat.callback.UrlOpenListener;

public class QuestionAdapter extends BaseListAdapter<QuestionItemBean> {
    private static final String TAG = QuestionAdapter.class.getSimpleName();
    private QuestionRefreshListener listener;

    public QuestionAdapter(QuestionRefreshListener listener) {
        // Passes null as the initial list to BaseListAdapter. The listener may also be null, and
        // the refresh click checks for that.
        super(null);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // item type 3 is the refresh entry
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_question_refresh, parent, false);
            holder = new RefreshHolder(view);
        } else {
            // Every type other than 3, including values besides 0, 1 and 2, gets the plain
            // question layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_question, parent, false);
            holder = new QuestionHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder type follows the view type, which is the item type, so a RefreshHolder is
        // bound only at positions whose item type is 3.
        if (holder instanceof RefreshHolder) {
            RefreshHolder refreshHolder = (RefreshHolder) holder;
            // The icon is made visible on every bind, while the row's text is left as the layout
            // sets it.
            refreshHolder.refreshIcon.setVisibility(View.VISIBLE);
            refreshHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });
        } else {
            QuestionHolder questionHolder = (QuestionHolder) holder;
            QuestionItemBean itemBean = getItem(position);
            Logger.log(TAG, "item type = " + itemBean.getItemType());
            questionHolder.contentView.setText(itemBean.getContent());
            // An item type outside 0 to 2 reaches no case, so it keeps whatever colour and click
            // listener the holder already had.
            switch (itemBean.getItemType()) {
                case 0:
                    questionHolder.contentView.setTextColor(ContextCompat.getColor(questionHolder.contentView.getContext(), R.color.question_text_color_normal));
                    // Clearing the listener keeps type 0 rows inert even if this holder had a
                    // listener set earlier.
                    questionHolder.itemView.setOnClickListener(null);
                    break;
                case 1:
                    questionHolder.contentView.setTextColor(ContextCompat.getColor(questionHolder.contentView.getContext(), R.color.question_text_color_light));
                    questionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Context must implement ChatTypeListener, or this cast throws
                            // ClassCastException. The position is read at click time so the
                            // current item's text is sent, and NO_POSITION skips the click.
                            ChatTypeListener chatListener = (ChatTypeListener) v.getContext();
                            int adapterPosition = holder.getAdapterPosition();
                            if (chatListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                                // Sends type 0 together with the question text.
                                chatListener.onTypeChanged(0, getItem(adapterPosition).getContent());
                            }
                        }
                    });
                    break;
                case 2:
                    questionHolder.contentView.setTextColor(ContextCompat.getColor(questionHolder.contentView.getContext(), R.color.question_text_color_light));
                    questionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlOpenListener openLinkListener = (UrlOpenListener) v.getContext();
                            int adapterPosition = holder.getAdapterPosition();
                            if (openLinkListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                                String url = getItem(adapterPosition).getUrl();
                                // Only non-empty URLs that start with "http" are opened; any other
                                // URL makes the click do nothing.
                                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                                    openLinkListener.openUrl(url);
                                }
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type, so RecyclerView reuses holders only among items
        // of the same type.
        return getItem(position).getItemType();
    }

    private static class QuestionHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        QuestionHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    private static class RefreshHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        ImageView refreshIcon;

        RefreshHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            refreshIcon = (ImageView) itemView.findViewById(R.id.iv_refresh);
        }
    }

    /**
     * Implemented by the adapter's owner to react to a click on the refresh row.
     */
    public interface QuestionRefreshListener {
        void onRefresh();
    }
}
