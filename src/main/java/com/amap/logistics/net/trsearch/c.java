package com.amap.logistics.net.trsearch;

import com.amap.logistics.trace.TraceResult;

/**
 * 用户端的历史轨迹查询结果
 */
public class c {

    /**
     * 查询到的轨迹
     */
    public TraceResult f;
}
