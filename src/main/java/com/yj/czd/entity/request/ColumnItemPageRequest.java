package com.yj.czd.entity.request;

/**
 * Body of column/list: one page of a category's columns.
 */
public class ColumnItemPageRequest extends CommonPageRequest {

    private String modelId;

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
