/*
 * Holds the three lists of a home/collect reply and also serves as one row of a multi-type list
 * through MultiItemEntity. Every list has a setter, so the app can build or trim a bean itself;
 * getItemType reports whatever itemType was last set, 0 by default.
 */
package com.yj.czd.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Categories, columns and courses of home/collect; itemType (set by the app) picks the home row.
 */
public class ColumnAndCourseBean extends ResultInfo implements MultiItemEntity {

    /**
     * The getters return the stored lists themselves, not copies, so changes made through them
     * alter this bean.
     */
    private List<ModelsBean> models;
    private List<ColumnItemBean> columns;
    private List<CourseItemBean> medias;
    private int itemType;

    public List<ModelsBean> getModels() {
        return models;
    }

    public void setModels(List<ModelsBean> models) {
        this.models = models;
    }

    public List<ColumnItemBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnItemBean> columns) {
        this.columns = columns;
    }

    public List<CourseItemBean> getMedias() {
        return medias;
    }

    public void setMedias(List<CourseItemBean> medias) {
        this.medias = medias;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * One category with id, name and icon, each read-only; being Serializable lets it be put into
     * a Bundle or Intent.
     */
    public static class ModelsBean implements Serializable {

        private String id;
        private String modelName;
        private String modelIcon;

        public String getId() {
            return id;
        }

        public String getModelName() {
            return modelName;
        }

        public String getModelIcon() {
            return modelIcon;
        }
    }
}
