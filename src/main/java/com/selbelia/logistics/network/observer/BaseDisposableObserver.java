/*
 * Base RxJava observer that links a network call to an MVP view's dialogs and routes every failure
 * to one of a few handlers. On subscribe, onStart shows a loading dialog. onNext clears the
 * loading, error and success dialogs. The final onError sorts the exception by type into the
 * permission, network, result, parse or generic path, and wraps it in an ApiException with a code
 * and display text where needed. Every handler except the permission path calls the overridable
 * onError(String) hook. showDialog gates every dialog shown here except the login prompt, so a
 * subclass can run silently.
 */
package com.selbelia.logistics.network.observer;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.selbelia.logistics.AppSingleton;
import com.selbelia.logistics.mvp.base.MvpView;
import com.selbelia.logistics.network.exception.ApiException;
import com.selbelia.logistics.network.exception.NotLoginException;
import com.selbelia.logistics.network.exception.ResultException;
import com.selbelia.logistics.utils.DialogUtil;
import com.selbelia.logistics.utils.LogUtils;
import com.selbelia.logistics.utils.SharedPreferencesUtils;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseDisposableObserver<T, V extends MvpView> extends DisposableObserver<T> {
    /**
     * 超时错误
     */

    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 服务器内部错误
     */

    private static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * 未找到
     */

    private static final int NOT_FOUND = 404;
    /**
     * 网关错误
     */

    private static final int BAD_GATEWAY = 502;
    /**
     * 服务不可用
     */

    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 网关超时
     */

    private static final int GATEWAY_TIMEOUT = 504;
    /**
     * 没有权限
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 403 shares the 401 branch in onError, so it leads to the login prompt rather than to the
     * network-error path.
     */
    private static final int FORBIDDEN = 403;
    private static final String TAG = "BaseDisposableObserver";

    /**
     * Every dialog call goes to this view, and it is used without a null check, so the constructor
     * needs a non-null view.
     */
    private V view;

    public BaseDisposableObserver(V view) {
        this.view = view;
    }


    /**
     * RxJava calls onStart from onSubscribe, before any data arrives, so the loading dialog covers
     * the whole request.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // 显示进度弹框
        if (showDialog()) {
            view.showLoadingDialog("");
        }
    }

    /**
     * Clears all three dialogs for each item; a subclass that overrides this calls super first, as
     * the upload presenter does, and then adds its own handling.
     */
    @Override
    public void onNext(T t) {
        view.dimissLoadingDialog();
        view.dimissEErrorDialog();
        view.dimisssSuccessdialog();
    }

    /**
     * Final, so every failure goes through the same sorting; subclasses react through
     * onError(String) and showDialog instead.
     */
    @Override
    public final void onError(Throwable e) {

        LogUtils.getInstance().d(TAG, e.getMessage());
        e.printStackTrace();
        Log.e(TAG, "onError: " + e);


        // 取最根本异常的上一层异常（没有 cause 时即为自身）
        Throwable throwable = e;
        // Example: for a chain A caused by B caused by C, the loop ends with e at C and throwable
        // at B, so B is the exception that gets sorted; with no cause, throwable stays the
        // original exception.
        while (e.getCause() != null) {
            throwable = e;
            e = e.getCause();
        }

        if (throwable instanceof HttpException) { // retrofit httpCode != 200
            // 提取出httpCode
            HttpException httpException = (HttpException) throwable;
            int code = httpException.code();
            // The HTTP status becomes the ApiException code, so a 500 reply reaches onNetWorkError
            // with code 500 and the generic network text.
            ApiException apiException = new ApiException(throwable, httpException.code());
            switch (code) {
                case UNAUTHORIZED:  // 401 未授权
                case FORBIDDEN:     // 403 没有权限
                    // Both login expiry and missing rights end in the login prompt, with no error
                    // dialog and no call to the onError(String) hook.
                    onPermissionError();
                    break;
                default: // 其他http错误
                    apiException.setDisplayMessage(networkMsg);
                    onNetWorkError(apiException);
                    break;
            }

        } else if (throwable instanceof ResultException) { // 自定义异常
            ResultException resultException = (ResultException) throwable;
            // The server's own error code and message are kept, so the dialog shows the message
            // that the result check produced.
            ApiException apiException = new ApiException(resultException, resultException.getErrCode());
            apiException.setDisplayMessage(resultException.getMessage());

            onResultError(apiException);

        } else if (throwable instanceof NotLoginException) {  // 未登录异常
            // 退出至登陆界面
            onPermissionError();
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            // json解析错误
            ApiException apiException = new ApiException(throwable, 1001);
            // Every parse failure gets code 1001 and the same fixed parse text, whatever the
            // parser reported.
            apiException.setDisplayMessage(parseMsg);

            onParserException(apiException);

        } else if (throwable instanceof NullPointerException) {
            // 空指针异常
            onExceptionError(throwable);

        } else if (throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof ConnectException) {
            // 网络链接失败
            ApiException apiException = new ApiException(throwable, NOT_FOUND);
            // Connection-level failures reuse 404 as their code.
            apiException.setDisplayMessage("网络链接异常");
            onNetWorkError(apiException);

        } else { // 未知错误
            // Anything unmatched gets code 1000; unlike the null pointer branch, it is wrapped in
            // an ApiException before it reaches onExceptionError.
            ApiException apiException = new ApiException(throwable, 1000);
            apiException.setDisplayMessage(unknownMsg);
            onExceptionError(apiException);
        }
    }

    /**
     * 网络链接异常
     */
    private final String networkMsg = "网络异常";
    /**
     * json 解析异常
     */
    private final String parseMsg = "解析错误";
    /**
     * 未知错误
     */
    private final String unknownMsg = "未知错误";

    /**
     * 网络异常
     */
    public final void onNetWorkError(Throwable throwable) {
        // The dialog below always shows the fixed connection text rather than the ApiException's
        // display message, and this path does not call onComplete.
        onError(throwable.getMessage());
        if (showDialog()) {
            view.showErrorDialog("网络链接异常");
        }
    }

    /**
     * json解析异常
     */
    protected final void onParserException(ApiException ex) {
        // onComplete runs first to dismiss the loading and success dialogs; it leaves the error
        // dialog alone, so the one shown below stays up.
        onComplete();
        onError(ex.getMessage());
        if (showDialog()) {
            view.showErrorDialog(ex.getDisplayMessage());
        }
    }

    /**
     * 权限异常
     */
    protected final void onPermissionError() {
        // The login dialog appears even when showDialog returns false. Its callback clears the
        // stored user data and then the app-wide session, both through the view's context.
        onComplete();
        DialogUtil.showLoginDialog(view.getContext(), integer -> {
            onComplete();
            // 用户点击重新登录就清除用户信息
            SharedPreferencesUtils.getInstance().logOut();
            AppSingleton.getInstance().logOut(view.getContext());
        });
    }

    /**
     * 自定义异常
     */
    protected final void onResultError(ApiException ex) {
        // Same order as onParserException: dismiss the dialogs, call the hook, then show the
        // server's message.
        onComplete();
        onError(ex.getMessage());
        if (showDialog()) {
            view.showErrorDialog(ex.getDisplayMessage());
        }
    }

    /**
     * 不知类型的异常
     */
    public final void onExceptionError(Throwable throwable) {
        // No error dialog appears on this path; the user sees only the dismissals and whatever the
        // hook does.
        onError(throwable.getMessage());
        onComplete();
        throwable.printStackTrace();
    }

    /**
     * Dismisses the loading and success dialogs but never the error dialog, so an error handler's
     * dialog survives this call.
     */
    @Override
    public final void onComplete() {
        // 最后的时候dimiss所有的loading
        view.dimissLoadingDialog();
        view.dimisssSuccessdialog();
    }

    /**
     * Helper for subclasses; like showErrorDialog below, it respects showDialog.
     */
    public void showSuccessful(String message) {
        if (showDialog()) {
            view.showSuccessfulDialog(message);
        }
    }

    public void showErrorDialog(String message) {
        if (showDialog()) {
            view.showErrorDialog(message);
        }
    }

    /**
     * No-op hook that receives the exception message from every error handler except the
     * permission path; override it to react to failures.
     */
    public void onError(String message) {
    }

    /**
     * Return false to run the request without loading, error or success dialogs; the dismiss calls
     * still run either way.
     */
    public boolean showDialog() {
        return true;
    }
}
