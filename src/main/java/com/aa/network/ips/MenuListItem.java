package com.aa.network.ips;

/**
 * One row of the app's pick lists: an id, a name and the text shown beside it (a balance, a
 * weight, a value).
 */
public class MenuListItem {
    private final String id;
    private final String name;
    private final String showName;

    public MenuListItem(String id, String name, String showName) {
        this.id = id;
        this.name = name;
        this.showName = showName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }
}
