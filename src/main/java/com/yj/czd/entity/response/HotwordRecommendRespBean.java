/*
 * Carries the hot words for the search page, each an id and a name; the list stays null unless it
 * is filled from a response.
 */
package com.yj.czd.entity.response;

import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The hot words offered on the search page.
 */
public class HotwordRecommendRespBean extends ResultInfo {

    private List<HotwordRecommendBean> hotWordDTOS;

    public List<HotwordRecommendBean> getHotWordDTOS() {
        return hotWordDTOS;
    }

    /**
     * Serializable, so a single entry can be put into an Intent or Bundle as an extra.
     */
    public static class HotwordRecommendBean implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
