/*
 * Plain result holder for the code, the message and the trace data, filled by
 * SdkUtils.requestTrace.
 */
package com.amap.logistics.net.trsearch;

import com.amap.logistics.trace.TraceResult;

/**
 * 历史轨迹查询应答
 */
public class TraceSearchResult {

    public int errorCode;

    public String errorMessage;

    public TraceResult traceResult;
}
