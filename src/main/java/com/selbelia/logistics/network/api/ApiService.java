package com.selbelia.logistics.network.api;

import com.selbelia.logistics.modules.activity.deliveray.OrderReceipt;
import com.selbelia.logistics.modules.activity.exceptionlist.Audit;
import com.selbelia.logistics.modules.activity.exceptionreportdetails.ExceptionDetails;
import com.selbelia.logistics.modules.activity.message.Message;
import com.selbelia.logistics.modules.activity.mileagecomplaintdetails.MileageComplaint;
import com.selbelia.logistics.modules.activity.mileagecomplaintlist.Mileage;
import com.selbelia.logistics.modules.activity.navigation.Fence;
import com.selbelia.logistics.modules.activity.navigation.OrderDetails;
import com.selbelia.logistics.modules.activity.navigation.Route;
import com.selbelia.logistics.modules.activity.paperappend.BillPaper;
import com.selbelia.logistics.modules.activity.paperappend.BillType;
import com.selbelia.logistics.modules.activity.paperlist.Paper;
import com.selbelia.logistics.modules.activity.paperuploaddetails.BillDetails;
import com.selbelia.logistics.modules.activity.person.DriverInfo;
import com.selbelia.logistics.modules.activity.score.Score;
import com.selbelia.logistics.modules.activity.setting.DriverInfoDetails;
import com.selbelia.logistics.modules.activity.updateaddress.Region;
import com.selbelia.logistics.modules.common.BaseTotalPageEntity;
import com.selbelia.logistics.modules.common.ReportLocation;
import com.selbelia.logistics.modules.common.UploadToken;
import com.selbelia.logistics.modules.fragment.login.TokenBean;
import com.selbelia.logistics.modules.fragment.orderlist.Order;
import com.selbelia.logistics.paperupload.PaperParams;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 接口统一，方便管理
 */
public interface ApiService {

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/vps_capacity_center/app/login")
    Observable<TokenBean> login(@Field("phone") String phone, @Field("code") String code);

    /**
     * 发送验证码
     */
    @GET("/vps_capacity_center/app/send-code")
    Observable<String> sendCode(@Query("phone") String phone);

    /**
     * 刷新token
     */
    @POST("/vps_capacity_center/app/refresh-token")
    Call<TokenBean> refreshToken(@Header("token") String token);

    /**
     * 获取全部订单
     */
    @GET("/vps_capacity_center/app/driver/ordersByDriver/{status}")
    Observable<BaseTotalPageEntity<Order>> getOrderList(@Path("status") int status, @Query("page") int page, @Query("orderId") String search, @Query("size") int size);

    /**
     * 获取指派的订单
     */
    @GET("/vps_capacity_center/app/driver/orders/waite")
    Observable<OrderDetails> getCurrentOrder();

    /**
     * 获取订单详情
     */
    @GET("/vps_capacity_center/app/driver/order/detail")
    Observable<OrderDetails> getOrderDetails(@Query("orderId") String orderId);

    /**
     * 获取用户详情
     */
    @GET("/vps_capacity_center/app/driver/driver-detail-info")
    Observable<DriverInfoDetails> getUserDetails();

    /**
     * 确定接单
     */
    @GET("/vps_capacity_center/app/driver/confirm-order")
    Observable<String> confirmTheOrder(@Query("orderId") String orderId);


    /**
     * 回单
     */
    @POST("/vps_capacity_center/app/driver/order-receipt")
    Observable<String> orderReceipt(@Body OrderReceipt orderReceipt);

    /**
     * 到提货点打卡
     */
    @GET("/vps_capacity_center/app/driver/check-in")
    Observable<String> admissionClock(@Query("lat") Double lat, @Query("lon") Double lon, @Query("orderId") String orderId);

    /**
     * 扫码提料
     */
    @GET("/vps_capacity_center/app/driver/scan-pick")
    Observable<String> scanPick(@Query("lat") Double lat, @Query("lon") Double lon, @Query("orderId") String orderId, @Query("traceProductId") String id);

    /**
     * 确认运输信息
     */
    @GET("/vps_capacity_center/app/driver/updateOrderStatus")
    Observable<String> confirmInfo(@Query("lat") Double lat, @Query("lon") Double lon, @Query("orderId") String orderId);

    /**
     * 在途(开始运输，改变订单状态)
     */
    @GET("/vps_capacity_center/app/driver/in-transit")
    Observable<String> inTransit(@Query("orderId") String orderId, @Query("lon") Double lon, @Query("lat") Double lat);

    /**
     * 进出围栏
     */
    @FormUrlEncoded
    @POST("/vps_capacity_center/app/driver/in-fence")
    Observable<String> hitAfence(@Field("gid") String gid, @Field("lat") String lat, @Field("lon") String lon, @Field("orderId") String orderId);

    /**
     * 单据(类型)列表
     */
    @GET("/vps_bill_service/app/driver/bill-types")
    Observable<List<BillType>> getPaperTypes();

    /**
     * OCR识别
     */
    @Multipart
    @POST("/vps_bill_service/app/driver/check-bill")
    Observable<BillPaper> oCrRecognition(@Part List<MultipartBody.Part> images);

    /**
     * paper列表
     */
    @GET("/vps_bill_service/app/driver/bill-list")
    Observable<BaseTotalPageEntity<Paper>> getPapers(@Query("page") int page);

    /**
     * paper详情
     */
    @GET("/vps_bill_service/app/driver/bill-info")
    Observable<BillDetails> getBillDetails(@Query("orderId") String orderId);

    /**
     * 上传paper
     */
    @POST("/vps_bill_service/app/driver/upload-bill")
    Observable<String> uploadPaper(@Body List<PaperParams> paperParams);

    /**
     * 提交异常
     */
    @FormUrlEncoded
    @POST("/vps_transit_monitori/app/driver/error-report")
    Observable<String> reportException(@Field("orderId") String orderId, @Field("appealType") Integer appealType, @Field("content") String content, @Field("photos") String url);

    /**
     * 异常列表
     */
    @GET("/vps_transit_monitori/app/driver/error-list")
    Observable<BaseTotalPageEntity<Audit>> exceptionList(@Query("page") int page);

    /**
     * 异常详情
     */
    @GET("/vps_transit_monitori/app/driver/error-info")
    Observable<ExceptionDetails> getExceptionDetails(@Query("id") Integer gid);

    /**
     * 图片上传
     */
    @Multipart
    @POST("/hfle/v1/16/files/multipart")
    Observable<String> uploadFile(@Part List<MultipartBody.Part> files);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("/vps_capacity_center/app/driver/update-driver")
    Observable<String> updateUserInfo(@Field("address") String address, @Field("avatar") String avatar, @Field("region") String region);

    /**
     * 获取uploadToken
     */
    @GET("/vps_capacity_center/app/driver/get-upload-token")
    Observable<UploadToken> getUploadToken();

    /**
     * 停留超时留言查询
     */
    @GET("/vps_capacity_center/app/driver/get-driver-message")
    Observable<BaseTotalPageEntity<Message>> getMessage(@Query("page") int page);

    /**
     * 上传起始里程凭证
     */
    @FormUrlEncoded
    @POST("/vps_capacity_center/app/driver/upload-mileage-cert")
    Observable<String> postCertificateImageStart(@Field("startMileageCertificate") String uri, @Field("orderId") String orderId);

    /**
     * 上传结束里程凭证
     */
    @FormUrlEncoded
    @POST("/vps_capacity_center/app/driver/upload-mileage-cert")
    Observable<String> postCertificateImageEnd(@Field("endMileageCertificate") String uri, @Field("orderId") String orderId);

    /**
     * 里程投诉
     */
    @FormUrlEncoded
    @POST("/vps_transit_monitori/app/driver/argue-report")
    Observable<String> mileageComplaint(@Field("orderId") String orderId, @Field("complaintsRange") String range, @Field("photos") String photos, @Field("settlement") String settlement);

    /**
     * 里程列表
     */
    @GET("/vps_transit_monitori/app/driver/argue-list")
    Observable<BaseTotalPageEntity<Mileage>> mileageComplaintList(@Query("page") int page);

    /**
     * 里程反馈详情
     */
    @GET("/vps_transit_monitori/app/driver/argue-info")
    Observable<MileageComplaint> getArgueInfo(@Query("id") String id);

    /**
     * 司机(审核)详情
     */
    @GET("/vps_capacity_center/app/driver/driver-info")
    Observable<DriverInfo> driverInfo();

    /**
     * 检查更新
     */
    @GET("/vps_capacity_center/app/driver/version")
    Observable<String> checkUpgrade(@Query("type") int type);

    /**
     * 获取省/市
     */
    @GET("/vps_capacity_center/app/driver/get-region")
    Observable<List<Region>> getRegion();

    /**
     * 上报位置
     */
    @POST("/vps_transit_monitori/app/driver/report-location")
    Observable<String> reportLocation(@Body List<ReportLocation> location);

    /**
     * 超速提醒
     */
    @POST("/vps_capacity_center/app/driver/speeding-warning")
    Observable<String> overspeed(@Query("orderId") String orderId);

    /**
     * 计划列表 路线
     */
    @POST("/vps-route-planning/app/driver/plan-list")
    Observable<List<Route>> getPlantList(@Query("orderId") String orderId);

    /**
     * 获取订单对应的围栏信息
     */
    @GET("/vps-route-planning/app/driver/get-fences-by-orderid")
    Observable<List<Fence>> getOrderGidInfo(@Query("orderId") String orderId);

    /**
     * 获取预警信息
     */
    @GET("/vps_capacity_center/app/driver/driver-warning")
    Observable<List<WarnMessage>> getWarnMessage();

    /**
     * 评分列表
     */
    @GET("/vps_capacity_center/app/driver/get-driver-score")
    Observable<BaseTotalPageEntity<Score>> getScoreList(@Query("page") int page);
}
