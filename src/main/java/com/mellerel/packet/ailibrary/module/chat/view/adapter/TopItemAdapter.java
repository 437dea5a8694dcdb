/*
 * Shows icon-and-label entries built from TopItemBean objects. It reports each click to the
 * hosting Context as a ChatTypeListener, passing the item's question text and a type that depends
 * on the item's position.
 */
package com.mellerel.packet.ailibrary.module.chat.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellerel.packet.ailibrary.R;
import com.mellerel.packet.ailibrary.base.BaseListAdapter;
import com.mellerel.packet.ailibrary.entity.TopItemBean;
import com.mellerel.packet.ailibrary.module.chat.callback.ChatTypeListener;

import java.util.List;

public class TopItemAdapter extends BaseListAdapter<TopItemBean> {
    private ChatTypeListener chatListener;

    public TopItemAdapter(List items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_top_item, parent, false);
        IconItemHolder holder = new IconItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        IconItemHolder iHolder = (IconItemHolder) holder;
        // The icon is looked up by name among the drawable resources of the app package, and
        // getIdentifier returns 0 when no drawable has that name.
        int iconId = holder.itemView.getResources().getIdentifier(getItem(position).getIcon(), "drawable", holder.itemView.getContext().getPackageName());
        iHolder.icon.setImageResource(iconId);
        iHolder.label.setText(getItem(position).getName());
        iHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Context must implement ChatTypeListener, otherwise this cast throws
                // ClassCastException. The field is overwritten on every click.
                chatListener = (ChatTypeListener) v.getContext();
                if (chatListener != null) {
                    // the last item uses type 1, all others type 0
                    int type = holder.getAdapterPosition() == getItemCount() - 1 ? 1 : 0;
                    // The position is read at click time. With 4 items, position 3 sends type 1
                    // and positions 0 to 2 send type 0.
                    chatListener.onTypeChanged(type, getItem(holder.getAdapterPosition()).getQuestion());
                }
            }
        });
    }

    private static class IconItemHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView icon;

        IconItemHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_content);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
