package com.selbelia.logistics.mvp;

/**
 * @description MVP->V层通用接口
 */
public interface IView<P extends IPresenter> {

    P getPresenter();//获取P层

    /**
     * Presenter.attachView calls this with itself, so an implementation must keep the given
     * instance for getPresenter.
     */
    void setPresenter(P p);//设置P层

    void showShortMessage(String message);//弹窗信息

    /**
     * 弹出成功异常信息
     *
     * @param message 提示信息
     */
    void showSuccessfulDialog(String message);

    void dimisssSuccessdialog();//隐藏成功异常框

    /**
     * 弹出加载异常信息
     *
     * @param message 提示信息
     */
    void showLoadingDialog(String message);

    void dimissLoadingDialog();//隐藏加载异常框

    /**
     * 弹出失败异常信息
     *
     * @param message 提示信息
     */
    void showErrorDialog(String message);

    void dimissEErrorDialog();//隐藏失败异常框
}
