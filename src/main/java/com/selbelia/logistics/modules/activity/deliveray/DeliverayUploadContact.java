/*
 * Contract for the receipt upload screen: besides the shared upload view, its view supplies the
 * order id, remark and gathered receipt files, and receives the uploaded images, their path and
 * the final success call.
 */
package com.selbelia.logistics.modules.activity.deliveray;

import com.selbelia.logistics.modules.activity.paperappend.BillPaper;
import com.selbelia.logistics.modules.common.activity.multipleimageselector.MvpUploadContact;

import java.util.List;

public interface DeliverayUploadContact {
    interface View extends MvpUploadContact.View<BillPaper, DeliverayUploadPresenter> {
        void onOrderReceiptSuccess();

        void setPath(String path);

        String getRemark();


        String getOrderId();

        List<String> getReceiptFile();

        void setUploadImages(List<String> photos);
    }

    interface Presenter extends MvpUploadContact.Presenter<BillPaper> {
    }
}
