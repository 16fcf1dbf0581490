/*
 * Contract between the receipt upload screen and its presenter: the view hands over the pending
 * receipts and is told of success, and the presenter uploads them.
 */
package com.selbelia.logistics.paperupload;

import com.selbelia.logistics.mvp.base.MvpView;

import java.util.List;

public interface PaperUploadContact {
    interface View extends MvpView<PaperUploadPresenter> {
        /**
         * 获取这次需要上传的票据相关参数
         */
        List<PaperParams> getPaperParams();

        /**
         * 提交成功
         */
        void submitSuccessful();

    }

    interface Presenter {
        /**
         * 提交票据信息
         */
        void submitPapers();
    }
}
