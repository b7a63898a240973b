package com.garbemex.protocols;

import com.garbemex.protocols.bean.request.ChangePasswordRequestBean;
import com.garbemex.protocols.bean.request.EnergyListByMeterRequestBean;
import com.garbemex.protocols.bean.request.ForgotPasswordRequestBean;
import com.garbemex.protocols.bean.request.LoginRequestBean;
import com.garbemex.protocols.bean.request.PayParamsRequestBean;
import com.garbemex.protocols.bean.request.PushRequestBean;
import com.garbemex.protocols.bean.request.RechargeRecordRequestBean;
import com.garbemex.protocols.bean.request.RegisterRequestBean;
import com.garbemex.protocols.bean.response.BasePageResponse;
import com.garbemex.protocols.bean.response.BaseResponse;
import com.garbemex.protocols.bean.response.BillDetailResponse;
import com.garbemex.protocols.bean.response.BillEnergyResponse;
import com.garbemex.protocols.bean.response.CheckUpdateResult;
import com.garbemex.protocols.bean.response.LogoResponse;
import com.garbemex.protocols.bean.response.MeterEnergyResponse;
import com.garbemex.protocols.bean.response.MeterInfoResponse;
import com.garbemex.protocols.bean.response.MeterItem;
import com.garbemex.protocols.bean.response.MeterTypeBalanceResponse;
import com.garbemex.protocols.bean.response.OverDraftResponse;
import com.garbemex.protocols.bean.response.PayType;
import com.garbemex.protocols.bean.response.PricePlanResponse;
import com.garbemex.protocols.bean.response.ProjectInfo;
import com.garbemex.protocols.bean.response.RechargeConfigBean;
import com.garbemex.protocols.bean.response.RechargeItem;
import com.garbemex.protocols.bean.response.RechargePreSummery;
import com.garbemex.protocols.bean.response.RechargeRecordResponse;
import com.garbemex.protocols.bean.response.UserInfoResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 后台接口定义（Retrofit）。
 * <br/>
 * The backend contract. Every endpoint lives at {@code app/api/<method name>}, relative to the
 * base URL the request was built with. A bean argument goes as a JSON body (POST); String and int
 * arguments go as query parameters named like the Java parameter (GET); methods without arguments
 * are GETs. Every reply but {@link #checkUpdate} is wrapped in {@link BaseResponse}, whose
 * {@code data} is always a JSON array. The bearer token is added by the AuthInterceptor, never
 * passed here.
 */
public interface ApiService {

    // ---------------------------------------------------------------- account

    /** 登录：账号 + sha256(密码)（loginType 0）或手机号 + 短信验证码（loginType 1）。 */
    @POST("app/api/login")
    Observable<BaseResponse<UserInfoResponse>> login(@Body LoginRequestBean request);

    /** 发送登录短信验证码。 */
    @GET("app/api/sendVerifyCode")
    Observable<BaseResponse> sendVerifyCode(@Query("phone") String phone);

    /** 按业务类型发送短信验证码（2 = 找回密码）。 */
    @GET("app/api/sendVerifyCodeByType")
    Observable<BaseResponse> sendVerifyCodeByType(@Query("phone") String phone, @Query("busyType") int busyType);

    /** 忘记密码：手机号 + 验证码 + 新密码。 */
    @POST("app/api/forgotPassword")
    Observable<BaseResponse<UserInfoResponse>> forgotPassword(@Body ForgotPasswordRequestBean request);

    /** 注册。 */
    @POST("app/api/register")
    Observable<BaseResponse<UserInfoResponse>> register(@Body RegisterRequestBean request);

    /** 注册前置检查：data[0] 为 true 时允许注册。 */
    @GET("app/api/checkToken")
    Observable<BaseResponse<Boolean>> checkToken();

    /** 修改密码（需登录）。 */
    @POST("app/api/changePassword")
    Observable<BaseResponse<UserInfoResponse>> changePassword(@Body ChangePasswordRequestBean request);

    /** 退出登录（需登录）。 */
    @POST("app/api/logout")
    Observable<BaseResponse> logout();

    /** 上报推送注册 id。 */
    @POST("app/api/push")
    Observable<BaseResponse<Object>> push(@Body PushRequestBean request);

    /** 解除推送注册 id 的绑定。 */
    @POST("app/api/pushNotify")
    Observable<BaseResponse<Object>> pushNotify(@Body PushRequestBean request);

    /**
     * 检查更新。The String body is Gson-encoded as a JSON string literal. The reply is a bare
     * {@link CheckUpdateResult}, without the envelope.
     */
    @POST("app/api/checkUpdate")
    Observable<CheckUpdateResult> checkUpdate(@Body String body);

    /** 登录页 logo 与标题。 */
    @GET("app/api/getLogo")
    Observable<BaseResponse<LogoResponse>> getLogo();

    // ---------------------------------------------------------------- meters

    /** 当前用户绑定的设备（分页）及统计数。 */
    @GET("app/api/getMeterInfo")
    Observable<BaseResponse<MeterInfoResponse>> getMeterInfo(@Query("page") int page, @Query("pageSize") int pageSize);

    /** 按表类型汇总余额（列表，用 getListData 读取）。 */
    @GET("app/api/getMeterTypeBalance")
    Observable<BaseResponse<MeterTypeBalanceResponse>> getMeterTypeBalance();

    /** 项目内按名称搜索表计；data 为 [[...]]。 */
    @GET("app/api/getMeterInfoByName")
    Observable<BaseResponse<List<MeterItem>>> getMeterInfoByName(@Query("id") String id, @Query("projectId") String projectId, @Query("name") String name);

    /** 按 SN 查询表计；data 为 [[...]]。 */
    @GET("app/api/getMeterInfoBySn")
    Observable<BaseResponse<List<MeterItem>>> getMeterInfoBySn(@Query("id") String id, @Query("sn") String sn);

    /** 绑定表计，返回表计所在项目。 */
    @POST("app/api/bindMeter")
    Observable<BaseResponse<ProjectInfo>> bindMeter(@Query("id") String id, @Query("sn") String sn);

    /** 计费方案。The app passes (planId, binding id). */
    @GET("app/api/getPricePlan")
    Observable<BaseResponse<PricePlanResponse>> getPricePlan(@Query("projectId") String projectId, @Query("sn") String sn);

    // ---------------------------------------------------------------- bills and energy

    /** 月份区间内的账单（列表，用 getListData 读取）。 */
    @GET("app/api/getEnergyList")
    Observable<BaseResponse<BillEnergyResponse>> getEnergyList(@Query("startTime") String startTime, @Query("endTime") String endTime);

    /** 单个设备的分段读数（分页）。 */
    @POST("app/api/getEnergyListByMeter")
    Observable<BaseResponse<BasePageResponse<MeterEnergyResponse>>> getEnergyListByMeter(@Query("meterId") String meterId, @Body EnergyListByMeterRequestBean request);

    /** 账单详情。 */
    @GET("app/api/getBillDetail")
    Observable<BaseResponse<BillDetailResponse>> getBillDetail(@Query("billId") String billId);

    // ---------------------------------------------------------------- payment

    /** 线上（账单缴费）支付方式（列表）。 */
    @GET("app/api/getOnlinePayType")
    Observable<BaseResponse<PayType>> getOnlinePayType();

    /** 充值支付方式（列表）。 */
    @GET("app/api/getOfflinePayType")
    Observable<BaseResponse<PayType>> getOfflinePayType();

    /** 充值下单，返回支付参数。 */
    @POST("app/api/getPayParams")
    Observable<BaseResponse<RechargeItem>> getPayParams(@Body PayParamsRequestBean request);

    /** 账单缴费下单，返回支付参数。 */
    @POST("app/api/getBillPayParams")
    Observable<BaseResponse<RechargeItem>> getBillPayParams(@Body PayParamsRequestBean request);

    /** 欠费信息（body 为 {}）。 */
    @POST("app/api/getOverDraft")
    Observable<BaseResponse<OverDraftResponse>> getOverDraft(@Body Object body);

    /** 充值配置。 */
    @GET("app/api/getRechargeConfig")
    Observable<BaseResponse<RechargeConfigBean>> getRechargeConfig();

    /** 充值前摘要。The value sent is the binding id (pkId). */
    @GET("app/api/getRechargePreSummery")
    Observable<BaseResponse<RechargePreSummery>> getRechargePreSummery(@Query("sn") String sn);

    /** 充值记录（分页）。 */
    @POST("app/api/getRechargeRecord")
    Observable<BaseResponse<RechargeRecordResponse>> getRechargeRecord(@Body RechargeRecordRequestBean request);

    /** 订单是否已支付。The value sent is the order id. */
    @GET("app/api/checkMeter")
    Observable<BaseResponse<Boolean>> checkMeter(@Query("meterSn") String meterSn);
}
