/*
 * A node in a region tree that also serves as the picker's IRegion: getRegionId, getRegionName and
 * getChildren forward to the id, name and child list, and getPickerViewText shows the name. Nodes
 * are created only through the Builder, which sets id, parent id and name. Children are attached
 * afterwards with add or setChild, which is how UpdateAddressPresenter links flat regions into a
 * tree by parent id.
 */
package com.selbelia.logistics.modules.activity.updateaddress;

import com.lxj.xpopupext.popup.IRegion;

import java.util.ArrayList;
import java.util.List;

public class RegionMenu implements IRegion<RegionMenu> {

    @Override
    public String getPickerViewText() {
        return getRegionName();
    }

    @Override
    public RegionMenu getRegion() {
        return this;
    }

    private RegionMenu(Builder builder) {
        setId(builder.id);
        setParentId(builder.parentId);
        setRegionName(builder.regionName);
    }

    /**
     * Returns the live child list, not a copy, so anything added to it becomes a child of this
     * node; the presenter relies on this when it pads childless levels.
     */
    public List<RegionMenu> getChild() {
        return child;
    }

    public void setChild(List<RegionMenu> child) {
        this.child = child;
    }

    /**
     * id
     */
    private String id;
    /**
     * 父id
     */
    private String parentId;

    /**
     * 地区名称
     */
    private String regionName;

    /**
     * 下级地区
     */
    private List<RegionMenu> child = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getRegionId() {
        return id;
    }

    @Override
    public String getRegionName() {
        return regionName;
    }

    @Override
    public List<RegionMenu> getChildren() {
        return getChild();
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Appends without checking for duplicates; the presenter also uses this same list to make a
     * leaf its own child.
     */
    public void add(RegionMenu regionMenu) {
        child.add(regionMenu);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String id;
        private String parentId;
        private String regionName;

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder parentId(String val) {
            parentId = val;
            return this;
        }

        public Builder regionName(String val) {
            regionName = val;
            return this;
        }

        /**
         * The list of children starts empty on every built node, whatever the builder held.
         */
        public RegionMenu build() {
            return new RegionMenu(this);
        }
    }
}
