/*
 * Declares what the report presenter needs from the screen: the order id, the problem type key and
 * the description text. These sit on top of the generic upload view and presenter contracts, whose
 * result type is String.
 */
package com.selbelia.logistics.modules.activity.exceptionreport;

import com.selbelia.logistics.modules.common.activity.multipleimageselector.MvpUploadContact;

public interface ExceptionReportContact {

    interface View extends MvpUploadContact.View<String, ExceptionReportPresenter> {
        String getOrderId();

        Integer getAppealType();

        String getContent();
    }

    interface Presenter extends MvpUploadContact.Presenter<String> {

    }
}
