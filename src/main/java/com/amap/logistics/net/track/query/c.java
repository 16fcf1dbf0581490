package com.amap.logistics.net.track.query;

/**
 * 路线轨迹查询结果
 */
public class c {

    /**
     * 结果码
     */
    public int a;

    /**
     * 结果信息
     */
    public String c;

    /**
     * 轨迹信息，失败时为null
     */
    public d g;
}
