package com.yj.czd.entity.request;

/**
 * Body of media/list and media/more: one page of a column's or a category's courses.
 */
public class CourseItemPageRequest extends CommonPageRequest {

    private String columnId;
    private String modelId;

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
