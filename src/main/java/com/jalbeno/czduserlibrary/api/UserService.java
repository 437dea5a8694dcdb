/*
 * Retrofit interface for the user module's HTTP endpoints: login records, login and registration,
 * password change and reset, verification codes, phone checks and page configuration URLs. Each
 * method returns a Call that has not run yet, with its body parsed as an HttpResponse wrapping the
 * payload type. UserApiHelper.getUserService builds the implementation from the shared ApiClient,
 * and UserApiHelper.execute runs a call with a callback. Paths resolve against the client's base
 * URL. validateCode's path starts with a slash, so Retrofit resolves it from the host root instead
 * of under any path the base URL carries. @Query arguments become URL parameters; for example
 * getLoginRecord(2) adds type=2.
 */
package com.jalbeno.czduserlibrary.api;

import com.jalbeno.czduserlibrary.entity.request.LoginRequestNew;
import com.jalbeno.czduserlibrary.entity.request.ModifyPasswordRequest;
import com.jalbeno.czduserlibrary.entity.request.RegisterRequest;
import com.jalbeno.czduserlibrary.entity.request.ResetPasswordRequest;
import com.jalbeno.czduserlibrary.entity.request.ValidateCodeRequest;
import com.jalbeno.czduserlibrary.entity.request.VeriCodeRequest;
import com.jalbeno.czduserlibrary.entity.response.H5ConfigUrlBean;
import com.jalbeno.czduserlibrary.entity.response.LoginResultNew;
import com.jalbeno.czduserlibrary.entity.response.RegisterVeriCodeBean;
import com.jalbeno.czduserlibrary.entity.response.UserLoginRecord;
import com.mellerel.apilibrary.entity.http.HttpResponse;
import com.mellerel.apilibrary.entity.http.ResultInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 用户相关API服务
 *
 */

public interface UserService {

    /**
     * 获取登录记录
     */
    @GET("api/czd-core-service/v1/core/user/login")
    Call<HttpResponse<UserLoginRecord>> getLoginRecord(@Query("type") int type);

    /**
     * 用户登录
     *
     * @param loginModifyRequest 登录请求实体
     */
    @POST("api/user/n/login")
    Call<HttpResponse<LoginResultNew>> login(@Body LoginRequestNew loginModifyRequest);

    /**
     * 修改密码
     */
    @PUT("api/user/u/modifyPassword")
    Call<HttpResponse<ResultInfo>> modifyPassword(@Body ModifyPasswordRequest modifyPasswordRequest);

    /**
     * 注册
     *
     * @param registerRequest 注册参数
     */
    @POST("api/user/n/authCodePwdRegister")
    Call<HttpResponse<LoginResultNew>> register(@Body RegisterRequest registerRequest);

    /**
     * Sends the request object as the JSON body of a PUT. Like every method here, it only builds a
     * Call, so nothing goes out until that call is executed.
     */
    @PUT("api/user/n/resetPasswordByPhone")
    Call<HttpResponse<ResultInfo>> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

    /**
     * 获取H5页面对应参数
     */
    @GET("api/czd-common-service/v1/common/configUrl")
    Call<HttpResponse<H5ConfigUrlBean>> getConfigUrl(@Query("code") String code);

    /**
     * 判断用户验证码是否正确
     */
    @PUT("/api/user/n/validateCode")
    Call<HttpResponse<ResultInfo>> validateCode(@Body ValidateCodeRequest veriCodeRequest);

    /**
     * 发送验证码
     */
    @PUT("api/user/n/sendCode")
    Call<HttpResponse<ResultInfo>> sendCode(@Body VeriCodeRequest veriCodeRequest);

    /**
     * 注册前先获取验证码
     */
    @POST("api/user/n/sendRegisterCode")
    Call<HttpResponse<RegisterVeriCodeBean>> sendRegisterCode(@Body VeriCodeRequest veriCodeRequest);

    /**
     * 验证手机号码是否可用
     */
    @GET("api/user/n/checkPhone")
    Call<HttpResponse<Object>> checkPhone(@Query("phone") String mobile);

}
