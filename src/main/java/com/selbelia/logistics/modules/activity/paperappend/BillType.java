package com.selbelia.logistics.modules.activity.paperappend;

import com.selbelia.logistics.modules.common.adapter.SpinnerItem;

/**
 * A bill type from bill-types, shown by name in the bill spinner.
 */
public class BillType extends SpinnerItem {
    private Integer id;
    /**
     * Type code, e.g. "JY-GSF" (highway toll), which decides the start/end fields of the form.
     */
    private String code;
    private String name;

    @Override
    public String getTitle() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
