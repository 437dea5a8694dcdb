package com.yj.czd.entity.request;

/**
 * Body of home/collect; type "0" also asks for the categories, "1" only for columns and courses.
 */
public class ColumnAndCourseRequest extends CommonPageRequest {

    private String modelId;
    private String modelName;
    private String type;

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
