/*
 * Shows points-mall goods as rows with a picture, a name and a price in points, and passes row
 * taps to a listener supplied by the caller. convert casts each element to JifenGoodsBean for
 * bindGoodsItem, which loads the picture through ImageLoader2 and attaches a debounced click
 * listener to the row.
 */
package com.yj.czd.adapter.discover;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yj.czd.R;
import com.yj.czd.entity.response.JifenRecommendRespBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.share2.ImageLoader2;

import java.util.List;

public class JifenMallAdapter extends BaseQuickAdapter {
  public JifenMallAdapter(@Nullable List data) {
    super(R.layout.rv_item_jifen_mall, data);
  }

  protected void bindGoodsItem(BaseViewHolder holder, final JifenRecommendRespBean.JifenGoodsBean goods) {
    ImageView ivGoodsPic = (ImageView) holder.getView(R.id.iv_goods_pic);
    ImageLoader2.loadImage(mContext, goods.getProductImg(), ivGoodsPic);
    holder.setText(R.id.tv_goods_name, goods.getProductName());
    // The sale price is joined to the points suffix by string concatenation, so a price of 200
    // shows as "200 积分".
    holder.setText(R.id.tv_goods_jifen, goods.getSalePrice() + " 积分");
    holder.itemView.setOnClickListener(new DebouncedClickListener() {
      @Override public void onClick(View v) {
        if (!isRapidClick()) {
          // The listener is looked up at tap time. If none has been set, taps do nothing.
          if (onItemClickListener != null) {
            onItemClickListener.onItemClick(goods);
          }
        }
      }
    });
  }

  /**
   * Package-visible and null by default; setOnItemClickListener replaces any earlier listener.
   */
  OnItemClickListener onItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener {
    void onItemClick(JifenRecommendRespBean.JifenGoodsBean itemBean);
  }

  @Override protected void convert(BaseViewHolder helper, Object item) {
    bindGoodsItem(helper, (JifenRecommendRespBean.JifenGoodsBean) item);
  }
}
