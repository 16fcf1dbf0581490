/*
 * Links the details screen and its presenter. The presenter asks the view for the report id and
 * pushes the loaded ExceptionDetails back through bindDate.
 */
package com.selbelia.logistics.modules.activity.exceptionreportdetails;

import com.selbelia.logistics.mvp.base.MvpView;

public interface ExceptionReportDetailsContract {

    interface View extends MvpView<ExceptionReportDetailsPresenter> {

        Integer getExceptionId();

        void bindDate(ExceptionDetails data);
    }

    interface Presenter {

        void getExceptionDetails();

    }
}
