/*
 * Declares what the bill-adding screen and its presenter add to the upload contract: storing the
 * photo path, showing bill types, and loading them.
 */
package com.selbelia.logistics.modules.activity.paperappend;

import com.selbelia.logistics.modules.common.activity.multipleimageselector.MvpUploadContact;

import java.util.List;

public interface PaperContract {

    interface View extends MvpUploadContact.View<BillPaper, PaperAppendPresenter> {
        /**
         * Receives the uploaded photo path, which sure requires before it returns a result.
         */
        void setPath(String photos);

        /**
         * Receives the bill types for the spinner; the implementation accepts null.
         */
        void setPaperTypes(List<BillType> billTypes);

    }

    interface Presenter extends MvpUploadContact.Presenter<BillPaper> {
        /**
         * Loads the bill types and delivers them to setPaperTypes.
         */
        void getPaperTypes();

    }

}
