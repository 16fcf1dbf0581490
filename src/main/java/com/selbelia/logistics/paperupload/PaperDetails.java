/*
 * A mutable, Serializable holder for one bill type that the caller fills step by step: amounts are
 * summed through getMoney and setMoney, and photos are appended with addPhoto.
 */
package com.selbelia.logistics.paperupload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bills of one type added on the bill upload screen: amounts summed, photos collected.
 */
public class PaperDetails implements Serializable {
    private Integer type;
    /**
     * This starts at 0.0 rather than null, so the first amount can be added to getMoney() without
     * a null check.
     */
    private Double money = 0.0;
    private String time;
    private String typeName;
    private List<String> photos = new ArrayList<>();

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void addPhoto(String photo) {
        photos.add(photo);
    }

    /**
     * This returns the live list, so changes made through it show up in this object.
     */
    public List<String> getPhotos() {
        return photos;
    }
}
