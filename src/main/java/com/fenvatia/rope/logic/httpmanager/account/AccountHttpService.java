/*
 * Declares the Retrofit calls for the account, verification-code, jump-rope data, device-upgrade
 * and course endpoints, each returning an RxJava Observable that performs the request when
 * subscribed. Every method except downloadWatchpackage sends a Domain-Name header naming
 * DOMAIN_ACCOUNT, DOMAIN_API, DOMAIN_DATA or COURSE_API. downloadWatchpackage instead sends a
 * Request header and takes its whole address through @Url. Calls on the first three domains decode
 * into HttpResponse, with a type argument where a body is expected. Course calls return the raw
 * body as a String.
 */
package com.fenvatia.rope.logic.httpmanager.account;

import android.support.annotation.Nullable;

import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.httpmanager.ApiUrls;
import com.fenvatia.rope.logic.httpmanager.data.RegisterData;
import com.fenvatia.rope.logic.upgrade.RopeUpgradeBean;
import com.fenvatia.scale.common.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AccountHttpService {

    //登录--普通登录
    @Headers("Domain-Name:DOMAIN_ACCOUNT")
    @FormUrlEncoded
    @POST("user/login.d")
    Observable<HttpResponse<UserInfoModel>> getNormalLogin(@Field("userName") String userName,
                                                  @Field("password") String password,
                                                  @Field("loginType") int loginType,
                                                  @Field("region") String region,
                                                  @Field("deviceUUID") String deviceUUID,
                                                  @Field("openAccessToken") @Nullable String openAccessToken,
                                                  @Field("openUnionId") @Nullable String openUnionId,
                                                  @Field("versionCode") int versionCode);

    //登录--验证码登录
    @Headers("Domain-Name:DOMAIN_ACCOUNT")
    @FormUrlEncoded
    @POST("user/sms-login.d")
    Observable<HttpResponse<UserInfoModel>> getSmsLogin(@Field("userName") String userName,
                                               @Field("smsCode") String smsCode,
                                               @Field("versionCode") int versionCode,
                                               @Field("deviceUUID") String deviceUUID,
                                               @Field("region") String region);

    /**
     * Returns HttpResponse without a body type, like the other calls here that expect no payload.
     * The user name, the optional openUnionId and registerType all travel as query parameters.
     */
    @Headers("Domain-Name:DOMAIN_ACCOUNT")
    @GET("user/check-register.json")
    Observable<HttpResponse> checkRegister(@Query("userName") String userName ,
                                      @Query("openUnionId")@Nullable String openUnionId ,
                                      @Query("registerType") int registerType);

    //注册
    @Headers("Domain-Name:DOMAIN_ACCOUNT")
    @FormUrlEncoded
    @POST("user/register.d")
    Observable<HttpResponse<RegisterData>> register(@Field("userName") String userName, @Field("password") String password,
                                           @Field("registerType") int registerType,
                                           @Field("openAccessToken")@Nullable String thirdToken,
                                           @Field("smsCode")@Nullable String smsCode,
                                           @Field("avatarUrl")@Nullable String avatarUrl,
                                           @Field("realName")@Nullable String realName,
                                           @Field("versionCode")String appVersion,
                                           @Field("deviceUUID")String deviceUuid,
                                           @Field("openUnionId")@Nullable String openUnionId,
                                           @Field("region")String region);


    /**
     * Sends the user name, the password and the SMS code in one form, and a null string among them
     * is dropped from that form.
     */
    @Headers("Domain-Name:DOMAIN_ACCOUNT")
    @FormUrlEncoded
    @POST("user/update-password.d")
    Observable<HttpResponse> updatePwd(@Field("userName") String userName, @Field("password") String password, @Field("smsCode") String code);


    /**
     * sex, height, birthday and lastWeight are primitives, so they are always present in the form.
     * Only the nickname, sent as realName, and avatarUrl can be left out by passing null.
     */
    @Headers("Domain-Name:DOMAIN_ACCOUNT")
    @FormUrlEncoded
    @POST("user/edit.d")
    Observable<HttpResponse> edit(@Field("sex") int sex, @Field("height") int height,
                         @Field("birthday") int birthday, @Field("realName") @Nullable String nickName,
                         @Field("avatarUrl") @Nullable String avatarUrl, @Field("lastWeight") @Nullable float weight);

    /**
     * Requests a verification code for address, passing type and token through unchanged;
     * checkCode below submits a code for an address.
     */
    @Headers("Domain-Name:DOMAIN_API")
    @FormUrlEncoded
    @POST("verify/code.d")
    Observable<HttpResponse> sendCode(@Field("address") String address, @Field("type") int type, @Field("token") String token);

    /**
     * The Java name and the wire name differ here: the code goes out in a field named value.
     */
    @Headers("Domain-Name:DOMAIN_API")
    @FormUrlEncoded
    @POST("verify/check-code.d")
    Observable<HttpResponse> checkCode(@Field("address") String address, @Field("value") String code);


    //获取跳绳数据列表
    @Headers("Domain-Name:DOMAIN_DATA")
    @GET("data/list.json")
    Observable<HttpResponse<List<RopeRowDetailModel>>> getRopeRowList(@Query("startTime") int startTime);

    /**
     * The whole upload is one form field named json, so the rows must already be serialised into
     * that string.
     */
    @Headers("Domain-Name:DOMAIN_DATA")
    @FormUrlEncoded
    @POST("data/save.d")
    Observable<HttpResponse> uploadRopeRow(@Field("json") String json);

    /**
     * The parameter is one string sent in a single recordStartTime field, so several start times
     * have to be combined into that one value.
     */
    @Headers("Domain-Name:DOMAIN_DATA")
    @FormUrlEncoded
    @POST("data/del.d")
    Observable<HttpResponse> delectRopeRow(@Field("recordStartTime") String recordStartTimeList);

    /**
     * A GET request with currentVer, macNo and deviceName as query parameters; the reply decodes
     * into RopeUpgradeBean.
     */
    @Headers("Domain-Name:DOMAIN_DATA")
    @GET("device/update/check.json")
    Observable<HttpResponse<RopeUpgradeBean>> checkUpgradeMessage(
            @Query("currentVer") int currentVer, @Query("macNo") String macNo,
            @Query("deviceName")String deviceName);


    /**
     * Form POST whose path comes from ApiUrls.DEVICE_UPDATE_SAVE; the upgradeStatus argument goes
     * out under the field name status.
     */
    @FormUrlEncoded
    @POST(ApiUrls.DEVICE_UPDATE_SAVE)
    @Headers("Domain-Name:DOMAIN_DATA")
    Observable<HttpResponse> reportUpgradeData(
            @Field("upgradeId")int upgradeId, @Field("updateVer") int updateVer,
            @Field("macNo")String macNo, @Field("currentVer") int currentVer, @Field("status") int upgradeStatus);



    //其他服务器
    //获取链接课程列表
    @GET(ApiUrls.VIDEO_LINK_LIST)
    @Headers("Domain-Name:COURSE_API")
    Observable<String> getCourseList(@Query("content") String content, @Query("type") int type,
                                    @Query("rows") int rows, @Query("pages") int pages, @Query("ordertype") int ordertype);

    //获取我的课程
    @GET(ApiUrls.BROWSE_LIST)
    @Headers("Domain-Name:COURSE_API")
    Observable<String> getMyCourseList();

    //删除我的课程
    @Headers("Domain-Name:COURSE_API")
    @FormUrlEncoded
    @POST("rope/deleteBrowse.d")
    Observable<String> delectMyCourse(@Field("videoId") String videoId);

    //浏览量统计
    @Headers("Domain-Name:COURSE_API")
    @FormUrlEncoded
    @POST(ApiUrls.COUNT_BROWSE)
    Observable<String> browseCourse(@Field("objectId") String objectId,@Field("comentsType") String comentsType);

    //浏览历史
    @Headers("Domain-Name:COURSE_API")
    @FormUrlEncoded
    @POST(ApiUrls.BROWSE_ADD)
    Observable<String> addMyCourse(@Field("videoId") String videoId);


    //下载手表安装包
    @Headers("Request:Not_Default_Request")
    @GET
    Observable<ResponseBody> downloadWatchpackage(@Url String url);


}
