/*
 * Holds the parameters of a track query keyed by an order id: the start and end time kept by
 * TraceQuery, plus optional start and end coordinates. The coordinates stay null unless the five-
 * or six-argument constructors or the setters supply them. TraceSearch reads the order id and both
 * locations when it builds its request, and it sends a 0,0 coordinate in place of either null
 * location. The Creator and the Parcel constructor rebuild an instance from a Parcel, and
 * writeToParcel writes the superclass state followed by this class's fields.
 */
package com.amap.logistics.trace;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

//通过订单id来查询行驶轨迹
public class OrderInfoQuery extends TraceQuery implements Parcelable {

    /**
     * Raw Creator whose createFromParcel delegates to the protected Parcel constructor, so reading
     * follows that constructor's field order.
     */
    public static final Creator<OrderInfoQuery> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new OrderInfoQuery(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new OrderInfoQuery[size];
        }
    };
    private String orderId;
    /**
     * Null means no start coordinate was given; TraceSearch then sends 0,0 for it, and the same
     * holds for endLocation.
     */
    private LatLng startLocation = null;
    private LatLng endLocation = null;

    /**
     * OrderInfoQuery构造函数
     *
     * @param orderId   订单号
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public OrderInfoQuery(String orderId, long startTime, long endTime) {
        super(startTime, endTime);
        this.orderId = orderId;
    }

    public OrderInfoQuery(String orderId, String gpsProviderFlag, long startTime, long endTime) {
        super(startTime, endTime);
        this.orderId = orderId;

    }

    /**
     * 带始地和终地的构造函数
     *
     * @param orderId     订单号
     * @param start       始地
     * @param end         终地
     * @param startTime   开始时间
     * @param endTime     结束时间
     */
    public OrderInfoQuery(String orderId,long startTime, long endTime,LatLng start,LatLng end) {
        // Locations are stored as passed with no null check, so either may be null and is later
        // replaced by 0,0 in TraceSearch.
        super(startTime, endTime);
        this.orderId=orderId;
        this.startLocation=start;
        this.endLocation=end;
    }

    public OrderInfoQuery(String orderId,String car_poi_loc_callback, long startTime, long endTime,LatLng start,LatLng end) {
        super(startTime, endTime);
        this.orderId=orderId;
        this.startLocation=start;
        this.endLocation=end;
    }

    /**
     * Reads the superclass state first, then orderId, then the start and end locations; passing
     * LatLng's class loader lets readParcelable rebuild the coordinates.
     */
    protected OrderInfoQuery(Parcel in) {
        super(in);
        orderId = in.readString();
        startLocation=in.readParcelable(LatLng.class.getClassLoader());
        endLocation=in.readParcelable(LatLng.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass state, then start and end time as two longs, then orderId and both
        // locations; writeParcelable also accepts a null location.
        super.writeToParcel(dest, flags);
        dest.writeLong(getStartTime());
        dest.writeLong(getEndTime());
        dest.writeString(orderId);
        dest.writeParcelable(startLocation,flags);
        dest.writeParcelable(endLocation,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取orderId
     *
     * @return order_id
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 设置orderId
     *
     * @param orderId
     */
    public void setOrderId(String orderId) {
        // Setting a null or empty id makes TraceSearch.validateQuery reject the query, so no
        // request is sent.
        this.orderId = orderId;
    }

    /**
     * 获取始地
     *
     */
    public LatLng getStartLocation() {
        return startLocation;
    }

    /**
     * 设置始地
     *
     */
    public void setStartLocation(LatLng startLocation) {
        this.startLocation = startLocation;
    }

    /**
     * 获取终地
     *
     */
    public LatLng getEndLocation() {
        return endLocation;
    }

    /**
     * 设置终地
     *
     */
    public void setEndLocation(LatLng endLocation) {
        this.endLocation = endLocation;
    }
}
