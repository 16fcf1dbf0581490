package com.amap.logistics.user.request;

import android.content.Context;
import android.util.Pair;

import com.amap.api.col._3nsl.lc;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.logistics.AMapLogisticsClientException;
import com.amap.logistics.log.LogisticsLog;
import com.amap.logistics.net.BaseNetManager;
import com.amap.logistics.net.track.query.RouteTrackInfo;
import com.amap.logistics.net.track.query.RouteTrackQuery;
import com.amap.logistics.net.track.query.RouteTrackResult;
import com.amap.logistics.net.track.query.RouteTrackTask;
import com.amap.logistics.net.trsearch.TraceSearchRequest;
import com.amap.logistics.net.trsearch.TraceSearchResult;
import com.amap.logistics.trace.TraceResult;
import com.amap.logistics.utils.SdkUtils;
import com.amap.logistics.utils.TaskExecutor;

import java.util.List;

/**
 * 乘客端网络管理类
 */
public final class PassengerNetManager extends BaseNetManager {


    public PassengerNetManager(Context context) {
        super(context);
        isDriver = false;
    }

    /**
     * 查询路线轨迹
     */
    public final synchronized void queryRouteTrack(final RouteTrackQuery request) {
        // Both the route task and the history search are built from context, so without it nothing is
        // queued and no result callback is ever delivered.
        if (context == null) {
            return;
        }
        try {
            // The query runs on the executor from TaskExecutor.getInstance(), so this method
            // returns at once. The synchronized lock only covers handing off the task, not the
            // network work.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    RouteTrackResult result = null;
                    try {
                        RouteTrackTask task = new RouteTrackTask(context, request);
                        result = task.execute();

                        RouteTrackInfo trackInfo = result.trackInfo;
                        // History is fetched only when request.isWithHistory() is true,
                        // trackInfo.getOrderState() is 3 and the position list is non-empty.
                        // Otherwise the route result is delivered as returned.
                        if (request.isWithHistory()
                                && trackInfo != null
                                && resultHandler != null
                                && trackInfo.getOrderState() == 3
                                && trackInfo.getPositions() != null
                                && trackInfo.getPositions().size() > 0) {
                            //取订单数据有效期结束时间(有可能为0)
                            long endTime = trackInfo.getEndTime();
                            if (endTime == 0) {
                                //就取当前系统时间。
                                endTime = System.currentTimeMillis();
                            }
                            //取订单有效期开始时间
                            long startTime = trackInfo.startTime;
                            // A start time of 0 or below skips the history search entirely, and
                            // trackInfo.passedPoints keeps whatever the route task set.
                            if (startTime > 0) {
                                LogisticsLog.info(false, orderId, "开始查询历史轨迹");

                                // 查询历史轨迹
                                TraceSearchRequest trSearchRequest = new TraceSearchRequest();
                                trSearchRequest.setKey(lc.f(context));
                                trSearchRequest.setOrderId(orderId);
                                trSearchRequest.setStartTime(startTime);
                                trSearchRequest.setEndTime(endTime);
                                trSearchRequest.prepare();
                                trSearchRequest.setStartLocation(new LatLng(0, 0));
                                trSearchRequest.setEndLocation(new LatLng(0, 0));

                                TraceSearchResult trSearchResult = SdkUtils.requestTrace(context, trSearchRequest, false);
                                if (trSearchResult != null) {
                                    TraceResult traceResult = trSearchResult.traceResult;
                                    if (traceResult != null && traceResult.tracks != null && traceResult.tracks.size() > 0) {
                                        List points = traceResult.tracks.get(0).getPoints();
                                        if (points != null && points.size() > 0) {
                                            if (LogisticsLog.recordDebugInfo) {
                                                LogisticsLog.debug(isDriver, "查询历史轨迹，历史轨迹点个数：" + points.size());
                                            }

                                            List<LatLng> transportLatLngList = SdkUtils.toLatLngs(points);

                                            LatLng currentLocation = trackInfo.getPositions().get(0);

                                            // At the route's last point no next point is given,
                                            // and the current location stands in for it.
                                            LatLng nextPassLocation = trackInfo.getPositions().get(trackInfo.getPositions().size() > 1 ? 1 : 0);

                                            // pair.first is the index in transportLatLngList of
                                            // the matched point.
                                            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(transportLatLngList, currentLocation, SdkUtils.bearing(currentLocation, nextPassLocation), 2.0);
                                            // Example: with 10 history points and a match at index
                                            // 3, subList(0, 5) keeps indices 0 to 4, the point
                                            // after the match included. A match at index 8 or 9
                                            // keeps all 10. The sublist is a view over
                                            // transportLatLngList.
                                            if (pair != null) {
                                                //将查询到的轨迹点从有效开始点，到当前位置后的下一点为止
                                                trackInfo.passedPoints = transportLatLngList.subList(0, Math.min(pair.first + 2, transportLatLngList.size()));
                                            } else {
                                                // When no point matches, the whole history is kept.
                                                trackInfo.passedPoints = transportLatLngList;
                                            }
                                        } else {
                                            LogisticsLog.warn(isDriver, orderId, "货主端, 查询历史轨迹，轨迹中没有位置点！！");
                                        }
                                    } else {
                                        LogisticsLog.warn(isDriver, orderId, "查询到的历史轨迹为空！");
                                    }
                                }
                            }// end if
                        }// end if
                    } catch (AMapLogisticsClientException e) {
                        // result is still null only if task.execute() threw. An error after the task
                        // returned keeps the real result and is only logged.
                        if (result == null) {
                            result = new RouteTrackResult();
                            result.errorCode = e.getErrorCode();
                            result.errorMessage = e.getMessage();
                        }
                        LogisticsLog.warn(false, orderId, "查询路线数据失败！错误信息【" + e.getErrorCode() + ":" + e.getErrorMessage() + "】");
                    } catch (Throwable e) {
                        LogisticsLog.error(false, request.getOrderId(), "PassengerNetManager", "queryRouteTrackSync", "查询路线数据发生异常", e);
                    } finally {
                        // This always runs, so the callback fires on success, on failure, and with
                        // a null result after a non-client exception.
                        sendResult(2000, result);
                    }
                }
            });
        } catch (Throwable e) {
            // If submission itself fails, the error is only logged and no callback is delivered.
            LogisticsLog.error(isDriver, orderId, "PassengerNetManager", "queryRouteTrack", "", e);
        }

    }


}
