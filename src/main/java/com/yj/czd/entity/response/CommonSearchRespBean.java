/*
 * Holds the search hits of one reply as a list of SearchResultItem. Each item mixes read-only
 * values from the reply with the public itemType field that the app fills in afterwards, so the
 * same object can drive a multi-layout list.
 */
package com.yj.czd.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Search results; type is "C", "M" or "L", itemType is set by the app from it.
 */
public class CommonSearchRespBean extends ResultInfo {

    private List<SearchResultItem> resultDTOList;

    public List<SearchResultItem> getResultDTOList() {
        return resultDTOList;
    }

    public static class SearchResultItem implements MultiItemEntity, Serializable {

        /**
         * The id is an int here, while CourseItemBean keeps its id as a String.
         */
        private int id;
        private String name;
        private String type;
        private String mediaType;
        private String authorName;
        private String authorIntro;
        private String description;
        private String img;
        private String newestMedia;
        /**
         * buyCount is a string, so any arithmetic on it needs parsing first.
         */
        private String buyCount;
        /**
         * Set by the app from the product type (1 column, 2 course, 3 one-yuan audio); it picks
         * the row layout.
         */
        public int itemType;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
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

        public String getImg() {
            return img;
        }

        public String getNewestMedia() {
            return newestMedia;
        }

        public String getBuyCount() {
            return buyCount;
        }

        /**
         * Returns 0 until the app assigns itemType, and 0 matches none of the three product kinds.
         */
        public int getItemType() {
            return itemType;
        }
    }
}
