/*
 * Holds the points-mall recommendation: a list of goods, each with image, name and price, plus the
 * link to the mall page.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Goods of the points mall and the address of its page.
 */
public class JifenRecommendRespBean extends ResultInfo {

    private List<JifenGoodsBean> productDTOList;
    /**
     * A single link for the whole response, not one stored per goods entry.
     */
    private String pointShoppingLinkUrl;

    public List<JifenGoodsBean> getProductDTOList() {
        return productDTOList;
    }

    public String getPointShoppingLinkUrl() {
        return pointShoppingLinkUrl;
    }

    public static class JifenGoodsBean implements Serializable {

        private String productImg;
        private String productName;
        /**
         * Kept as a string, so no price arithmetic happens in this class.
         */
        private String salePrice;

        public String getProductImg() {
            return productImg;
        }

        public String getProductName() {
            return productName;
        }

        public String getSalePrice() {
            return salePrice;
        }
    }
}
