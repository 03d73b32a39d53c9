/*
 * Retrofit turns each method into an HTTP call on a path relative to the client's base URL, and
 * the returned RxJava Observable emits the parsed reply body. Methods marked FormUrlEncoded with
 * POST send their Field arguments as a form body, and GET methods put their Query arguments in the
 * URL. Most replies map to BaseResult or to an entity with its own code and data fields. The calls
 * share no state, so their order is up to the callers, except that a backup can only be fetched
 * while the old phone's server is running.
 */
package me.zhouzhuo810.studytool.data.api;

import io.reactivex.Observable;
import me.zhouzhuo810.studytool.data.api.entity.BackupEntity;
import me.zhouzhuo810.studytool.data.api.entity.BaseResult;
import me.zhouzhuo810.studytool.data.api.entity.DicListEntity;
import me.zhouzhuo810.studytool.data.api.entity.DownloadWordGroupEntity;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordListEntity;
import me.zhouzhuo810.studytool.data.api.entity.WordQueryResult;
import me.zhouzhuo810.studytool.data.api.entity.VipLeftDayEntity;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's server calls, one per method.
 */
public interface ApiService {

    /**
     * words is a JSON object {"words":[{"words","voice","translation","example","wordId"}]}.
     */
    @FormUrlEncoded
    @POST("api/shareWordGroup")
    Observable<BaseResult> shareWordGroup(@Field("deviceId") String deviceId, @Field("nickName") String nickName,
                                          @Field("oldWorkGroupId") long oldWorkGroupId, @Field("groupName") String groupName,
                                          @Field("words") String words);

    /**
     * indexPage goes to the server unchanged, so callers choose which page number comes first.
     */
    @GET("api/getShareWordGroupList")
    Observable<ShareWordGroupListEntity> getShareWordGroupList(@Query("indexPage") int indexPage);

    /**
     * Only the group id is sent, with no device id.
     */
    @FormUrlEncoded
    @POST("api/goodWordGroup")
    Observable<BaseResult> goodWordGroup(@Field("id") String id);

    /**
     * Only the group id is sent, the same as goodWordGroup.
     */
    @FormUrlEncoded
    @POST("api/badWordGroup")
    Observable<BaseResult> badWordGroup(@Field("id") String id);

    /**
     * versionCode is sent as a long form field beside the group id and the device id.
     */
    @FormUrlEncoded
    @POST("api/downloadWordGroup")
    Observable<DownloadWordGroupEntity> downloadWordGroup(@Field("id") String id, @Field("deviceId") String deviceId,
                                                          @Field("versionCode") long versionCode);

    /**
     * deviceId goes with the group id, so the server gets both the group and the device asking to
     * delete it.
     */
    @FormUrlEncoded
    @POST("api/deleteWordGroup")
    Observable<BaseResult> deleteWordGroup(@Field("deviceId") String deviceId, @Field("id") String id);

    /**
     * Pages the words of one shared group, chosen by groupId.
     */
    @GET("api/getShareWordList")
    Observable<ShareWordListEntity> getShareWordList(@Query("indexPage") int indexPage, @Query("groupId") String groupId);

    /**
     * It takes the same two query fields and returns the same reply type as getVipLeftDays.
     */
    @GET("api/checkDevice")
    Observable<VipLeftDayEntity> checkDevice(@Query("deviceId") String deviceId, @Query("appName") String appName);

    @GET("api/getVipLeftDays")
    Observable<VipLeftDayEntity> getVipLeftDays(@Query("deviceId") String deviceId, @Query("appName") String appName);

    @GET("api/getDicList")
    Observable<DicListEntity> getDicList(@Query("dicName") String dicName);

    /**
     * It uses the same path and parameter as getDicList, so the same dicName gets the same reply
     * from either method.
     */
    @GET("api/getDicList")
    Observable<DicListEntity> getConfig(@Query("dicName") String dicName);

    /**
     * code 1 when the donate entry of that name is on.
     */
    @GET("api/getDonate")
    Observable<BaseResult> getDonate(@Query("dicName") String dicName);

    /**
     * money and tradeNo are sent as the caller's strings, with no number parsing here.
     */
    @FormUrlEncoded
    @POST("api/submitDonateInfo")
    Observable<BaseResult> submitDonateInfo(@Field("deviceId") String deviceId, @Field("email") String email,
                                            @Field("payType") String payType, @Field("money") String money,
                                            @Field("tradeNo") String tradeNo);

    /**
     * The old phone's export, served by ChangeDeviceServer.
     */
    @GET("StudyTool/v1/changeMac")
    Observable<BackupEntity> getBackupData();

    /**
     * Streaming stops Retrofit from reading the whole body into memory, so the caller must read
     * and close the ResponseBody. Url replaces the relative path with the full address passed in.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * All six query values are strings; Retrofit leaves a Query parameter out of the URL when its
     * value is null.
     */
    @GET("openapi.do")
    Observable<WordQueryResult> queryWord(@Query("keyfrom") String keyfrom, @Query("key") String key,
                                           @Query("type") String type, @Query("doctype") String doctype,
                                           @Query("version") String version, @Query("q") String q);
}
