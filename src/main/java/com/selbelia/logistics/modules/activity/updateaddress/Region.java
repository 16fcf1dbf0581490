package com.selbelia.logistics.modules.activity.updateaddress;

/**
 * One node of the flat region list (get-region). The node without a parent in the list is the
 * root; its children are the provinces, then cities and districts.
 */
public class Region {
    private String regionId;
    private String parentId;
    private String regionName;

    public String getRegionId() {
        return regionId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRegionName() {
        return regionName;
    }
}
