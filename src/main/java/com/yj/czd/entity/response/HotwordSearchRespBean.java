/*
 * Holds the products matched by one hot word as HotwordDetailBean rows for a multi-type list. The
 * response fills the descriptive fields. itemType is the only public field and the only one
 * written from outside, after parsing. getItemType returns it so the BaseQuickAdapter multi-item
 * support can choose each row's layout.
 */
package com.yj.czd.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Products of one hot word; productType is "C", "M" or "L", itemType is set by the app from it.
 */
public class HotwordSearchRespBean extends ResultInfo {

    private List<HotwordDetailBean> hotWordRecordDTOS;

    public List<HotwordDetailBean> getHotWordRecordDTOS() {
        return hotWordRecordDTOS;
    }

    /**
     * Implements MultiItemEntity so a multi-type adapter can call getItemType on each row, and
     * Serializable so an entry can travel as an Intent extra.
     */
    public static class HotwordDetailBean implements MultiItemEntity, Serializable {

        private int productId;
        private String productName;
        private String productType;
        private String mediaType;
        private String authorName;
        private String authorIntro;
        private String description;
        private String imgUrl;
        private String newestVolume;
        /**
         * count and totalTime stay strings as sent, so no arithmetic is done on them here.
         */
        private String count;
        private String totalTime;
        /**
         * Set by the app from the product type (1 column, 2 course, 3 one-yuan audio); it picks
         * the row layout.
         */
        public int itemType;

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductType() {
            return productType;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorIntro() {
            return authorIntro;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNewestVolume() {
            return newestVolume;
        }

        public String getCount() {
            return count;
        }

        public String getTotalTime() {
            return totalTime;
        }

        /**
         * Returns 0 until the app assigns itemType, and 0 matches none of the types 1 to 3.
         */
        public int getItemType() {
            return itemType;
        }
    }
}
