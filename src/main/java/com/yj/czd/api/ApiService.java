/*
 * Declares the app's HTTP endpoints as a Retrofit interface, which ApiClient.getService turns into
 * a callable proxy. Each method pairs a verb and path with its inputs: @Query adds one query
 * parameter, @QueryMap adds every map entry, and @Body sends a request object as the body. Nearly
 * all methods return Observable<HttpResponse<T>> and are run through ApiClient.execute; jumpPage
 * returns a Call and goes through ApiClient.enqueue instead. Paths span several services (common,
 * es, core, order, mall, wallet-msg) under the one base URL.
 */
package com.yj.czd.api;

import io.reactivex.Observable;

import com.yj.czd.entity.JumpPageRequest;
import com.yj.czd.entity.request.AddCommentRequest;
import com.yj.czd.entity.request.AddLearnRecordRequest;
import com.yj.czd.entity.request.AddUserAddressRequest;
import com.yj.czd.entity.request.AuthorCheckPhoneCodeReqeust;
import com.yj.czd.entity.request.AuthorInfoAddReqeust;
import com.yj.czd.entity.request.AuthorSendPhoneCodeReqeust;
import com.yj.czd.entity.request.ColumnAndCourseRequest;
import com.yj.czd.entity.request.ColumnItemPageRequest;
import com.yj.czd.entity.request.CommentPageRequest;
import com.yj.czd.entity.request.CommonPageRequest;
import com.yj.czd.entity.request.CouponItemPageRequest;
import com.yj.czd.entity.request.CourseItemPageRequest;
import com.yj.czd.entity.request.ManagerCenterRequest;
import com.yj.czd.entity.request.OrderPayInfoRequest;
import com.yj.czd.entity.request.PrePayOrderRequest;
import com.yj.czd.entity.request.UploadImageReqeust;
import com.yj.czd.entity.response.AliyunPlayAuthBean;
import com.yj.czd.entity.response.AuthorImageResponseBean;
import com.yj.czd.entity.response.AuthorInfoResponsBean;
import com.yj.czd.entity.response.ColumnAndCourseBean;
import com.yj.czd.entity.response.ColumnInfoBean;
import com.yj.czd.entity.response.ColumnItemBean;
import com.yj.czd.entity.response.CommentInfoBean;
import com.yj.czd.entity.response.CommonBannerBean;
import com.yj.czd.entity.response.CommonSearchRespBean;
import com.yj.czd.entity.response.CouponInfoBean;
import com.yj.czd.entity.response.CourseInfoBean;
import com.yj.czd.entity.response.CourseItemBean;
import com.yj.czd.entity.response.DeliveryAddressListResponseBean;
import com.yj.czd.entity.response.DeliveryAddressResponseBean;
import com.yj.czd.entity.response.HotwordRecommendRespBean;
import com.yj.czd.entity.response.HotwordSearchRespBean;
import com.yj.czd.entity.response.JifenRecommendRespBean;
import com.yj.czd.entity.response.LearnRecordResponseBean;
import com.yj.czd.entity.response.LivingAccountListBean;
import com.yj.czd.entity.response.MineDataBean;
import com.yj.czd.entity.response.MsgCenterBean;
import com.yj.czd.entity.response.OrderDetailBean;
import com.yj.czd.entity.response.OrderPayInfoBean;
import com.yj.czd.entity.response.OrderPaySuccessBean;
import com.yj.czd.entity.response.OrderRecordResponseBean;
import com.yj.czd.entity.response.PrePayOrderInfoBean;
import com.yj.czd.entity.response.RecomendInfoResponsBean;
import com.yj.czd.entity.response.SignInContinuousDayBean;
import com.yj.czd.entity.response.SignInRespBean;
import com.yj.czd.entity.response.WisdomWordBean;
import com.yj.czd.entity.response.YiyuantingBean;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.mellerel.apilibrary.entity.http.HttpResponse;
import com.mellerel.apilibrary.entity.http.ResultInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    //获取banner
    @GET("/api/czd-common-service/v1/common/banner")
    Observable<HttpResponse<CommonBannerBean>> getBanner(@Query("positionId") int positionId, @Query("type") String type);

    //热门搜索
    @GET("/api/czd-es-service/v1/es/hotWord")
    Observable<HttpResponse<HotwordRecommendRespBean>> getHotWords();

    //分页搜索
    @GET("/api/czd-es-service/v1/es/search")
    Observable<HttpResponse<CommonSearchRespBean>> searchContentPage(@Query("keyword") String keyword, @Query("page") int page, @Query("size") int size);

    //搜索
    @GET("/api/czd-es-service/v1/es/search")
    Observable<HttpResponse<CommonSearchRespBean>> searchContent(@Query("keyword") String keyword, @Query("page") int page, @Query("size") int size);

    //搜索热词-点击
    @GET("/api/czd-es-service/v1/es/hotWordRecords")
    Observable<HttpResponse<HotwordSearchRespBean>> searchHotWordRecords(@Query("hotWordId") int hotWordId, @Query("page") int page, @Query("size") int size);

    //获取视频播的的播放凭证
    @GET("/api/czd-core-service/v1/core/media/video/play/auth")
    Observable<HttpResponse<AliyunPlayAuthBean>> getVideoPlayAuth(@Query("productType") String productType, @Query("productId") String productId);

    //首页数据
    @POST("/api/czd-core-service/v1/core/home/collect")
    Observable<HttpResponse<ColumnAndCourseBean>> getHomeCollect(@Body ColumnAndCourseRequest requestBean);

    //专区列表
    @POST("/api/czd-core-service/v1/core/column/list")
    Observable<HttpResponse<List<ColumnItemBean>>> listColumns(@Body ColumnItemPageRequest requestBean);

    //专区信息
    @GET("/api/czd-core-service/v1/core/column/info")
    Observable<HttpResponse<ColumnInfoBean>> getColumnInfo(@Query("columnId") String mediaId, @Query("isVisitor") boolean isManager); //专区id

    //课程购买记录
    @GET("/api/czd-core-service/v1/core/buyInfo/buyInfoList")
    Observable<HttpResponse<OrderRecordResponseBean>> getBuyRecords(@Query("type") String mediaId, @Query("page") int page, @Query("size") int size);

    //发送短信验证码
    @POST("/api/czd-common-service/v1/common/sms/send")
    Observable<HttpResponse<ResultInfo>> sendPhoneCode(@Body AuthorSendPhoneCodeReqeust reqeust);

    //授权方-验证码校验
    @POST("/api/czd-common-service/v1/common/sms/check")
    Observable<HttpResponse<ResultInfo>> checkPhoneCode(@Body AuthorCheckPhoneCodeReqeust reqeust);

    //单张图片上传
    @POST("/api/czd-common-service/v1/common/singleUpload")
    Observable<HttpResponse<AuthorImageResponseBean>> uploadImage(@Body UploadImageReqeust reqeust);

    //用户信息
    @GET("/api/czd-core-service/v1/core/check/user/checkUser")
    Observable<HttpResponse<AuthorInfoResponsBean>> getUserCheckInfo();

    //新增认证信息
    @POST("/api/czd-core-service/v1/core/check/user/addCheckUser")
    Observable<HttpResponse<ResultInfo>> addCheckUser(@Body AuthorInfoAddReqeust reqeust);

    //更新认证信息
    @POST("/api/czd-core-service/v1/core/check/user/updateCheckUser")
    Observable<HttpResponse<ResultInfo>> updateCheckUser(@Body AuthorInfoAddReqeust reqeust);


    //消息跳转页面
    @POST("api/wallet-msg/v1/n/wallet/msg/jumpPage")
    Call<HttpResponse<ResultInfo>> jumpPage(@Body JumpPageRequest jumpPage);


    //个人中心：个人信息
    @GET("/api/czd-core-service/v1/core/myInfo")
    Observable<HttpResponse<MineDataBean>> getMineData();


    //账户明细
    @GET("/api/czd-order-service/v1/core/order/accountDetails")
    Observable<HttpResponse<LivingAccountListBean>> getAccountDetails(@QueryMap Map<String,String> stringStringMap);

    //积分兑换列表
    @GET("/api/czd-common-service/v1/common/point/shopping/list")
    Observable<HttpResponse<JifenRecommendRespBean>> getPointShoppingList();


    //签到
    @POST("/api/czd-common-service/v1/common/sign")
    Observable<HttpResponse<SignInRespBean>> signIn();



    /**
     * listMediaList and listMedia share the request body type and the List<CourseItemBean> result
     * and differ only in path, media/list here against media/more below. Likewise
     * searchContentPage and searchContent above are identical down to path and parameters.
     * getMediaInfo further down is a POST whose inputs are all query parameters, so it sends no
     * body.
     */
    @POST("/api/czd-core-service/v1/core/media/list")
    Observable<HttpResponse<List<CourseItemBean>>> listMediaList(@Body CourseItemPageRequest requestBean);

    //课程列表
    @POST("/api/czd-core-service/v1/core/media/more")
    Observable<HttpResponse<List<CourseItemBean>>> listMedia(@Body CourseItemPageRequest requestBean);

    //听元庭
    @POST("/api/czd-core-service/v1/core/listen/more")
    Observable<HttpResponse<List<YiyuantingBean>>> listListenMore(@Body CommonPageRequest requestBean);

    //个人中心：地址管理
    @GET("/api/yj-mall/v1/users/mall/address/list")
    Observable<HttpResponse<DeliveryAddressListResponseBean>> getDeliveryAddressList();

    //个人中心：地址管理-添加
    @POST("/api/yj-mall/v1/users/mall/address/save")
    Observable<HttpResponse<ResultInfo>> saveUserAddress(@Body AddUserAddressRequest requestBean);

    //个人中心：地址管理-修改
    @POST("/api/yj-mall/v1/users/mall/address/update")
    Observable<HttpResponse<ResultInfo>> updateUserAddress(@Body AddUserAddressRequest requestBean);

    //个人中心：优惠券
    @POST("/api/czd-order-service/v1/order/user/coupon/list")
    Observable<HttpResponse<List<CouponInfoBean>>> listCoupons(@Body CouponItemPageRequest requestBean);

    //优惠券转换领取
    @GET("/api/czd-order-service/v1/order/coupon/convert")
    Observable<HttpResponse<Object>> convertCoupon(@Query("convertCode") String convertCode);

    //我的学习记录
    @GET("/api/czd-core-service/v1/core/learn/userLearnRecord")
    Observable<HttpResponse<LearnRecordResponseBean>> getLearnRecords(@Query("type") String type, @Query("page") int page, @Query("size") int size);

    //添加课程学习记录
    @POST("/api/czd-core-service/v1/core/learn/record/add")
    Observable<HttpResponse<Object>> addLearnRecord(@Body AddLearnRecordRequest requestBean);

    //个人中心：消息通知
    @GET("/api/czd-common-service/v1/common/user/msg/list")
    Observable<HttpResponse<List<MsgCenterBean>>> listMessages(@QueryMap Map<String,String> msg);

    //获取分享链接
    @GET("/api/czd-common-service/v1/common/share")
    Observable<HttpResponse<RecomendInfoResponsBean>> getShareInfo(@Query("code") String code);

    //评论列表
    @POST("/api/czd-core-service/v1/core/comment/list")
    Observable<HttpResponse<List<CommentInfoBean>>> listComments(@Body CommentPageRequest requestBean);

    //新增评论
    @POST("/api/czd-core-service/v1/core/comment/add")
    Observable<HttpResponse<Object>> addComment(@Body AddCommentRequest requestBean);
    //删除用户地址
    @GET("/api/yj-mall/v1/users/mall/address/remove")
    Observable<HttpResponse<ResultInfo>> removeUserAddress(@QueryMap Map<String,String> msg);

    //选中可用的优惠
    @POST("/api/czd-order-service/v1/order/suitable/coupon/list")
    Observable<HttpResponse<List<CouponInfoBean>>> listSuitableCoupons(@Body PrePayOrderRequest requestBean);

    //结算预支付单
    @POST("/api/czd-order-service/v1/core/order/settle/page")
    Observable<HttpResponse<PrePayOrderInfoBean>> settlePrePayOrder(@Body PrePayOrderRequest requestBean);

    //获取订单支付单信息
    @POST("/api/czd-order-service/v1/core/order/create")
    Observable<HttpResponse<OrderPayInfoBean>> createOrder(@Body OrderPayInfoRequest requestBean);

    //获取订单详情
    @GET("/api/czd-order-service/v1/core/order/info")
    Observable<HttpResponse<OrderDetailBean>> getOrderDetail(@Query("orderNo") String orderType);

    //课程详情
    @POST("/api/czd-core-service/v1/core/media/info")
    Observable<HttpResponse<CourseInfoBean>> getMediaInfo(@Query("mediaId") String mediaId, @Query("isVisitor") boolean isManager); //mediaId课程id

    //支付成功获取订单的积分信息
    @GET("/api/czd-order-service/v1/core/order/point/info")
    Observable<HttpResponse<OrderPaySuccessBean>> getOrderPointInfo(@Query("orderNo") String orderType);

    //推荐听元庭
    @GET("/api/czd-core-service/v1/core/listen/recommend")
    Observable<HttpResponse<List<YiyuantingBean>>> listListenRecommend(@Query("isVisitor") boolean isVisioter); //isVisioter,true 游客，false 已登录用户

    //每日一言
    @GET("/api/czd-common-service/v1/common/wisdom/word/find")
    Observable<HttpResponse<WisdomWordBean>> getWisdomWord();

    //取消订单
    @POST("/api/czd-order-service/v1/order/user/cancel")
    Observable<HttpResponse<Object>> cancelOrder(@Body HashMap<String, Object> hashMap);

    /**
     * Fetches the H5ConfigUrlBean, a type from the user library, for the given code from the
     * common service's configUrl path; a null code leaves the code parameter out of the query.
     * getShareInfo takes the same code query parameter on a different path.
     */
    @GET("/api/czd-common-service/v1/common/configUrl")
    Observable<HttpResponse<H5ConfigUrlBean>> getH5ConfigUrl(@Query("code") String code);

    //地址详情
    @GET("/api/yj-mall/v1/users/mall/address/info")
    Observable<HttpResponse<DeliveryAddressResponseBean>> getAddressInfo(@QueryMap Map<String,String> msg);

    //签到天数
    @GET("/api/czd-common-service/v1/common/sign/SignContinuousDays")
    Observable<HttpResponse<SignInContinuousDayBean>> getSignContinuousDays();

    //更新用户信息
    @POST("/api/czd-core-service/v1/core/user/updateUser")
    Observable<HttpResponse<ResultInfo>> updateUser(@Body ManagerCenterRequest requestBean);
}
