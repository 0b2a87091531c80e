/*
 * Declares the HTTP endpoints of the task app's server as a Retrofit interface, so Retrofit builds
 * each request from a method's annotations and arguments. Most methods are form-encoded POSTs: the
 * map's entries become the body fields, and the reply is parsed into BaseResponseEntity with the
 * method's payload type, emitted as an RxJava Observable. Image upload instead sends multipart
 * parts. A few methods also take an explicit token header, and the two GET methods return plain
 * Retrofit Calls. Retrofit creates Observable-returning methods only when an RxJava call adapter
 * is registered on the Retrofit instance that implements this interface.
 */
package com.task.hsh.net.network

import com.task.hsh.net.entity.AuditRewardBean
import com.task.hsh.net.entity.HomeBean
import com.task.hsh.net.entity.JoinTaskList
import com.task.hsh.net.entity.MyRewardBean
import com.task.hsh.net.entity.SignBean
import com.task.hsh.net.entity.UserInfoBean
import com.task.hsh.net.entity.WithDrawListBean
import com.task.hsh.net.ui.activity.account.bean.AccountBean
import com.task.hsh.net.ui.activity.login.mvp.model.bean.LoginBean
import com.task.hsh.net.ui.activity.message_center.MessageListBean
import com.task.hsh.net.ui.activity.more_task.AppListBean
import com.task.hsh.net.ui.activity.payment_details.bean.PaymentBean
import com.task.hsh.net.ui.activity.payment_details.bean.Withdrawbean
import com.task.hsh.net.ui.activity.splash.ReleaseBean
import com.task.hsh.net.ui.activity.task_log.TaskLogBean
import com.task.hsh.net.ui.activity.withdrawal.bean.AlipayInfoBean
import com.task.hsh.net.ui.activity.withdrawal.bean.WithdrawConfigBean
import com.task.hsh.net.ui.activity.withdrawal_info.WithdrawalInfoBean
import com.task.hsh.net.ui.activity.xk.bean.SubEnrollBean
import com.task.hsh.net.ui.activity.xk.bean.SubInfoBean
import com.task.hsh.net.ui.activity.xk.bean.ToDayBean
import com.task.hsh.net.ui.bean.UserInfos
import com.task.hsh.net.ui.bean.WxToken
import com.task.hsh.net.ui.fragment.home.model.BannerBean
import com.task.hsh.net.ui.fragment.home.model.CloseBean
import com.task.hsh.net.ui.fragment.home.model.HomeRecommendBean
import com.task.hsh.net.ui.fragment.home.model.IndexBean
import com.task.hsh.net.ui.fragment.home.model.NoticeBean
import com.task.hsh.net.ui.fragment.home.model.UserDayRankBean
import com.task.hsh.net.ui.fragment.me.task.release.bean.CreateTaskBean
import com.task.hsh.net.ui.fragment.me.task.release.bean.UploadImageBean
import com.task.hsh.net.ui.fragment.reward.bean.TaskBean
import com.task.hsh.net.ui.fragment.reward.bean.TaskInfoBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

//定义接口
interface ApiService {
    /**
     * Interfaces cannot hold instance state, so the base address lives in the companion object and
     * is read as ApiService.BASE_URL.
     */
    companion object {
        /**
         * Every path below starts with a slash, so Retrofit resolves it against this address and
         * keeps only its scheme, host and port, dropping any path part it might carry.
         */
        val BASE_URL = "https://api.taskapp.example"
    }

    /**
     * Each map entry is URL-encoded as one form field, for example mapOf("phone" to "x", "code" to
     * "y") becomes phone=x&code=y. Nothing is sent until the Observable is subscribed, and each
     * new subscription sends the request again. A second login overload further down posts to the
     * same path but also takes a token header; Kotlin picks the overload by argument count.
     */
    @FormUrlEncoded
    @POST("/wechat/api/sms/sign")
    fun login(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<LoginBean>>

    /**
     * The payload is a single IndexBean object rather than a list.
     */
    @FormUrlEncoded
    @POST("/wechat/api/index/index")
    fun getIndex(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<IndexBean>>

    /**
     * The payload is declared as a list, so the response's data is parsed as an array of
     * BannerBean.
     */
    @FormUrlEncoded
    @POST("/wechat/api/position/banner")
    fun getBanner(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<BannerBean>>>


    /**
     * The payload is an array of CloseBean, read from the home group of paths rather than the
     * index group.
     */
    @FormUrlEncoded
    @POST("/wechat/api/home/getCloseList")
    fun getCloseList(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<CloseBean>>>


    /**
     * The notice list comes back as an array of NoticeBean.
     */
    @FormUrlEncoded
    @POST("/wechat/api/home/getNotice")
    fun getNotice(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<NoticeBean>>>

    /**
     * The payload type ReleaseBean comes from the splash screen's package.
     */
    @FormUrlEncoded
    @POST("/wechat/api/home/release")
    fun getRelease(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<ReleaseBean>>

    /**
     * Enrolment answers with a SubEnrollBean object.
     */
    @FormUrlEncoded
    @POST("/wechat/api/position/enroll")
    fun enroll(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<SubEnrollBean>>

    /**
     * The detail call returns one SubInfoBean. It shares the position path group with enroll and
     * today.
     */
    @FormUrlEncoded
    @POST("/wechat/api/position/detail")
    fun getDetail(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<SubInfoBean>>


    /**
     * The daily ranking and the overall ranking below use the same element type, UserDayRankBean;
     * only the path differs.
     */
    @FormUrlEncoded
    @POST("/wechat/api/game/user-day-ranking")
    fun getUserDayRank(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<UserDayRankBean>>>


    /**
     * The overall ranking is parsed into the same list shape as the daily ranking above.
     */
    @FormUrlEncoded
    @POST("/wechat/api/game/user-ranking")
    fun getUserRank(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<UserDayRankBean>>>


    /**
     * Today's entries come back as an array of ToDayBean.
     */
    @FormUrlEncoded
    @POST("/wechat/api/position/today")
    fun getToday(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<ToDayBean>>>

    /**
     * The payload is declared as a list of strings rather than a model, like most calls here that
     * only report an action.
     */
    @FormUrlEncoded
    @POST("/wechat/api/game/add-play-time")
    fun addPlayTime(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<String>>>

    /**
     * The payload is a plain String, so the data value is parsed as a string and not as an array.
     */
    @FormUrlEncoded
    @POST("/wechat/api/game/add-task-log")
    fun addTaskLog(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<String>>

    /**
     * The payload is one TaskBean object; compare getTaskListBy, which posts to a different,
     * hyphenated path.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/getTaskList")
    fun getTaskList(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<TaskBean>>


    /**
     * getTaskDetailBy declares the same path with the same TaskInfoBean payload, so the two send
     * identical requests for the same map.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/get-task-detail")
    fun getTaskDetail(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<TaskInfoBean>>


    /**
     * Each map key names one multipart part, and the RequestBody supplies that part's content and
     * media type. FormUrlEncoded is absent because Retrofit allows only one encoding annotation
     * per method.
     */
    @Multipart
    @POST("/wechat/api/upload/upload")
    fun uploadImages(@PartMap map: MutableMap<String, RequestBody>): Observable<BaseResponseEntity<UploadImageBean>>

    /**
     * The form fields describe the task to create, and the reply is a CreateTaskBean.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/createTask")
    fun createTask(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<CreateTaskBean>>

    /**
     * The path is updateSuspendStatus, while the method keeps the name updateSupend, so search by
     * path when matching server logs.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/updateSuspendStatus")
    fun updateSupend(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<String>>>

    /**
     * The method name says award list, but the request goes to checkTaskList and is parsed into
     * AuditRewardBean.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/checkTaskList")
    fun getAuditAwardList(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<AuditRewardBean>>


    /**
     * The payload type is JoinTaskList, from the entity package.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/joinTaskList")
    fun joinTaskList(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<JoinTaskList>>

    /**
     * Submitting a task returns only a list-of-strings payload.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/submitTask")
    fun submitTask(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<String>>>


    /**
     * Updating a task returns the same list-of-strings shape as submitTask.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/updateTask")
    fun updateTask(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<String>>>

    /**
     * commitTask posts to the checkTask path, which differs from the method name.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/checkTask")
    fun commitTask(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<String>>>


    /**
     * joinTask posts to the singular joinTask path. joinTaskList above uses a separate path and
     * returns a typed list model.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/joinTask")
    fun joinTask(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<String>>>

    /**
     * The account group of paths is used here; the reply is an AccountBean.
     */
    @FormUrlEncoded
    @POST("/wechat/api/account/account-list")
    fun getAccountList(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<AccountBean>>

    /**
     * The path is the hyphenated task-list, which differs from getTaskList's getTaskList path, and
     * the payload type is AppListBean.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/task-list")
    fun getTaskListBy(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<AppListBean>>

    /**
     * This sends exactly the same request as getTaskDetail: same path, same form encoding, same
     * TaskInfoBean payload.
     */
    @FormUrlEncoded
    @POST("/wechat/api/task/get-task-detail")
    fun getTaskDetailBy(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<TaskInfoBean>>


    /**
     * The path is account/get-withdraw-list with a Withdrawbean payload, separate from
     * getWithdrawList, which posts to user/getWithdrawList and returns WithdrawalInfoBean.
     */
    @FormUrlEncoded
    @POST("/wechat/api/account/get-withdraw-list")
    fun getWithdrawList2(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<Withdrawbean>>

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/wechat/api/sms/get-code")
    fun getCode(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<List<String>>>

    /**
     * 用户认证
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/doUserDaren")
    fun doUserDaren(
        @Header("token") token: String,
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<List<String>>>

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/wechat/api/sms/sign")
    fun login(
        @Header("token") token: String,
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<LoginBean>>

    /**
     * 首页
     */
    @FormUrlEncoded
    @POST("/wechat/api/home/getHomeData")
    fun home(
        @Header("token") token: String,
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<HomeBean>>

    /**
     * 获取微信token
     */
    @GET("/sns/oauth2/access_token")
    fun getToken(
        @Query("appid") appid: String,
        @Query("secret") secret: String,
        @Query("code") code: String,
        @Query("grant_type") grant_type: String
    ): Call<WxToken>

    /**
     * 获取微信用户基本信息
     */
    @GET("/sns/userinfo")
    fun getUserinfo(
        @Query("access_token") access_token: String,
        @Query("openid") openid: String,
        @Query("lang") lang: String
    ): Call<UserInfos>

    /**
     * 绑定邀请码
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/doBindInviteCode")
    fun doBindInviteCode(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<List<String>>>

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/getUserInfo")
    fun getUserInfo(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<UserInfoBean>>

    /**
     * 更新用户头像和昵称
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/save-user-info")
    fun updateUserInfo(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<List<String>>>

    /**
     * 获取签到状态
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/getSignStatus")
    fun getSignStatus(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<SignBean>>

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/doSignIn")
    fun signIn(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<List<String>>>

    /**
     * 申请提现
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/doApplyWithdraw")
    fun doApplyWithdraw(
        @Header("token") token: String,
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<List<String>>>

    /**
     * 获取提现记录
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/getWithdrawList")
    fun getWithdrawList(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<WithdrawalInfoBean>>

    /**
     * 获取消息列表
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/message-list")
    fun getMessage(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<MessageListBean>>

    /**
     * 获取提现配置信息
     */
    @FormUrlEncoded
    @POST("/wechat/api/account/get-withdraw-config")
    fun withDrawListConfig(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<WithdrawConfigBean>>

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/bindPhone")
    fun bindPhone(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<List<String>>>

    /**
     * 绑定手机号获取验证
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/getBindPhoneCode")
    fun getBindPhoneCode(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<String>>

    /**
     * 绑定支付宝
     */
    @FormUrlEncoded
    @POST("/wechat/api/account/bind-alipay")
    fun bindAlipay(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<String>>

    /**
     * 获取我的奖励
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/getUserTaskList")
    fun getMyAwardList(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<MyRewardBean>>

    /**
     * 领取红包
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/doReceiveSignRed")
    fun getSignRed(
        @FieldMap map: MutableMap<String, Int>
    ): Observable<BaseResponseEntity<List<String>>>

    /**
     * 获取用户账户信息
     */
    @FormUrlEncoded
    @POST("/wechat/api/account/get-alipay")
    fun getAlipay(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<AlipayInfoBean>>

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("/wechat/api/position/bind-phone")
    fun bindMobile(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<List<String>>>

    /**
     * 获取提现配置信息
     */
    @FormUrlEncoded
    @POST("/wechat/api/account/get-withdraw-config")
    fun withDrawList(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<List<WithDrawListBean>>>

    /**
     * 用户账户明细
     */
    @FormUrlEncoded
    @POST("/wechat/api/user/accountList")
    fun accountList(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<PaymentBean>>

    /*
    * 推送签到
    * */
    @FormUrlEncoded
    @POST("/wechat/api/sign/sign-by-user")
    fun signByUser(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<MutableList<String>>>

    /*
   * 领取福利
   * */
    @FormUrlEncoded
    @POST("/wechat/api/welfare/updateWelfareStatus")
    fun updateWelfareStatus(
        @FieldMap map: MutableMap<String, String>
    ): Observable<BaseResponseEntity<MutableList<String>>>

    /**
     * The recommendation data is a single HomeRecommendBean, taken from the game group of paths.
     */
    @FormUrlEncoded
    @POST("/wechat/api/game/recommend")
    fun getRecommend(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<HomeRecommendBean>>

    /**
     * The payload here is declared as MutableList<String>, while the earlier action calls use
     * List<String>. Both parse the same JSON array.
     */
    @FormUrlEncoded
    @POST("/wechat/api/game/add-video-num")
    fun addVideoNum(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<MutableList<String>>>


    /**
     * Binding posts its form fields to the index group, and the payload is a mutable list of
     * strings.
     */
    @FormUrlEncoded
    @POST("/wechat/api/index/bind")
    fun bind(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<MutableList<String>>>

    /**
     * The day's task log comes back as a mutable list of TaskLogBean.
     */
    @FormUrlEncoded
    @POST("/wechat/api/account/day-task-log")
    fun getDayTaskLog(@FieldMap map: MutableMap<String, String>): Observable<BaseResponseEntity<MutableList<TaskLogBean>>>
}
