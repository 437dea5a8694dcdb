/*
 * Wraps the banner list of one position; each BannerDetail is read-only and Serializable, carrying
 * an image, a title and either a product to open or a url.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Banners of one position; productType "C" column, "M" course, empty opens url.
 */
public class CommonBannerBean extends ResultInfo {

    /**
     * The getter returns the stored list itself, so changes made through it alter this bean.
     */
    private List<BannerDetail> commonBannerDTOList;

    public List<BannerDetail> getCommonBannerDTOList() {
        return commonBannerDTOList;
    }

    public static class BannerDetail implements Serializable {

        private String imgUrl;
        private String productType;
        private String productId;
        /**
         * mediaType is a plain string kept beside productType; nothing here ties the two together.
         */
        private String mediaType;
        private String url;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getProductType() {
            return productType;
        }

        public String getProductId() {
            return productId;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
