/*
 * Polls the server for warning messages into a local queue and pushes them to registered remote
 * callbacks on a timed cycle driven by one Handler. SHOW displays queued messages and schedules
 * DISMISS 42 s later; DISMISS hides them and schedules SHOW 5 s later, so the loop repeats every
 * 47 s. Remote components register callbacks and can close the warning through the binder, which
 * restarts the cycle.
 */
package com.selbelia.logistics.modules.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.selbelia.logistics.WarningCallBack;
import com.selbelia.logistics.WarningManager;
import com.selbelia.logistics.network.RetrofitManager;
import com.selbelia.logistics.network.api.ApiService;
import com.selbelia.logistics.network.api.WarnMessage;

import java.util.ArrayDeque;
import java.util.Queue;

import io.reactivex.disposables.Disposable;

public class WarningMessageService extends Service {
    private static final String TAG = "DistanceService";

    /**
     * Filled by getWarningMessage and drained by show; a message leaves the queue as soon as it is
     * shown.
     */
    private Queue<WarnMessage> warnMessageQueue = new ArrayDeque<>();
    private RemoteCallbackList<WarningCallBack> mCallbacks = new RemoteCallbackList<>();
    private Disposable disposable;
    public static final int SHOW = 0;

    public static final int DISMISS = 1;
    public static final int GET_MESSAGE = 2;

    private final WarningManager.Stub binder = new WarningManager.Stub() {
        @Override
        public void register(WarningCallBack callback) {
            if (callback != null) {
                mCallbacks.register(callback);
            }
        }

        @Override
        public void unregister(WarningCallBack callback) {
            if (callback != null) {
                mCallbacks.unregister(callback);
            }
        }

        // Hides the warning with isCircle false, cancels whichever SHOW or DISMISS is pending, and
        // schedules the next SHOW after 3 s instead of the usual 5 s gap.
        @Override
        public void close() {
            dismiss(false);
            handler.removeMessages(SHOW);
            handler.removeMessages(DISMISS);
            Message message = handler.obtainMessage();
            message.what = SHOW;
            handler.sendMessageDelayed(message, 3000);
        }
    };
    /**
     * Bound to the looper of the thread that constructs the service; the cycle, the fetch timer
     * and close all post here.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Message message = obtainMessage();
            switch (msg.what) {
                case SHOW://展示警告信息
                    // With an empty queue nothing is shown, but DISMISS is still scheduled so the
                    // cycle keeps its timing.
                    if (!warnMessageQueue.isEmpty()) {
                        show();
                    }
                    message.what = DISMISS;
                    handler.sendMessageDelayed(message, 42 * 1000);
                    break;
                case DISMISS://关闭警告信息
                    dismiss(true);
                    message.what = SHOW;
                    handler.sendMessageDelayed(message, 5 * 1000);
                    break;
                case GET_MESSAGE:
                    getWarningMessage();
                    break;
            }
        }
    };

    public static Intent newInstance(Context context) {
        return new Intent(context, WarningMessageService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The first fetch starts here while the cycle starts on the next handler turn, so the
        // first SHOW may still find the queue empty.
        getWarningMessage();
        handler.post(this::run);
    }

    private void run() {
        Message message = handler.obtainMessage();
        message.what = SHOW;
        handler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops both the show cycle and the recurring fetch.
        handler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Each callback takes its own message off the queue in order: with three callbacks and two
     * queued messages, the first two get one each and the third gets none.
     */
    private void show() {
        int n = mCallbacks.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                WarningCallBack warningCallBack = mCallbacks.getBroadcastItem(i);
                if (!warnMessageQueue.isEmpty()) {
                    warningCallBack.showWarningInfo(warnMessageQueue.poll().getContent(), Color.parseColor("#FFE1E2"));
                }
            }
        } catch (RemoteException e) {
            Log.e(TAG, "", e);
        } finally {
            // finishBroadcast must pair every beginBroadcast, even after a RemoteException, or the
            // next broadcast cannot begin.
            mCallbacks.finishBroadcast();
        }
    }

    private void dismiss(boolean isCircle) {
        int n = mCallbacks.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                WarningCallBack warningCallBack = mCallbacks.getBroadcastItem(i);
                warningCallBack.dismissWarningInfo(isCircle);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "", e);
        } finally {
            mCallbacks.finishBroadcast();
        }
    }


    private void getWarningMessage() {
        // Results are appended rather than replacing the queue, and both success and failure
        // schedule the next fetch 120000 ms (two minutes) later.
        disposable = RetrofitManager.getInstance().create(ApiService.class)
                .getWarnMessage()
                .subscribe(warnMessages -> {
                    if (warnMessages != null) {
                        for (int i = 0; i < warnMessages.size(); i++) {
                            warnMessageQueue.offer(warnMessages.get(i));
                        }
                    }
                    Message message = handler.obtainMessage();
                    message.what = GET_MESSAGE;
                    handler.sendMessageDelayed(message, 2 * 60 * 1000);
                }, throwable -> {
                    handler.sendEmptyMessageDelayed(GET_MESSAGE, 2 * 60 * 1000);
                });
    }

}
