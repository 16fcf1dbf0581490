/*
 * Contract for the mileage complaint screen: its view supplies the order id, settlement and
 * complaint distance as strings to the presenter.
 */
package com.selbelia.logistics.modules.activity.complaintreport;

import com.selbelia.logistics.modules.common.activity.multipleimageselector.MvpUploadContact;

public interface ComplaintReportContact {
    interface View extends MvpUploadContact.View<String, ComplaintReportPresenter> {
        String getComplaintsRange();
        String getOrderId();
        String getSettlement();
    }

    interface Presenter<M> {
    }
}
