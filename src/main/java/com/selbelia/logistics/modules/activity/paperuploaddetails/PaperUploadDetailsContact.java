/*
 * Defines the contract between the paper upload details screen and its presenter: the view
 * supplies the order id and receives the bill types and bill details.
 */
package com.selbelia.logistics.modules.activity.paperuploaddetails;

import com.selbelia.logistics.modules.activity.paperappend.BillType;
import com.selbelia.logistics.mvp.base.MvpView;

import java.util.List;

public interface PaperUploadDetailsContact {
    interface View extends MvpView<PaperUploadDetailsPresenter> {
        String getOrderId();

        void setBillDetails(BillDetails billDetails);

        void setBillTypes(List<BillType> billTypes);

    }

    interface Presenter {
        void getBillTypes();
    }
}
