package com.amap.logistics.net.track.query;

/**
 * 路线轨迹查询结果
 */
public class RouteTrackResult {

    /**
     * 结果码
     */
    public int errorCode;

    /**
     * 结果信息
     */
    public String errorMessage;

    /**
     * 轨迹信息，失败时为null
     */
    public RouteTrackInfo trackInfo;
}
