/*
 * Holds one order's display data (identifiers, statuses, route endpoints, vehicle, goods and
 * contact details) and also acts as an OrderCallBack that forwards each callback to an optional
 * delegate. Instances are made through Builder. Fields are filled one by one or in bulk from an
 * OrderDetails, then build() hands the builder to the private constructor, which copies every
 * value through the public setters. Because those setters stay public, an OrderInfo can still be
 * changed after it is built. The lat, lon and orderCallBack values are never taken from
 * OrderDetails, so they have to be set on the builder separately.
 */
package com.selbelia.logistics.model.index;

import com.selbelia.logistics.modules.activity.navigation.OrderCallBack;
import com.selbelia.logistics.modules.activity.navigation.OrderDetails;

/**
 * 订单信息
 */
public class OrderInfo implements OrderCallBack {

    /**
     * 回调事件
     */
    private OrderCallBack orderCallBack;
    /**
     * 是否允许申述
     */
    private boolean allowArgue = false;
    /**
     * 订单编号
     */
    private String orderNumber;
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 订单状态
     */
    private int status;
    /**
     * 司机状态
     */
    private int driverStatus;
    /**
     * 配载Id
     */
    private int stowageId;
    /**
     * 出发时间
     */
    private Long deliveryTime;
    /**
     * 到达时间
     */
    private Long arriveTime;
    /**
     * 预计行程里程
     */
    private long mileage;
    /**
     * 规划用时
     */
    private long rangeTime;
    /**
     * 是否允许上传荷载运单
     */
    private boolean allowUploadBill = false;
    /**
     * 出发详细地址
     */
    private String startArea;
    /**
     * 出发省市区
     */
    private String startAddress;
    /**
     * 到达详细地址
     */
    private String endArea;
    /**
     * 到达省市区
     */
    private String endAddress;
    /**
     * 到达位置纬度
     */
    private Double lat;
    /**
     * 到达位置经度
     */
    private Double lon;
    /**
     * 车型
     */
    private String motorcycleType;
    /**
     * 车牌号
     */
    private String LicensePlateNumber;
    /**
     * 货物名称
     */
    private String goods;
    /**
     * 发货人
     */
    private String consignor;
    /**
     * 发货人手机号
     */
    private String consignorPhone;
    /**
     * 收货人
     */
    private String consignee;
    /**
     * 收货人手机号
     */
    private String consigneePhone;
    /**
     * 订单编号的md5标识
     */
    private String orderNumberMd5;

    /**
     * 追溯产品id
     */
    private String traceProductId;


    public String getTraceProductId() {
        return traceProductId;
    }

    public void setTraceProductId(String traceProductId) {
        this.traceProductId = traceProductId;
    }

    public String getOrderNumberMd5() {
        return orderNumberMd5;
    }

    public void setOrderNumberMd5(String orderNumberMd5) {
        this.orderNumberMd5 = orderNumberMd5;
    }

    public OrderCallBack getOrderCallBack() {
        return orderCallBack;
    }

    /**
     * Replacing the delegate after construction takes effect on the next forwarded call, because
     * each forwarding method reads this field at the moment it runs.
     */
    public void setOrderCallBack(OrderCallBack orderCallBack) {
        this.orderCallBack = orderCallBack;
    }

    public boolean isAllowArgue() {
        return allowArgue;
    }

    public void setAllowArgue(boolean allowArgue) {
        this.allowArgue = allowArgue;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(int driverStatus) {
        this.driverStatus = driverStatus;
    }

    public int getStowageId() {
        return stowageId;
    }

    public void setStowageId(int stowageId) {
        this.stowageId = stowageId;
    }

    /**
     * Null when the builder never received a delivery time, unlike the primitive mileage and
     * rangeTime, which default to 0.
     */
    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(Long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public long getMileage() {
        return mileage;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public long getRangeTime() {
        return rangeTime;
    }

    public void setRangeTime(long rangeTime) {
        this.rangeTime = rangeTime;
    }

    public boolean isAllowUploadBill() {
        return allowUploadBill;
    }

    public void setAllowUploadBill(boolean allowUploadBill) {
        this.allowUploadBill = allowUploadBill;
    }

    public String getStartArea() {
        return startArea;
    }

    public void setStartArea(String startArea) {
        this.startArea = startArea;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndArea() {
        return endArea;
    }

    public void setEndArea(String endArea) {
        this.endArea = endArea;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    /**
     * Stays null unless Builder.lat was called, since the bulk copy from OrderDetails never
     * touches the coordinates; check for null before unboxing.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public String getMotorcycleType() {
        return motorcycleType;
    }

    public void setMotorcycleType(String motorcycleType) {
        this.motorcycleType = motorcycleType;
    }

    public String getLicensePlateNumber() {
        return LicensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        LicensePlateNumber = licensePlateNumber;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getConsignor() {
        return consignor;
    }

    public void setConsignor(String consignor) {
        this.consignor = consignor;
    }

    public String getConsignorPhone() {
        return consignorPhone;
    }

    public void setConsignorPhone(String consignorPhone) {
        this.consignorPhone = consignorPhone;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    /**
     * Copies all 27 builder values through the setters, so an untouched builder yields null
     * strings and Longs, zero numbers and false flags, except orderNumberMd5, which build() has
     * already turned into an empty string. The field initializers for allowArgue and
     * allowUploadBill are overwritten here by the builder's own values.
     */
    private OrderInfo(Builder builder) {
        setOrderCallBack(builder.orderCallBack);
        setOrderId(builder.orderId);
        setOrderNumber(builder.orderNumber);
        setStatus(builder.status);
        setDriverStatus(builder.driverStatus);
        setStowageId(builder.stowageId);
        setDeliveryTime(builder.deliveryTime);
        setArriveTime(builder.arriveTime);
        setMileage(builder.mileage);
        setRangeTime(builder.rangeTime);
        setStartArea(builder.startArea);
        setStartAddress(builder.startAddress);
        setEndArea(builder.endArea);
        setEndAddress(builder.endAddress);
        setLat(builder.lat);
        setLon(builder.lon);
        setMotorcycleType(builder.motorcycleType);
        setLicensePlateNumber(builder.LicensePlateNumber);
        setGoods(builder.goods);
        setConsignor(builder.consignor);
        setConsignorPhone(builder.consignorPhone);
        setConsignee(builder.consignee);
        setConsigneePhone(builder.consigneePhone);
        setAllowArgue(builder.allowArgue);
        setAllowUploadBill(builder.allowUploadBill);
        setOrderNumberMd5(builder.orderNumberMd5);
        setTraceProductId(builder.traceProductId);
    }

    /**
     * The only way to construct an OrderInfo, since the constructor is private; each call returns
     * a new, separate Builder.
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * Forwards the type unchanged to the delegate and silently drops the call when no delegate is
     * set; callPhone and refreshOrderStatus below use the same null check.
     */
    @Override
    public void gotoHere(int type) {
        if (orderCallBack != null) {
            orderCallBack.gotoHere(type);
        }
    }

    @Override
    public void callPhone(String phone) {
        if (orderCallBack != null) {
            orderCallBack.callPhone(phone);
        }
    }

    @Override
    public void refreshOrderStatus() {
        if (orderCallBack != null) {
            orderCallBack.refreshOrderStatus();
        }
    }


    /**
     * Collects values before construction; every setter returns this so calls can chain, and a
     * later call to the same setter overwrites the earlier value.
     */
    public static final class Builder {
        private String startArea;
        private String startAddress;
        private String endArea;
        private String endAddress;
        private Double lat;
        private Double lon;
        private String motorcycleType;
        private String LicensePlateNumber;
        private String goods;
        private String consignor;
        private String consignorPhone;
        private String consignee;
        private String consigneePhone;
        private String orderId;
        private String orderNumber;
        private int status;
        private int driverStatus;
        private int stowageId;
        private Long deliveryTime;
        private Long arriveTime;
        private long mileage;
        private long rangeTime;
        private boolean allowArgue;
        private boolean allowUploadBill;
        private OrderCallBack orderCallBack;
        private String orderNumberMd5;
        private String traceProductId;

        public Builder startArea(String val) {
            startArea = val;
            return this;
        }

        public Builder startAddress(String val) {
            startAddress = val;
            return this;
        }

        public Builder endArea(String val) {
            endArea = val;
            return this;
        }

        public Builder endAddress(String val) {
            endAddress = val;
            return this;
        }

        public Builder lat(Double val) {
            lat = val;
            return this;
        }

        public Builder lon(Double val) {
            lon = val;
            return this;
        }

        public Builder motorcycleType(String val) {
            motorcycleType = val;
            return this;
        }

        public Builder LicensePlateNumber(String val) {
            LicensePlateNumber = val;
            return this;
        }

        public Builder goods(String val) {
            goods = val;
            return this;
        }

        public Builder consignor(String val) {
            consignor = val;
            return this;
        }

        public Builder consignorPhone(String val) {
            consignorPhone = val;
            return this;
        }

        public Builder consignee(String val) {
            consignee = val;
            return this;
        }

        public Builder consigneePhone(String val) {
            consigneePhone = val;
            return this;
        }

        public Builder allowArgue(boolean val) {
            allowArgue = val;
            return this;
        }

        public Builder allowUploadBill(boolean val) {
            allowUploadBill = val;
            return this;
        }

        public Builder orderNumberMd5(String val) {
            orderNumberMd5 = val;
            return this;
        }

        public Builder traceProductId(String val) {
            traceProductId = val;
            return this;
        }


        /**
         * Can be called more than once; each call creates a new OrderInfo from the builder's
         * current values, and later builder changes do not affect objects already built.
         */
        public OrderInfo build() {

            // A missing md5 identifier is normalized here, so getOrderNumberMd5 on a freshly built
            // object returns an empty string rather than null.
            if (orderNumberMd5 == null){
                orderNumberMd5 = "";
            }
            return new OrderInfo(this);
        }

        public Builder orderId(String val) {
            orderId = val;
            return this;
        }

        public Builder orderNumber(String val) {
            orderNumber = val;
            return this;
        }

        public Builder status(int val) {
            status = val;
            return this;
        }

        public Builder driverStatus(int val) {
            driverStatus = val;
            return this;
        }

        public Builder stowageId(int val) {
            stowageId = val;
            return this;
        }

        public Builder deliveryTime(Long val) {
            deliveryTime = val;
            return this;
        }

        public Builder arriveTime(Long val) {
            arriveTime = val;
            return this;
        }

        public Builder mileage(long val) {
            mileage = val;
            return this;
        }

        public Builder rangeTime(long val) {
            rangeTime = val;
            return this;
        }


        /**
         * Bulk-fills 24 of the builder's fields from the details object and returns this; lat, lon
         * and orderCallBack keep whatever they held. Values set earlier for the copied fields are
         * overwritten, so per-field overrides must come after this call. A null orderDetails fails
         * with a NullPointerException on the first getter call.
         */
        public Builder orderDetails(OrderDetails orderDetails){


            // getId is turned into text by concatenating it with an empty string to form orderId,
            // while the details' getOrderId value goes into orderNumber.
            orderId(orderDetails.getId()+"");
            orderNumber(orderDetails.getOrderId());
            startArea(orderDetails.getStartAddress());
            // Province, city and district are joined with no separator; for example, parts A, B
            // and C give ABC, and a null part appears as the text null. endAddress below is built
            // the same way.
            startAddress(orderDetails.getStartProvince()+orderDetails.getStartCity()+orderDetails.getStartDistrict());
            endArea(orderDetails.getEndAddress());
            endAddress(orderDetails.getEndProvince()+orderDetails.getEndCity()+orderDetails.getEndDistrict());

            motorcycleType(orderDetails.getCarType());
            LicensePlateNumber(orderDetails.getCarNumber());

            goods(orderDetails.getGoodName());
            consignor(orderDetails.getConsignor());
            consignorPhone(orderDetails.getConsignorPhone());

            consignee(orderDetails.getConsignee());
            consigneePhone(orderDetails.getConsigneePhone());
            status(orderDetails.getStatus());
            driverStatus(orderDetails.getDriverStatus());

            mileage(orderDetails.getPlannedMileage());

            // deliveryTime takes getEstimatedTime and arriveTime takes getEstimateArrivalTime,
            // while rangeTime and stowageId follow from the plan-cost and stowage getters.
            deliveryTime(orderDetails.getEstimatedTime());
            arriveTime(orderDetails.getEstimateArrivalTime());

            rangeTime(orderDetails.getPlanCostTime());
            stowageId(orderDetails.getStowageId());

            allowArgue(orderDetails.getAllowArgue());
            allowUploadBill(orderDetails.isAllowUploadBill());
            orderNumberMd5(orderDetails.getOrderNumberMd5());
            traceProductId(orderDetails.getTraceProductId());
            return this;
        }




        /**
         * The delegate is stored by reference, and build() never checks it, so an OrderInfo built
         * without one accepts callbacks and ignores them.
         */
        public Builder orderCallBack(OrderCallBack val) {
            orderCallBack = val;
            return this;
        }
    }
}
