/*
 * Ties the address screen to its presenter: the presenter's getRegion loads the regions, and the
 * view receives the built tree through bindRegionMenu.
 */
package com.selbelia.logistics.modules.activity.updateaddress;

import com.selbelia.logistics.mvp.base.MvpView;

import java.util.List;

public interface UpdateAddressContact {

    interface View extends MvpView<UpdateAddressPresenter> {
        void bindRegionMenu(List<RegionMenu> menus);
    }

    interface Presenter {
        void getRegion();
    }
}
