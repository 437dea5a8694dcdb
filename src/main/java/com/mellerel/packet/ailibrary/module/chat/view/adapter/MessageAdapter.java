/*
 * Turns a list of MessageBean objects into chat rows for a RecyclerView. Each message's own
 * getItemViewType code picks one of four holders in onCreateViewHolder. onBindViewHolder then
 * fills text, text colour or a question list, depending on which holder it receives. Left text
 * rows open a message's URL through the hosting Context, which is cast to UrlOpenListener. Every
 * holder implements AnimateViewHolder from recyclerview-animators, so added rows slide up and fade
 * in, and removed rows slide down and fade out.
 */
package com.mellerel.packet.ailibrary.module.chat.view.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellerel.packet.ailibrary.R;
import com.mellerel.packet.ailibrary.base.BaseListAdapter;
import com.mellerel.packet.ailibrary.entity.MessageBean;
import com.mellerel.packet.ailibrary.holder.BaseViewHolder2;
import com.mellerel.packet.ailibrary.http.Logger;
import com.mellerel.packet.ailibrary.module.chat.callback.UrlOpenListener;
import com.mellerel.packet.ailibrary.module.chat.view.QuestionListView;
import com.mellerel.packet.ailibrary.module.chat.view.TopItemView;

import java.util.List;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class MessageAdapter extends BaseListAdapter {
    /**
     * The list goes to BaseListAdapter as is, and every element must be a MessageBean, because
     * getMessage casts each one.
     */
    public MessageAdapter(List items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the four codes below, and that null is what gets
        // returned to RecyclerView.
        RecyclerView.ViewHolder holder = null;
        Logger.log("MsgAdapter", "msg item type = " + viewType);
        // Each code maps to one layout and its holder class. The codes must match the values
        // MessageBean.getItemViewType returns, because getItemViewType passes that value straight
        // through.
        switch (viewType) {
            case 1001: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aichat_left_text, parent, false);
                holder = new LeftTextHolder(view);
                break;
            }
            case 2001: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aichat_right_text, parent, false);
                holder = new RightTextHolder(view);
                break;
            }
            case 1002: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aichat_left_question_list, parent, false);
                holder = new QuestionListHolder(view);
                break;
            }
            case 9999: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_top_item_view, parent, false);
                holder = new TopItemHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (holder instanceof BaseViewHolder2) {
                // nothing is bound for this holder type
            } else if (holder instanceof LeftTextHolder) {
                LeftTextHolder leftTextHolder = (LeftTextHolder) holder;
                leftTextHolder.contentView.setText(getMessage(position).getMsgText());
                // The highlight colour is used only when the message URL is non-empty and starts
                // with "http". The click handler uses the same test, so only the coloured rows can
                // open a link.
                if (TextUtils.isEmpty(this.getMessage(position).getUrl()) || !this.getMessage(position).getUrl().startsWith("http")) {
                    leftTextHolder.contentView.setTextColor(ContextCompat.getColor(leftTextHolder.contentView.getContext(), R.color.colorTextContent));
                } else {
                    leftTextHolder.contentView.setTextColor(ContextCompat.getColor(leftTextHolder.contentView.getContext(), R.color.question_text_color_light));
                }
                // A new listener is set on every bind, replacing the one left from the holder's
                // previous message.
                leftTextHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Context of the clicked view must implement UrlOpenListener;
                        // otherwise this cast throws ClassCastException.
                        UrlOpenListener openLinkListener = (UrlOpenListener) v.getContext();
                        Logger.log("MsgAdapter", "openLinkListener = " + openLinkListener);
                        // The position is read again at click time instead of being captured at
                        // bind, so clicks after inserts or removals still resolve the current
                        // message. NO_POSITION means the holder is no longer tied to an item, and
                        // the click is ignored.
                        int adapterPosition = holder.getAdapterPosition();
                        if (openLinkListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                            String url = getMessage(adapterPosition).getUrl();
                            Logger.log("MsgAdapter", "openLinkListener = " + url);
                            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                                openLinkListener.openUrl(url);
                            }
                        }
                    }
                });
            } else if (holder instanceof RightTextHolder) {
                ((RightTextHolder) holder).contentView.setText(getMessage(position).getMsgText());
            } else if (holder instanceof QuestionListHolder) {
            ((QuestionListHolder) holder).questionListView.showQuestions(getMessage(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * Casts without checking, so a non-MessageBean element throws ClassCastException. position
     * must lie within 0 to getItemCount() - 1.
     */
    public MessageBean getMessage(int position) {
        return (MessageBean) items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever the message reports, and onCreateViewHolder maps that code to
        // a holder.
        return getMessage(position).getItemViewType();
    }

    /**
     * Holder for view type 1001. Its AnimateViewHolder methods set the starting state and run the
     * add and remove animations for this row.
     */
    private static class LeftTextHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        final TextView contentView;

        LeftTextHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            // Before an add animation, the row is pushed down by its own height and made fully
            // transparent, so animateAddImpl can slide it up into place.
            ViewCompat.setTranslationY(holder.itemView, holder.itemView.getHeight());
            ViewCompat.setAlpha(holder.itemView, 0);
        }

        /**
         * Removal starts from wherever the row currently is, so nothing is prepared here.
         */
        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            // Slides back to translation 0 and fades to full opacity over 300 ms. The listener
            // must be attached so the animator is told when the add ends.
            ViewCompat.animate(holder.itemView)
                .translationY(0)
                .alpha(1)
                .setDuration(300)
                .setListener(listener)
                .start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            // Mirrors the add: the row moves down by its own height and fades out over 300 ms.
            ViewCompat.animate(holder.itemView)
                .translationY(holder.itemView.getHeight())
                .alpha(0)
                .setDuration(300)
                .setListener(listener)
                .start();
        }
    }

    /**
     * Holder for view type 2001. It uses the same animation scheme as LeftTextHolder, except that
     * additions run in 100 ms instead of 300 ms.
     */
    private static class RightTextHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        final TextView contentView;

        RightTextHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.setTranslationY(holder.itemView, holder.itemView.getHeight());
            ViewCompat.setAlpha(holder.itemView, 0);
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            ViewCompat.animate(holder.itemView)
                .translationY(0)
                .alpha(1)
                .setDuration(100)
                .setListener(listener)
                .start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            ViewCompat.animate(holder.itemView)
                .translationY(holder.itemView.getHeight())
                .alpha(0)
                .setDuration(300)
                .setListener(listener)
                .start();
        }
    }

    /**
     * Holder for view type 1002. onBindViewHolder passes the whole message to its QuestionListView
     * through showQuestions, and its animations match LeftTextHolder at 300 ms each way.
     */
    private static class QuestionListHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        final QuestionListView questionListView;

        QuestionListHolder(View itemView) {
            super(itemView);
            questionListView = (QuestionListView) itemView.findViewById(R.id.question_list_view);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.setTranslationY(holder.itemView, holder.itemView.getHeight());
            ViewCompat.setAlpha(holder.itemView, 0);
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            ViewCompat.animate(holder.itemView)
                .translationY(0)
                .alpha(1)
                .setDuration(300)
                .setListener(listener)
                .start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            ViewCompat.animate(holder.itemView)
                .translationY(holder.itemView.getHeight())
                .alpha(0)
                .setDuration(300)
                .setListener(listener)
                .start();
        }
    }

    /**
     * Holder for view type 9999. onBindViewHolder matches none of its branches for this class, so
     * its content comes only from the inflated layout. Its animations match RightTextHolder: 100
     * ms to add, 300 ms to remove.
     */
    private static class TopItemHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        final TopItemView topItemView;

        TopItemHolder(View itemView) {
            super(itemView);
            topItemView = (TopItemView) itemView.findViewById(R.id.top_items_view);
        }

        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.setTranslationY(holder.itemView, holder.itemView.getHeight());
            ViewCompat.setAlpha(holder.itemView, 0);
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
        }

        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            ViewCompat.animate(holder.itemView)
                .translationY(0)
                .alpha(1)
                .setDuration(100)
                .setListener(listener)
                .start();
        }

        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            ViewCompat.animate(holder.itemView)
                .translationY(holder.itemView.getHeight())
                .alpha(0)
                .setDuration(300)
                .setListener(listener)
                .start();
        }
    }
}
