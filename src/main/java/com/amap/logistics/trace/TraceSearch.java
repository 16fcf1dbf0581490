/*
 * Runs an asynchronous track query. searchTraceAsyn validates the TraceQuery given to the
 * constructor and copies its time window into a TraceSearchRequest, along with either the vehicle
 * id or the order id plus start and end coordinates. It then runs the request on a TaskExecutor
 * thread. In its finally block the worker posts a message with what 1001 to a handler bound to the
 * main looper, carrying an error code, an error message and, when a result came back, a
 * TraceResult. The handler hands the code and the result to the listener on the main thread, and
 * the result is dropped if no listener is set by then.
 */
package com.amap.logistics.trace;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.col._3nsl.lc;
import com.amap.api.maps.model.LatLng;
import com.amap.logistics.net.trsearch.TraceSearchRequest;
import com.amap.logistics.net.trsearch.TraceSearchResult;
import com.amap.logistics.utils.SdkUtils;
import com.amap.logistics.utils.TaskExecutor;

//查询订单行驶轨迹
public class TraceSearch {

    private Context context;

    private TraceQuery query;

    private OnTraceSearchListener listener;

    /**
     * Created in the constructor on the main looper, so messages sent from the worker thread are
     * handled on the main thread.
     */
    private SearchHandler handler;

    /**
     * 构造函数
     *
     * @param context  context
     * @param query    查询参数（VehicleInfoQuery 或 OrderInfoQuery）
     */
    public TraceSearch(Context context, TraceQuery query) {
        this.context = context;
        this.query = query;
        handler = new SearchHandler(Looper.getMainLooper());
    }

    class SearchHandler extends Handler {
        public SearchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 1001, the value the worker sets, is handled; any other message is ignored.
            if(msg.what == 1001){
                dispatchResult(msg);
            }
        }
    }

    /**
     * Reads the error code and the TraceResult from the message bundle. The result is null when
     * requestTrace returned null or threw, and the code is then 1900. With no listener the result
     * is discarded, and an exception from the listener is caught and printed instead of leaving
     * the handler.
     */
    private void dispatchResult(Message msg) {
        try {
            if (msg != null && listener != null) {
                int errorCode = msg.getData().getInt("errorCode");
                TraceResult result = msg.getData().getParcelable("trace_result_key");
                listener.onTraceSearched(result, errorCode);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * 设置搜索回调监听器
     *
     * @param listener listener
     */
    public void setOnTraceSearchListener(OnTraceSearchListener listener) {
        // The field is read at dispatch time, so a listener set after the search starts still
        // receives results that have not yet been dispatched.
        this.listener = listener;
    }

    /**
     * 异步查询历史轨迹
     * <p/>
     * 之前请调用<strong><a>setOnTraceSearchListener(TraceSearch.OnTraceSearchListener)</a></strong>设置回调监听器:
     *
     */
    public void searchTraceAsyn() {
        //检查参数是否合理
        if (!validateQuery()) {
            // Invalid queries return silently: no request is made and the listener is never
            // called.
            return;
        }
        final TraceSearchRequest request = new TraceSearchRequest();
        //填充请求值
        request.setStartTime(query.getStartTime());
        request.setEndTime(query.getEndTime());
        request.prepare();
        request.setKey(lc.f(context));
        // A query that is neither VehicleInfoQuery nor OrderInfoQuery passes validation and gets a
        // request carrying only the time window and key.
        if (query instanceof VehicleInfoQuery) {
            request.setVehicleId(((VehicleInfoQuery) query).getVehicleId());
            request.useVehicleQuery();
        }
        else if(query instanceof OrderInfoQuery){
            request.setOrderId(((OrderInfoQuery) query).getOrderId());
            LatLng start=((OrderInfoQuery) query).getStartLocation();
            // A missing location is sent as 0,0 rather than left unset; for example, a query built
            // with the three-argument OrderInfoQuery constructor sends 0,0 for both ends.
            if (start!=null){
                request.setStartLocation(start);
            }else {
                request.setStartLocation(new LatLng(0.0, 0.0));
            }
            LatLng end=((OrderInfoQuery) query).getEndLocation();
            if (end!=null){
                request.setEndLocation(end);
            }else {
                request.setEndLocation(new LatLng(0.0, 0.0));
            }
        }
        //异步线程
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1001;
                    Bundle data = new Bundle();
                    // These defaults remain when requestTrace returns null or throws; a non-null
                    // result overwrites both.
                    int errorCode = 1900;
                    String errorMessage = "未知错误";
                    try {
                        TraceSearchResult result = SdkUtils.requestTrace(context, request,true);
                        if (result != null) {
                            errorCode = result.errorCode;
                            errorMessage = result.errorMessage;
                            TraceResult res = result.traceResult;
                            // The trace is stored only for a non-null result, so otherwise
                            // dispatchResult reads null.
                            data.putParcelable("trace_result_key", res);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }finally {
                        data.putInt("errorCode", errorCode);
                        data.putString("errorMessage", errorMessage);
                        if (handler != null) {
                            msg.setData(data);
                            handler.sendMessage(msg);
                        }

                    }

                }
            });
        } catch (Throwable e) {
            // Catches a failure to submit the task; in that case no message is ever sent.
            e.printStackTrace();
        }
    }

    /**
     * Returns false after printing the exception for a null query, a vehicle query with an empty
     * id or an end time before its start, or an order query with an empty id. For example, start
     * 2000 with end 1000 fails, while equal times pass. Order queries get no time check, and other
     * TraceQuery subtypes pass unchecked.
     */
    private boolean validateQuery() {
        try {
            if (query == null) {
                throw new IllegalArgumentException(
                        "历史轨迹查询参数错误：Query为null");
            } else {
                if (query instanceof VehicleInfoQuery) {
                    VehicleInfoQuery v_query = (VehicleInfoQuery) query;
                    String vehicleNO = v_query.getVehicleId();
                    if (TextUtils.isEmpty(vehicleNO)) {
                        throw new IllegalArgumentException(
                                "历史轨迹查询参数错误：vehicleId 为null");

                    }
                    long start = v_query.getStartTime();
                    long end = v_query.getEndTime();
                    if (end < start) {
                        throw new IllegalArgumentException(
                                "历史轨迹查询参数错误：startTime > endTime");
                    }
                }
                else if (query instanceof OrderInfoQuery) {
                    OrderInfoQuery o_query = (OrderInfoQuery) query;
                    String orderNO = o_query.getOrderId();
                    if (TextUtils.isEmpty(orderNO)) {
                        throw new IllegalArgumentException(
                                "历史轨迹查询参数错误：orderId 为null");
                    }
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 历史轨迹查询结果回调接口
     */
    public interface OnTraceSearchListener {
        /**
         * 返回历史轨迹查询结果回调
         *
         * @param result    result
         * @param errorCode 错误码
         */
        void onTraceSearched(TraceResult result, int errorCode);
    }

}
