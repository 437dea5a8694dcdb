/*
 * Lays out the "mine" menu as a list of MineMenuItem rows. setDataList forwards a list to the row
 * adapter. ItemAdapter inflates item_mine rows and binds the icon, title and subtitle, coloring
 * the subtitle by the item's highlight flag. On a tap it sends the item's title, action type and
 * action data to the host context when that context implements ActionCallback.
 */
package com.yj.czd.moudle.mine.view;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.group.MineMenuItem;
import com.yj.czd.listener.ActionCallback;
import com.mellerel.commonslibrary.base.BaseAdapter;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.List;

public class MineListView extends FrameLayout   {


	/**
	 * setDataList passes lists on only while this is non-null; until then the lists it receives
	 * are dropped.
	 */
	private ItemAdapter adapter;



	/**
	 * Only this two-argument constructor is declared, the one that layout inflation calls.
	 */
	public MineListView(Context context, AttributeSet attrs) {
		super(context, attrs);




	}

	/**
	 * A null list is ignored. Otherwise the size is logged and the list goes to the adapter's
	 * setItems, if an adapter exists.
	 */
	public void setDataList(List<MineMenuItem> itemList){
		if(null !=itemList) {
			LogUtils.log("mine adpater", "set main list =" + itemList.size() + adapter);
            if(adapter != null) {
				LogUtils.log("mine adpater", "datali size -" + itemList.size());
				adapter.setItems(itemList);
            }
		}
	}

	/**
	 * view holder
	 *
	 */
	static class ItemViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Cached once per inflated row, so binding does no repeated view lookups.
		 */
		private SimpleDraweeView iconView;
		private TextView titleView;
		private TextView subtitleView;
		ItemViewHolder(View view) {
			super(view);
            iconView = (SimpleDraweeView) view.findViewById(R.id.iv_icon);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
		}
	}

	/**
	 * getItem and setItems come from BaseAdapter; the item list must hold only MineMenuItem
	 * objects, since bindItem casts to that type.
	 */
	private static class ItemAdapter extends BaseAdapter {

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The cast holds because onCreateViewHolder returns only ItemViewHolder instances.
			bindItem((ItemViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemHolder(parent, viewType);
		}

		public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because the RecyclerView attaches rows itself; the parent is
			// passed so the row root's layout params are resolved.
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine, parent, false);
			return new ItemViewHolder(itemView);
		}

		public void bindItem(final ItemViewHolder holder, int position) {
			final MineMenuItem item = (MineMenuItem) getItem(position);
			// The icon is set for a non-empty URL and cleared otherwise, so a recycled holder
			// never keeps its previous image.
			if (!StringUtils.isEmpty(item.getIconUrl())) {
				holder.iconView.setImageURI(Uri.parse(item.getIconUrl()));
			} else {
				holder.iconView.setImageURI((Uri) null);
			}
			holder.titleView.setText(item.getTitle());
			holder.subtitleView.setText(item.getSubtitle());

			// Both branches set a color, so a recycled holder never keeps the highlight color of
			// an earlier item.
			if (item.isHighlighted()) {
				holder.subtitleView.setTextColor(ContextCompat.getColor(holder.subtitleView.getContext(), R.color.colorAccent));
			} else {
				holder.subtitleView.setTextColor(ContextCompat.getColor(holder.subtitleView.getContext(), R.color.colorTextContent));
			}
			// A new listener is set on each bind and replaces the one from the holder's previous
			// item.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item is read at click time by adapter position, because the bind
					// position can be stale after list changes. A tap while the holder is being
					// removed, at NO_POSITION (-1), is ignored.
					if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
					MineMenuItem item = (MineMenuItem) getItem(holder.getAdapterPosition());
					// The tap is reported only when the context implements ActionCallback;
					// otherwise it does nothing. The first argument is always true.
					if( v.getContext() instanceof ActionCallback){

						((ActionCallback)v.getContext()).onResult(true, item.getTitle(),item.getActionType(),item.getActionData());
					}


				}
			});
		}

	}
}
