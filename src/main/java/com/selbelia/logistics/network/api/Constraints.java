/*
 * Collects, as string constants, the relative request paths of the driver-facing back-end calls,
 * grouped by service: login and driver data, home-page order and fence tasks, then exceptions,
 * mileage complaints, bills and file upload. Each path starts with a service segment such as
 * /vps_capacity_center, /vps-route-planning, /vps_transit_monitori, /vps_bill_service or /hfle,
 * and holds no scheme, host or port. BaseUrlInterceptor swaps only the scheme, host and port of an
 * outgoing request, so a path used from here reaches the chosen environment's host unchanged.
 * GET_ORDER_LIST holds a {status} placeholder segment that must be replaced with a value before
 * the path can be requested.
 */
package com.selbelia.logistics.network.api;

/**
 * 定义各微服务地址
 */
public final class Constraints {

    /**
     *登录
     */
    public static final String LOGIN = "/vps_capacity_center/app/login";
    // 用户信息 司机
    public static final String DRIVERINFO = "/vps_capacity_center/app/driver/driver-info";
    /**
     * Separate endpoint from DRIVERINFO: this path ends in driver-detail-info rather than
     * driver-info, so the two constants are not interchangeable.
     */
    public static final String GET_DRIVER_INFO = "/vps_capacity_center/app/driver/driver-detail-info";

    /** 首页 **/

    // 发送短信验证码
    public static final String SEND_CODE = "/vps_capacity_center/app/send-code";
    //检查更新
    public static final String CHECK_UPGRADE = "/vps_capacity_center/app/driver/version";
    //获取车速警告
    public static final String OVERSPEED_WARNING = "/vps_capacity_center/app/driver/speeding-warning";
    //进场打卡
    public static final String ADMISSION_CLOCK = "/vps_capacity_center/app/driver/check-in";
    //获取当前行驶订单
    public static final String CURRENT_ORDER = "/vps_capacity_center/app/driver/orders/waite";
    //按状态获取司机订单列表
    public static final String GET_ORDER_LIST = "/vps_capacity_center/app/driver/ordersByDriver/{status}";
    //订单详情
    public static final String ORDER_DETAILS = "/vps_capacity_center/app/driver/order/detail";
    //订单提货
    public static final String SCAN_PICK = "/vps_capacity_center/app/driver/scan-pick";
    //获取当前运输中任务信息
    public static final String GET_IN_TRANSIT = "/vps_capacity_center/app/driver/in-transit";
    //进入电子围栏最新信息
    public static final String HIT_A_FENCE = "/vps_capacity_center/app/driver/in-fence";
    //获取工段信息
    public static final String GET_REGION_INFO = "/vps_capacity_center/app/driver/get-region";
    //获取停车任务列表
    public static final String GET_PLANT_LIST = "/vps-route-planning/app/driver/plan-list";
    //根据订单id获取所有电子围栏信息
    public static final String GET_GID_INFO = "/vps-route-planning/app/driver/get-fences-by-orderid";
    //确认到网点
    public static final String CONFIRM_TO = "/vps_capacity_center/app/driver/updateOrderStatus";
    //发送里程凭证图片
    public static final String POSTCERTIFICATEIMAGE = "/vps_capacity_center/app/driver/upload-mileage-cert";
    //到厂回单
    public static final String POST_ORDER_RECEIPT = "/vps_capacity_center/app/driver/order-receipt";

    /** 首页 **/

    /** 其余功能：异常列表**/

    //收单接口
    public static final String CONFIRMTHEORDER = "/vps_capacity_center/app/driver/confirm-order";

    //上传接口(图片文件上传到文件服务上)
    public static final String UPLOAD_FILE = "/hfle/v1/16/files/multipart";

    //上报地址
    public static final String REPORT_LOCATION = "/vps_transit_monitori/app/driver/report-location";
    //获取异常列表
    public static final String EXCEPTION_LIST = "/vps_transit_monitori/app/driver/error-list";
    //上报异常
    public static final String REPORT_EXCEPTION = "/vps_transit_monitori/app/driver/error-report";
    //异常详情
    public static final String GET_EXCEPTION_DETAILS = "/vps_transit_monitori/app/driver/error-info";
    //里程申诉列表
    public static final String MILEAGE_COMPLAINT_LIST = "/vps_transit_monitori/app/driver/argue-list";
    //提交里程申诉
    public static final String MILEAGE_COMPLAINT = "/vps_transit_monitori/app/driver/argue-report";
    //获取里程理赔详情
    public static final String GET_ARGUEINFO = "/vps_transit_monitori/app/driver/argue-info";
    //更新个人中心司机信息
    public static final String UPDATE_USER_INFO = "/vps_capacity_center/app/driver/update-driver";
    //获取图片上传token
    public static final String UPLOAD_IMAGE_TOKEN = "/vps_capacity_center/app/driver/get-upload-token";
    //获取司机公告信息
    public static final String MESSAGE= "/vps_capacity_center/app/driver/get-driver-message";
    //刷新token
    public static final String REFRESH_TOKEN= "/vps_capacity_center/app/refresh-token";
    //司机吐司警告信息
    public static final String WARNING_MESSAGE= "/vps_capacity_center/app/driver/driver-warning";
    //电子发票查验
    public static final String OCR_RECOGNITION= "/vps_bill_service/app/driver/check-bill";
    //查询发票类型
    public static final String GET_BILL_TYPES= "/vps_bill_service/app/driver/bill-types";
    //获取发票列表
    public static final String PAPER= "/vps_bill_service/app/driver/bill-list";
    //获取发票详情
    public static final String GETBILLDETAILS= "/vps_bill_service/app/driver/bill-info";
    //上传票据
    public static final String UPLOADPAPER= "/vps_bill_service/app/driver/upload-bill";
    //获取司机评分和里程信息
    public static final String SCORE= "/vps_capacity_center/app/driver/get-driver-score";
    /**
     * Service prefixes. The full paths above spell their prefixes out literally instead of
     * building on these constants, so editing a prefix here changes none of them; moving a service
     * means editing each matching path as well.
     */
    private static final String VPS_TRANSIT_MONITORI = "/vps_transit_monitori";
    private static final String VPS_BILL_SERVICE = "/vps_bill_service";
    /**
     * This prefix uses hyphens while the others use underscores, and the route-planning paths
     * above, GET_PLANT_LIST and GET_GID_INFO, match it.
     */
    private static final String VPS_ROUTE_PLANNING = "/vps-route-planning";
    /**
     * Unlike the three prefixes above, this one is public, so code outside the class can read it.
     */
    public static final String VPS_CAPACITY_CENTER = "/vps_capacity_center";



}
