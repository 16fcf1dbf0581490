/*
 * Declares a picker entry with an id, a name, child entries of type T and a T value.
 */
package com.lxj.xpopupext.popup;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public interface IRegion<T > extends IPickerViewData{
    String getRegionId();
    String getRegionName();
    List<T> getChildren();
    T getRegion();
}
