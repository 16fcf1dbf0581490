/*
 * Declares what the settings screen and its presenter add to the image-selector contracts: the
 * view supplies address and area for upload and shows profile and upgrade results, and the
 * presenter fetches both.
 */
package com.selbelia.logistics.modules.activity.setting;

import com.selbelia.logistics.modules.common.activity.imageselector.ImageSelectorContact;

public interface SettingContract {
    interface View extends ImageSelectorContact.View<String, SettingPresenter> {

        String getAddress();

        String getArea();

        void setDriverInfo(DriverInfoDetails details);

        void upgrade(String upgradeBucket);
    }

    interface Presenter extends ImageSelectorContact.Presenter<String> {

        void getUserDetails();

        void checkUpgrade();
    }

}
