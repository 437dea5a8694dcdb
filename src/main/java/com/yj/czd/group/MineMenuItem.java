package com.yj.czd.group;

/**
 * One row of the mine menu: icon, title, subtitle (highlighted or not) and the action it starts.
 */
public class MineMenuItem {
    private String iconUrl;
    private String title;
    private String subtitle;
    private boolean highlighted;
    private String actionType;
    private String actionData;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionData() {
        return actionData;
    }
}
