package com.zalvatec.zalvatec.data;

import io.reactivex.Observable;

import com.zalvatec.zalvatec.entity.ApkInfo;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.AskComment;
import com.zalvatec.zalvatec.entity.AskReplayComment;
import com.zalvatec.zalvatec.entity.BaseData;
import com.zalvatec.zalvatec.entity.Booking;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Brand;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseComment;
import com.zalvatec.zalvatec.entity.CaseReplayComment;
import com.zalvatec.zalvatec.entity.CityForAll;
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.entity.Comment;
import com.zalvatec.zalvatec.entity.ContactMethod;
import com.zalvatec.zalvatec.entity.ContentTag;
import com.zalvatec.zalvatec.entity.Coupon;
import com.zalvatec.zalvatec.entity.CouponBuySate;
import com.zalvatec.zalvatec.entity.Diary;
import com.zalvatec.zalvatec.entity.DiaryBook;
import com.zalvatec.zalvatec.entity.DiaryComment;
import com.zalvatec.zalvatec.entity.DiaryReplayComment;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.entity.DoctorConsultComment;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.entity.DoctorFeed;
import com.zalvatec.zalvatec.entity.ExchangeComplete;
import com.zalvatec.zalvatec.entity.FeedBack;
import com.zalvatec.zalvatec.entity.Forum;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.ForumComment;
import com.zalvatec.zalvatec.entity.GiftStatus;
import com.zalvatec.zalvatec.entity.GoodsType;
import com.zalvatec.zalvatec.entity.HomeAnswer;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.entity.HomeFeed;
import com.zalvatec.zalvatec.entity.HomeFocus;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.IntergationMain;
import com.zalvatec.zalvatec.entity.IntergrationAddress;
import com.zalvatec.zalvatec.entity.IntergrationDetail;
import com.zalvatec.zalvatec.entity.InviteUser;
import com.zalvatec.zalvatec.entity.MallGoods;
import com.zalvatec.zalvatec.entity.Message;
import com.zalvatec.zalvatec.entity.MessageState;
import com.zalvatec.zalvatec.entity.MyInviteList;
import com.zalvatec.zalvatec.entity.PayOrderInfo;
import com.zalvatec.zalvatec.entity.PointsRanking;
import com.zalvatec.zalvatec.entity.PromotionEntity;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.entity.ScienceComment;
import com.zalvatec.zalvatec.entity.ScienceReplayComment;
import com.zalvatec.zalvatec.entity.ServicePhone;
import com.zalvatec.zalvatec.entity.SignDate;
import com.zalvatec.zalvatec.entity.SignDate2;
import com.zalvatec.zalvatec.entity.SignDate3;
import com.zalvatec.zalvatec.entity.Slide;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.TalkMasterEntity;
import com.zalvatec.zalvatec.entity.TaskPerDay;
import com.zalvatec.zalvatec.entity.TimerBackGroup;
import com.zalvatec.zalvatec.entity.TimmerEvent;
import com.zalvatec.zalvatec.entity.TimmerEventType;
import com.zalvatec.zalvatec.entity.UrlArtclaReplayComment;
import com.zalvatec.zalvatec.entity.UrlArtical;
import com.zalvatec.zalvatec.entity.UrlArticalComment;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.entity.UserBrowser;
import com.zalvatec.zalvatec.entity.UserSig;
import com.zalvatec.zalvatec.entity.VideoAuth;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /**
     * 说明：获取app的基础数据
     * 请求方式：GET
     * 请求url：/v1/home/basic-data
     * @return
     */
    @GET("v1/home/basic-data")
    Observable<HttpResult<AppBaseData>> getAppBasicData();

    /**
     * 说明：短信发送
     * 请求方式：POST
     * 请求url：/v1/message/send-sms
     * @param phone
     * @param flag
     * @return
     */
    @FormUrlEncoded
    @POST("v1/message/send-sms")
    Observable<HttpResult<Object>> sendSms(@Field("phone") String phone, @Field("flag") int flag);

    /**
     * 说明：短信发送（V3版本）
     * 请求方式：POST
     * 请求url：/v1/message/send-sms-v3
     * @param phone
     * @param flag
     * @return
     */
    @FormUrlEncoded
    @POST("v1/message/send-sms-v3")
    Observable<HttpResult<Object>> sendSmsV3(@Field("phone") String phone, @Field("flag") int flag);

    /**
     * 说明：用户注册相关接口（V3版本）
     * 请求方式：POST
     * 请求url：/v1/user/register_v3
     * @param phone
     * @param password
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("v1/user/register_v3")
    Observable<HttpResult<User>> registerUser(@Field("username") String phone, @Field("password") String password, @Field("code") String code);

    /**
     * 说明：第三方授权登陆获取access_token
     * 请求方式：POST
     * 请求url：/v1/user/oauth-login
     * @param type
     * @param unionId
     * @param openId
     * @param avatar
     * @param nickName
     * @return
     */
    @FormUrlEncoded
    @POST("v1/user/oauth-login")
    Observable<HttpResult<User>> loginWithOauth(@Field("flag") String type, @Field("union_id") String unionId,
                                       @Field("open_id") String openId , @Field("avatar") String avatar,
                                       @Field("nickname") String nickName);

    /**
     * 说明：短信登陆相关接口（V3版本）
     * 请求方式：POST
     * 请求url：/v1/user/login_by_sms_v3
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("v1/user/login_by_sms_v3")
    Observable<HttpResult<User>> loginBySms(@Field("phone") String phone, @Field("code") String code);

    /**
     * 说明：用户密码登陆相关接口（V3版本）
     * 请求方式：POST
     * 请求url：/v1/user/login_v3
     * @param phone
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("v1/user/login_v3")
    Observable<HttpResult<User>> loginWithPassword(@Field("username") String phone, @Field("password") String password);

    /**
     * 说明：绑定用户手机号
     * 请求方式：POST
     * 请求url：/v1/my/bind-phone
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("v1/my/bind-phone")
    Observable<HttpResult<Object>> bindPhone(@Field("phone") String phone, @Field("code") String code);

    /**
     * 说明：获取用户信息
     * 请求方式：GET
     * 请求url：/v1/my/get-profile
     * @return
     */
    @GET("v1/my/get-profile")
    Observable<HttpResult<User>> getProfile();

    /**
     * 说明：编辑用户信息
     * 请求方式：POST
     * 请求url：/v1/my/profile
     * @param avatar
     * @param nickName
     * @param gender
     * @param age
     * @param province
     * @param city
     * @param district
     * @param phone
     * @param introduce
     * @return
     */
    @FormUrlEncoded
    @POST("v1/my/profile")
    Observable<HttpResult<User>> updateProfile(@Field("avatar") String avatar, @Field("nickname") String nickName,
                                      @Field("gender") String gender, @Field("age") String age,
                                      @Field("province") String province, @Field("city") String city,
                                      @Field("district") String district, @Field("phone") String phone,
                                      @Field("introduce") String introduce);

    /**
     * 说明：编辑用户信息
     * 请求方式：POST
     * 请求url：/v1/my/profile
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/my/profile")
    Observable<HttpResult<User>> updateProfileByMap(@FieldMap Map<String, String> maps);

    /**
     * 说明：绑定医生
     * 请求方式：POST
     * 请求url：/v1/my/bind-doctor
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/my/bind-doctor")
    Observable<HttpResult<Doctor>> bindDoctor(@FieldMap Map<String, String> maps);

    /**
     * 说明：修改绑定的医生
     * 请求方式：POST
     * 请求url：/v1/my/modify-bind-doctor
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/my/modify-bind-doctor")
    Observable<HttpResult<Doctor>> modifyBindDoctor(@FieldMap Map<String, String> maps);

    /**
     * 说明：我的医生列表
     * 请求方式：GET
     * 请求url：/v1/my/doctor-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/doctor-list")
    Observable<HttpResult<List<Doctor>>> getMyDoctorList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：请求App最新版本
     * 请求方式：GET
     * 请求url：/v1/my/get-latest-app?platform=android
     * @return
     */
    @GET("v1/my/get-latest-app?platform=android")
    Observable<HttpResult<ApkInfo>> getLatestAppVersion();

    /**
     * 说明：我的关注列表
     * 请求方式：GET
     * 请求url：/v1/my/attention-list
     * @param page
     * @param size
     * @param flag
     * @return
     */
    @GET("v1/my/attention-list")
    Observable<HttpResult<List<User>>> getAttentionList(@Query("page") int page, @Query("size") int size,
                                                @Query("flag") String flag);

    /**
     * 说明：关注用户的动态
     * 请求方式：GET
     * 请求url：/v1/my/get-follow-user-dynamic
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/get-follow-user-dynamic")
    Observable<HttpResult<List<HomeFocus>>> getFollowUserDynamic(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：设置关注
     * 请求方式：POST
     * 请求url：/v1/my/attention-toggle
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/my/attention-toggle")
    Observable<HttpResult<Object>> toggleAttention(@Field("user_id") int userId);

    /**
     * 说明：收藏切换
     * 请求方式：POST
     * 请求url：/v1/my/favorite-toggle
     * @param objectName
     * @param objectId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/my/favorite-toggle")
    Observable<HttpResult<Object>> toggleFavorite(@Field("flag") String objectName, @Field("object_id") String objectId);

    /**
     * 说明：收藏列表
     * 请求方式：GET
     * 请求url：/v1/my/favorite-list
     * @param page
     * @param size
     * @param flag
     * @return
     */
    @GET("v1/my/favorite-list")
    Observable<HttpResult<List<Collection>>> getFavoriteList(@Query("page") int page, @Query("size") int size,
                                                    @Query("flag") String flag);

    /**
     * 说明：点赞切换
     * 请求方式：POST
     * 请求url：/v1/my/like-toggle
     * @param objectName
     * @param objectId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/my/like-toggle")
    Observable<HttpResult<Object>> toggleLike(@Field("flag") String objectName, @Field("object_id") String objectId);

    /**
     * 说明：我的消息列表
     * 请求方式：GET
     * 请求url：/v1/my/message-list
     * @param objectName
     * @param actionName
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/message-list")
    Observable<HttpResult<List<Message>>> getMessageList(@Query("object_name") String objectName, @Query("action_name") String actionName,
                                                @Query("page") int page, @Query("size") int size);

    /**
     * 说明：我的消息列表（V2版本）
     * 请求方式：GET
     * 请求url：/v1/my/message-list-v2
     * @param flag
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/message-list-v2")
    Observable<HttpResult<List<Message>>> getMessageListV2(@Query("flag") String flag, @Query("page") int page, @Query("size") int size);

    /**
     * 说明：消息详情
     * 请求方式：GET
     * 请求url：/v1/my/message-detail
     * @param id
     * @return
     */
    @GET("v1/my/message-detail")
    Observable<HttpResult<Message>> getMessageDetail(@Query("message_id") String id);

    /**
     * 说明：消息状态修改
     * 请求方式：POST
     * 请求url：/v1/my/change-message-status
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("v1/my/change-message-status")
    Observable<HttpResult<MessageState>> changeMessageStatus(@FieldMap Map<String, String> params);

    /**
     * 说明：检测是否有未读消息
     * 请求方式：GET
     * 请求url：/v1/my/notification-status
     * @return
     */
    @GET("v1/my/notification-status")
    Observable<HttpResult<MessageState>> getNotificationStatus();

    /**
     * 说明：看过的内容记录
     * 请求方式：GET
     * 请求url：/v1/my/browse-record-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/browse-record-list")
    Observable<HttpResult<List<UserBrowser>>> getBrowseRecordList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：检验token是否过期
     * 请求方式：GET
     * 请求url：/v1/my/check-token
     * @return
     */
    @GET("v1/my/check-token")
    Observable<HttpResult<Object>> checkToken();

    /**
     * 说明：获取用户订单列表
     * 请求方式：GET
     * 请求url：/v1/my/order-list
     * @param page
     * @param size
     * @param status
     * @return
     */
    @GET("v1/my/order-list")
    Observable<HttpResult<List<CouponBuySate>>> getMyOrderList(@Query("page") int page, @Query("size") int size,
                                                      @Query("status") int status);

    /**
     * 说明：注销账号
     * 请求方式：POST
     * 请求url：/api/v1/my/delete-account
     * @param accessToken
     * @return
     */
    @FormUrlEncoded
    @POST("/api/v1/my/delete-account")
    Observable<HttpResult<User>> deleteAccount(@Field("access_token") String accessToken);

    /**
     * 说明：首页推荐的列表
     * 请求方式：GET
     * 请求url：/v1/home/slide-list
     * @param page
     * @param size
     * @param flag
     * @return
     */
    @GET("v1/home/slide-list")
    Observable<HttpResult<List<Slide>>> getHomeSlideList(@Query("page") int page, @Query("size") int size,
                                                 @Query("flag") String flag);

    /**
     * 说明：干货推荐
     * 请求方式：GET
     * 请求url：/v1/home/feed-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/home/feed-list")
    Observable<HttpResult<List<HomeFeed>>> getHomeFeedList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：干货推荐
     * 请求方式：GET
     * 请求url：/v1/home/feed-list-v2
     * @param page
     * @param size
     * @return
     */
    @GET("v1/home/feed-list-v2")
    Observable<HttpResult<List<HomeFeed>>> getHomeFeedListV2(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：干货推荐（V3版本）
     * 请求方式：GET
     * 请求url：/v1/home/feed-list-v3
     * @param page
     * @param size
     * @return
     */
    @GET("v1/home/feed-list-v3")
    Observable<HttpResult<List<HomeFeed>>> getHomeFeedListV3(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：医生干货信息
     * 请求方式：GET
     * 请求url：/v1/home/doctor-feed-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/home/doctor-feed-list")
    Observable<HttpResult<List<DoctorFeed>>> getDoctorFeedList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：获取视频上传凭证
     * 请求方式：GET
     * 请求url：/v1/home/get-video-upload-auth
     * @param queries
     * @return
     */
    @GET("v1/home/get-video-upload-auth")
    Observable<HttpResult<VideoAuth>> getVideoUploadAuth(@QueryMap Map<String, String> queries);

    /**
     * 说明：内容点击率
     * 请求方式：GET
     * 请求url：/v1/user/click-content
     * @param objectName
     * @param objectId
     * @return
     */
    @GET("v1/user/click-content")
    Observable<HttpResult<Object>> recordContentClick(@Query("object_name") String objectName, @Query("object_id") int objectId);

    /**
     * 说明：分享成功反馈
     * 请求方式：POST
     * 请求url：/v1/home/share-success
     * @param actionName
     * @param objectName
     * @param objectId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/home/share-success")
    Observable<HttpResult<Object>> reportShareSuccess(@Field("action_name") String actionName, @Field("object_name") String objectName,
            @Field("object_id") int objectId);

    /**
     * 说明：首页搜索
     * 请求方式：GET
     * 请求url：/v1/home/search
     * @param page
     * @param size
     * @param category
     * @param keyword
     * @return
     */
    @GET("v1/home/search")
    Observable<HttpResult<HomeSearch>> searchHome(@Query("page") int page, @Query("size") int size, @Query("category") String category,
                                                @Query("keyword") String keyword);

    /**
     * 说明：首页搜索
     * 请求方式：GET
     * 请求url：/v1/home/search-v2
     * @param page
     * @param size
     * @param category
     * @param keyword
     * @return
     */
    @GET("v1/home/search-v2")
    Observable<HttpResult<HomeSearch>> searchHomeV2(@Query("page") int page, @Query("size") int size, @Query("category") String category,
                                         @Query("keyword") String keyword);

    /**
     * 说明：论坛版块
     * 请求方式：GET
     * 请求url：/v1/forum/forum-list
     * @return
     */
    @GET("v1/forum/forum-list")
    Observable<HttpResult<List<Forum>>> getForumList();

    /**
     * 说明：论坛文章列表
     * 请求方式：GET
     * 请求url：/v1/forum/thread-list
     * @param page
     * @param size
     * @param forumId
     * @param flag
     * @return
     */
    @GET("v1/forum/thread-list")
    Observable<HttpResult<List<ForumArticle>>> getForumThreadList(@Query("page") int page, @Query("size") int size,
                                                         @Query("forum_id") int forumId, @Query("flag") String flag);

    /**
     * 说明：帖子置顶列表
     * 请求方式：GET
     * 请求url：/v1/forum/top-thread-list
     * @param page
     * @param size
     * @param forumId
     * @param flag
     * @return
     */
    @GET("v1/forum/top-thread-list")
    Observable<HttpResult<List<ForumArticle>>> getForumTopThreadList(@Query("page") int page, @Query("size") int size,
                                                            @Query("forum_id") int forumId, @Query("flag") String flag);

    /**
     * 说明：论坛文章详情
     * 请求方式：GET
     * 请求url：/v1/forum/thread-detail
     * @param threadId
     * @return
     */
    @GET("v1/forum/thread-detail")
    Observable<HttpResult<ForumArticle>> getForumThreadDetail(@Query("thread_id") String threadId);

    /**
     * 说明：论坛主题详情（html页面）
     * 请求方式：GET
     * 请求url：/v1/forum/thread-detail-view
     * @param threadId
     * @return
     */
    @GET("v1/forum/thread-detail-view")
    Observable<String> getForumThreadView(@Query("thread_id") int threadId);

    /**
     * 说明：主题帖评论列表
     * 请求方式：GET
     * 请求url：/v1/forum/thread-post-list
     * @param page
     * @param size
     * @param threadId
     * @return
     */
    @GET("v1/forum/thread-post-list")
    Observable<HttpResult<List<ForumComment>>> getForumThreadPostList(@Query("page") int page, @Query("size") int size,
                                                             @Query("thread_id") int threadId);

    /**
     * 说明：创建帖子
     * 请求方式：POST
     * 请求url：/v1/forum/create-thread
     * @param forumId
     * @param title
     * @param content
     * @param imageUrls
     * @param tags
     * @return
     */
    @FormUrlEncoded
    @POST("v1/forum/create-thread")
    Observable<HttpResult<ForumArticle>> createForumThread(@Field("forum_id") int forumId, @Field("title") String title,
                                                  @Field("message") String content, @Field("image_urls") String imageUrls,
                                                  @Field("tag_list") String tags);

    /**
     * 说明：创建帖子
     * 请求方式：POST
     * 请求url：/v1/forum/create-thread
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/forum/create-thread")
    Observable<HttpResult<ForumArticle>> createForumThreadByMap(@FieldMap Map<String, String> maps);

    /**
     * 说明：创建帖子评论
     * 请求方式：POST
     * 请求url：/v1/forum/create-thread-post
     * @param forumId
     * @param threadId
     * @param message
     * @param replyPostId
     * @param replyUser
     * @param replyMessage
     * @param imageUrls
     * @param pushUserId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/forum/create-thread-post")
    Observable<HttpResult<ForumComment>> createForumThreadPost(@Field("forum_id") int forumId, @Field("thread_id") int threadId,
                                                      @Field("message") String message, @Field("reply_post_id") String replyPostId,
                                                      @Field("reply_user") String replyUser, @Field("reply_message") String replyMessage,
                                                      @Field("image_urls") String imageUrls, @Field("push_user_id") String pushUserId);

    /**
     * 说明：删除帖子接口
     * 请求方式：POST
     * 请求url：/v1/forum/delete-thread
     * @param threadId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/forum/delete-thread")
    Observable<HttpResult<Object>> deleteForumThread(@Field("thread_id") String threadId);

    /**
     * 说明：话题标签列表
     * 请求方式：GET
     * 请求url：/v1/topic/tag-list
     * @param page
     * @param size
     * @param keyword
     * @return
     */
    @GET("v1/topic/tag-list")
    Observable<HttpResult<List<ContentTag>>> getContentTagList(@Query("page") int page, @Query("size") int size,
                                                       @Query("keyword") String keyword);

    /**
     * 说明：我的帖子列表
     * 请求方式：GET
     * 请求url：/v1/my/post-list?flag=thread
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/post-list?flag=thread")
    Observable<HttpResult<List<ForumArticle>>> getMyForumThreadList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：他人帖子列表
     * 请求方式：GET
     * 请求url：/v1/user/post-list?flag=thread
     * @param page
     * @param size
     * @param dzUserId
     * @return
     */
    @GET("v1/user/post-list?flag=thread")
    Observable<HttpResult<List<ForumArticle>>> getUserForumThreadList(@Query("page") int page, @Query("size") int size,
                                                             @Query("dz_user_id") String dzUserId);

    /**
     * 说明：我的说说列表
     * 请求方式：GET
     * 请求url：/v1/my/post-list?flag=doing
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/post-list?flag=doing")
    Observable<HttpResult<List<TalkEntity>>> getMyTalkList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：他人说说列表
     * 请求方式：GET
     * 请求url：/v1/user/post-list?flag=doing
     * @param page
     * @param size
     * @param userId
     * @param dzUserId
     * @return
     */
    @GET("v1/user/post-list?flag=doing")
    Observable<HttpResult<List<TalkEntity>>> getUserTalkList(@Query("page") int page, @Query("size") int size, @Query("user_id") String userId,
                                                    @Query("dz_user_id") String dzUserId);


    /**
     * 说明：创建说说
     * 请求方式：POST
     * 请求url：/v1/doing/create-doing
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/doing/create-doing")
    Observable<HttpResult<Object>> createTalk(@FieldMap Map<String, String> maps);

    /**
     * 说明：创建说说
     * 请求方式：POST
     * 请求url：/v1/doing/create-doing
     * @param content
     * @param images
     * @return
     */
    @FormUrlEncoded
    @POST("v1/doing/create-doing")
    Observable<HttpResult<Object>> createTalkWithImages(@Field("content") String content, @Field("image_urls") String images);

    /**
     * 说明：删除说说
     * 请求方式：POST
     * 请求url：/v1/doing/delete-doing
     * @param doingId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/doing/delete-doing")
    Observable<HttpResult<Object>> deleteTalk(@Field("doing_id") String doingId);

    /**
     * 说明：获取说说列表
     * 请求方式：GET
     * 请求url：/v1/doing/doing-list
     * @param page
     * @param size
     * @param firstId
     * @return
     */
    @GET("v1/doing/doing-list")
    Observable<HttpResult<List<TalkEntity>>> getTalkList(@Query("page") int page, @Query("size") int size, @Query("first_id") String firstId);

    /**
     * 说明：说说列表（改版）
     * 请求方式：GET
     * 请求url：/v1/doing/doing-list-v2
     * @param page
     * @param size
     * @param firstId
     * @return
     */
    @GET("v1/doing/doing-list-v2")
    Observable<HttpResult<List<TalkMasterEntity>>> getTalkListV2(@Query("page") int page, @Query("size") int size, @Query("first_id") String firstId);

    /**
     * 说明：获取说说详情
     * 请求方式：GET
     * 请求url：/v1/doing/doing-detail
     * @param doingId
     * @return
     */
    @GET("v1/doing/doing-detail")
    Observable<HttpResult<TalkEntity>> getTalkDetail(@Query("doing_id") String doingId);

    /**
     * 说明：说说评论
     * 请求方式：POST
     * 请求url：/v1/doing/create-doing-comment
     * @param doingId
     * @param content
     * @param replyId
     * @param replyUser
     * @param replyMsg
     * @param pushUserId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/doing/create-doing-comment")
    Observable<HttpResult<Comment>> createTalkComment(@Field("doing_id") int doingId, @Field("content") String content,
                                                              @Field("reply_post_id") String replyId,
                                                              @Field("reply_user") String replyUser, @Field("reply_message") String replyMsg,
                                                              @Field("push_user_id") int pushUserId);

    /**
     * 说明：删除说说评论
     * 请求方式：POST
     * 请求url：/v1/doing/delete-doing-comment
     * @param postId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/doing/delete-doing-comment")
    Observable<HttpResult<Object>> deleteTalkComment(@Field("do_comment_id") String postId);

    /**
     * 说明：矫正病例列表
     * 请求方式：GET
     * 请求url：/v1/brace_case/case-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/brace_case/case-list")
    Observable<HttpResult<List<Case>>> getBraceCaseList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：矫正病例详情
     * 请求方式：GET
     * 请求url：/v1/brace_case/get-case
     * @param id
     * @return
     */
    @GET("v1/brace_case/get-case")
    Observable<HttpResult<Case>> getBraceCase(@Query("id") int id);

    /**
     * 说明：矫正病例详情（h5页面）
     * 请求方式：GET
     * 请求url：/v1/brace_case/case-view
     * @param id
     * @return
     */
    @GET("v1/brace_case/case-view")
    Observable<HttpResult<Object>> getBraceCaseView(@Query("id") int id);

    /**
     * 说明：创建矫正病例
     * 请求方式：POST
     * 请求url：/v1/brace_case/post-brace-case
     * @param flag
     * @param title
     * @param tagList
     * @param coverBefore
     * @param coverNow
     * @param beginAge
     * @param beginDate
     * @param braceTypeId
     * @param braceMaterialId
     * @param braceBrandId
     * @param isComplete
     * @param braceCost
     * @param reason
     * @param doctorName
     * @param hospitalName
     * @param doctorPhone
     * @param doctorWechat
     * @param hospitalPhone
     * @param doctorEvaluation
     * @param isPublic
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_case/post-brace-case")
    Observable<HttpResult<Case>> postBraceCase(@Field("flag") String flag, @Field("title") String title,
                                         @Field("tag_list") String tagList, @Field("cover_before") String coverBefore,
                                         @Field("cover_now") String coverNow, @Field("begin_age") String beginAge,
                                         @Field("begin_date") String beginDate, @Field("brace_type_id") int braceTypeId,
                                         @Field("brace_material_id") int braceMaterialId, @Field("brace_brand_id") int braceBrandId,
                                         @Field("is_complete") String isComplete, @Field("brace_cost") String braceCost,
                                         @Field("reason") String reason, @Field("doctor_name") String doctorName,
                                         @Field("hospital_name") String hospitalName, @Field("doctor_phone") String doctorPhone,
                                         @Field("doctor_wechat") String doctorWechat, @Field("hospital_phone") String hospitalPhone,
                                         @Field("doctor_evaluation") String doctorEvaluation, @Field("is_public") int isPublic);

    /**
     * 说明：创建矫正病例
     * 请求方式：POST
     * 请求url：/v1/brace_case/post-brace-case
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_case/post-brace-case")
    Observable<HttpResult<Case>> postBraceCaseByMap(@FieldMap Map<String, String> maps);

    /**
     * 说明：修改矫正病例
     * 请求方式：POST
     * 请求url：/v1/brace_case/modify-brace-case
     * @param caseId
     * @param title
     * @param coverBefore
     * @param coverNow
     * @param beginAge
     * @param beginDate
     * @param braceTypeId
     * @param braceMaterialId
     * @param braceBrandId
     * @param isComplete
     * @param braceCost
     * @param reason
     * @param doctorName
     * @param hospitalName
     * @param doctorPhone
     * @param doctorWechat
     * @param hospitalPhone
     * @param doctorEvaluation
     * @param isPublic
     * @param braceBeforeImgs
     * @param bracingImgs
     * @param braceAfterImgs
     * @param toothExtraction
     * @param boneNail
     * @param braceFace
     * @param others
     * @param thoughts
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_case/modify-brace-case")
    Observable<HttpResult<Case>> modifyBraceCase(@Field("case_id") int caseId, @Field("title") String title, @Field("cover_before") String coverBefore,
                                        @Field("cover_now") String coverNow, @Field("begin_age") String beginAge,
                                        @Field("begin_date") String beginDate, @Field("brace_type_id") int braceTypeId,
                                        @Field("brace_material_id") int braceMaterialId, @Field("brace_brand_id") int braceBrandId,
                                        @Field("is_complete") int isComplete, @Field("brace_cost") String braceCost,
                                        @Field("reason") String reason, @Field("doctor_name") String doctorName,
                                        @Field("hospital_name") String hospitalName, @Field("doctor_phone") String doctorPhone,
                                        @Field("doctor_wechat") String doctorWechat, @Field("hospital_phone") String hospitalPhone,
                                        @Field("doctor_evaluation") String doctorEvaluation, @Field("is_public") int isPublic,
                                        @Field("brace_before_imgs") String braceBeforeImgs, @Field("bracing_imgs") String bracingImgs,
                                        @Field("brace_after_imgs") String braceAfterImgs, @Field("tooth_extraction") String toothExtraction,
                                        @Field("bone_nail") String boneNail, @Field("brace_face") String braceFace,
                                        @Field("others") String others, @Field("thoughts") String thoughts);

    /**
     * 说明：修改矫正病例
     * 请求方式：POST
     * 请求url：/v1/brace_case/modify-brace-case
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_case/modify-brace-case")
    Observable<HttpResult<Case>> modifyBraceCaseByMap(@FieldMap Map<String, String> maps);

    /**
     * 说明：矫正病例评论列表
     * 请求方式：GET
     * 请求url：/v1/brace_case/case-comment-list
     * @param page
     * @param size
     * @param caseId
     * @return
     */
    @GET("v1/brace_case/case-comment-list")
    Observable<HttpResult<List<CaseComment>>> getCaseCommentList(@Query("page") int page, @Query("size") int size,
                                                           @Query("case_id") int caseId);

    /**
     * 说明：用户评论
     * 请求方式：POST
     * 请求url：/v1/brace_case/post-case-comment
     * @param caseId
     * @param comment
     * @param images
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_case/post-case-comment")
    Observable<HttpResult<CaseComment>> postCaseComment(@Field("case_id") int caseId, @Field("content") String comment,
                                                             @Field("image_urls") String images);

    /**
     * 说明：病例评论回复列表
     * 请求方式：GET
     * 请求url：/v1/brace_case/case-comment-reply-list
     * @param page
     * @param size
     * @param commentId
     * @return
     */
    @GET("v1/brace_case/case-comment-reply-list")
    Observable<HttpResult<List<CaseReplayComment>>> getCaseCommentReplyList(@Query("page") int page, @Query("size") int size,
                                                                   @Query("comment_id") int commentId);

    /**
     * 说明：用户回复病例评论
     * 请求方式：POST
     * 请求url：/v1/brace_case/post-case-comment-reply
     * @param commentId
     * @param caseId
     * @param parentId
     * @param message
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_case/post-case-comment-reply")
    Observable<HttpResult<CaseReplayComment>> postCaseCommentReply(@Field("comment_id") int commentId, @Field("case_id") int caseId,
                                                          @Field("parent_reply_id") int parentId, @Field("content") String message);

    /**
     * 说明：删除病例评论
     * 请求方式：POST
     * 请求url：/v1/brace_case/delete-comment
     * @param postId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_case/delete-comment")
    Observable<HttpResult<Object>> deleteBraceCaseComment(@Field("comment_id") String postId);

    /**
     * 说明：删除病例评论回复
     * 请求方式：POST
     * 请求url：/v1/brace_case/delete-comment-reply
     * @param replyId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_case/delete-comment-reply")
    Observable<HttpResult<Object>> deleteBraceCaseCommentReply(@Field("comment_reply_id") String replyId);

    /**
     * 说明：我的病例列表
     * 请求方式：GET
     * 请求url：/v1/my/post-list?flag=case
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/post-list?flag=case")
    Observable<HttpResult<List<Case>>> getMyCaseList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：我的病例列表
     * 请求方式：GET
     * 请求url：/v1/my/post-list?flag=case
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/post-list?flag=case")
    Observable<HttpResult<List<Case>>> getMyBraceCaseList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：他人病例列表
     * 请求方式：GET
     * 请求url：/v1/user/post-list?flag=case
     * @param page
     * @param size
     * @param userId
     * @param dzUserId
     * @return
     */
    @GET("v1/user/post-list?flag=case")
    Observable<HttpResult<List<Case>>> getUserCaseList(@Query("page") int page, @Query("size") int size,
                                              @Query("user_id") String userId, @Query("dz_user_id") String dzUserId);

    /**
     * 说明：首页-问答列表
     * 请求方式：GET
     * 请求url：/v1/ask/ask-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/ask/ask-list")
    Observable<HttpResult<List<HomeAsk>>> getAskList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：首页-问答详情
     * 请求方式：GET
     * 请求url：/v1/ask/get-ask-detail
     * @param id
     * @return
     */
    @GET("v1/ask/get-ask-detail")
    Observable<HttpResult<HomeAsk>> getAskDetail(@Query("id") int id);

    /**
     * 说明：提问
     * 请求方式：POST
     * 请求url：/v1/ask/post-ask
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/ask/post-ask")
    Observable<HttpResult<HomeAsk>> postAsk(@FieldMap Map<String, String> maps);

    /**
     * 说明：删除提问
     * 请求方式：POST
     * 请求url：/v1/ask/delete-ask
     * @param askId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/ask/delete-ask")
    Observable<HttpResult<Object>> deleteAsk(@Field("ask_id") int askId);

    /**
     * 说明：首页-问题的回答列表
     * 请求方式：GET
     * 请求url：/v1/ask/answer-list
     * @param page
     * @param size
     * @param askId
     * @param sort
     * @return
     */
    @GET("v1/ask/answer-list")
    Observable<HttpResult<List<AskComment>>> getAskAnswerList(@Query("page") int page, @Query("size") int size,
                                                        @Query("ask_id") int askId, @Query("sort") String sort);

    /**
     * 说明：首页-回答某个问题
     * 请求方式：POST
     * 请求url：/v1/ask/post-answer
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/ask/post-answer")
    Observable<HttpResult<AskComment>> postAnswer(@FieldMap Map<String, String> maps);

    /**
     * 说明：删除回答
     * 请求方式：POST
     * 请求url：/v1/ask/delete-answer
     * @param answerId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/ask/delete-answer")
    Observable<HttpResult<Object>> deleteAnswer(@Field("answer_id") int answerId);

    /**
     * 说明：首页-回答详情
     * 请求方式：GET
     * 请求url：/v1/ask/get-answer-detail
     * @param id
     * @return
     */
    @GET("v1/ask/get-answer-detail")
    Observable<HttpResult<HomeAnswer>> getAnswerDetail(@Query("id") int id);

    /**
     * 说明：首页-回复问答列表
     * 请求方式：GET
     * 请求url：/v1/ask/answer-reply-list
     * @param page
     * @param size
     * @param answerId
     * @return
     */
    @GET("v1/ask/answer-reply-list")
    Observable<HttpResult<List<AskReplayComment>>> getAskAnswerReplyList(@Query("page") int page, @Query("size") int size,
                                                         @Query("answer_id") int answerId);

    /**
     * 说明：首页-回复问答
     * 请求方式：POST
     * 请求url：/v1/ask/post-answer-reply
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/ask/post-answer-reply")
    Observable<HttpResult<AskReplayComment>> postAnswerReply(@FieldMap Map<String, String> maps);

    /**
     * 说明：删除回答的回复
     * 请求方式：POST
     * 请求url：/v1/ask/delete-answer-reply
     * @param answerReplyId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/ask/delete-answer-reply")
    Observable<HttpResult<Object>> deleteAnswerReply(@Field("answer_reply_id") int answerReplyId);

    /**
     * 说明：我的提问列表
     * 请求方式：GET
     * 请求url：/v1/my/post-list?flag=ask
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/post-list?flag=ask")
    Observable<HttpResult<List<HomeAsk>>> getMyAskList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：我的回答列表
     * 请求方式：GET
     * 请求url：/v1/my/post-list?flag=ask.answer
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/post-list?flag=ask.answer")
    Observable<HttpResult<List<HomeAnswer>>> getMyAnswerList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：他人提问列表
     * 请求方式：GET
     * 请求url：/v1/user/post-list?flag=ask
     * @param page
     * @param size
     * @param userId
     * @param dzUserId
     * @return
     */
    @GET("v1/user/post-list?flag=ask")
    Observable<HttpResult<List<HomeAsk>>> getUserAskList(@Query("page") int page, @Query("size") int size,
                                                @Query("user_id") String userId, @Query("dz_user_id") String dzUserId);

    /**
     * 说明：他人回答列表
     * 请求方式：GET
     * 请求url：/v1/user/post-list?flag=ask.answer
     * @param page
     * @param size
     * @param userId
     * @param dzUserId
     * @return
     */
    @GET("v1/user/post-list?flag=ask.answer")
    Observable<HttpResult<List<HomeAnswer>>> getUserAnswerList(@Query("page") int page, @Query("size") int size,
                                                      @Query("user_id") String userId, @Query("dz_user_id") String dzUserId);

    /**
     * 说明：医生发出的问答列表
     * 请求方式：GET
     * 请求url：/v1/booking/doctor-ask-answer-list
     * @param page
     * @param size
     * @param doctorId
     * @return
     */
    @GET("v1/booking/doctor-ask-answer-list")
    Observable<HttpResult<List<HomeAnswer>>> getDoctorAskAnswerList(@Query("page") int page, @Query("size") int size,
                                                        @Query("doctor_id") String doctorId);

    /**
     * 说明：提问邀请用户
     * 请求方式：GET
     * 请求url：/v1/ask/get-my-invited-user
     * @param page
     * @param size
     * @param askId
     * @return
     */
    @GET("v1/ask/get-my-invited-user")
    Observable<HttpResult<MyInviteList>> getMyInvitedUsers(@Query("page") int page, @Query("size") int size,
                                         @Query("ask_id") int askId);

    /**
     * 说明：邀请用户回答
     * 请求方式：POST
     * 请求url：/v1/ask/invite-answer
     * @param askId
     * @param invitedUserId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/ask/invite-answer")
    Observable<HttpResult<InviteUser>> inviteAnswer(@Field("ask_id") int askId, @Field("invited_user_id") int invitedUserId);

    /**
     * 说明：提问者搜索显示邀请用户列表
     * 请求方式：GET
     * 请求url：/v1/ask/search-invite-user
     * @param maps
     * @return
     */
    @GET("v1/ask/search-invite-user")
    Observable<HttpResult<List<InviteUser>>> searchInviteUsers(@QueryMap Map<String, String> maps);

    /**
     * 说明：提问选择列表默认显示的推荐用户
     * 请求方式：GET
     * 请求url：/v1/ask/get-recommend-user
     * @param maps
     * @return
     */
    @GET("v1/ask/get-recommend-user")
    Observable<HttpResult<List<InviteUser>>> getRecommendUser(@QueryMap Map<String, String> maps);

    /**
     * 说明：品牌列表
     * 请求方式：GET
     * 请求url：/v1/brand/brand-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/brand/brand-list")
    Observable<HttpResult<List<Brand>>> getBrandList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：品牌医生列表
     * 请求方式：GET
     * 请求url：/v1/brand/brand-doctor-list
     * @param page
     * @param size
     * @param brandId
     * @param area
     * @param sort
     * @return
     */
    @GET("v1/brand/brand-doctor-list")
    Observable<HttpResult<List<Doctor>>> getBrandDoctorList(@Query("page") int page, @Query("size") int size,
                                                    @Query("brand_id") int brandId, @Query("area") String area,
                                                    @Query("sort") int sort);

    /**
     * 说明：获取科普列表
     * 请求方式：GET
     * 请求url：/v1/popularScience/list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/popularScience/list")
    Observable<HttpResult<List<Science>>> getScienceList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：获取科普详情
     * 请求方式：GET
     * 请求url：/v1/popularScience/get-detail
     * @param id
     * @return
     */
    @GET("v1/popularScience/get-detail")
    Observable<HttpResult<Science>> getScienceDetail(@Query("id") int id);

    /**
     * 说明：科普详情评论列表
     * 请求方式：GET
     * 请求url：/v1/popularScience/comment-list
     * @param page
     * @param size
     * @param scienceId
     * @return
     */
    @GET("v1/popularScience/comment-list")
    Observable<HttpResult<List<ScienceComment>>> getScienceCommentList(@Query("page") int page, @Query("size") int size,
                                                        @Query("popular_science_id") int scienceId);

    /**
     * 说明：科普详情用户评论
     * 请求方式：POST
     * 请求url：/v1/popularScience/post-comment
     * @param scienceId
     * @param comment
     * @param images
     * @return
     */
    @FormUrlEncoded
    @POST("v1/popularScience/post-comment")
    Observable<HttpResult<ScienceComment>> postScienceComment(@Field("popular_science_id") int scienceId,
                                                        @Field("content") String comment, @Field("image_urls") String images);

    /**
     * 说明：删除科普评论
     * 请求方式：POST
     * 请求url：/v1/popularScience/delete-comment
     * @param postId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/popularScience/delete-comment")
    Observable<HttpResult<Object>> deleteScienceComment(@Field("comment_id") String postId);

    /**
     * 说明：删除科普评论回复
     * 请求方式：POST
     * 请求url：/v1/popularScience/delete-comment-reply
     * @param replyId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/popularScience/delete-comment-reply")
    Observable<HttpResult<Object>> deleteScienceCommentReply(@Field("comment_reply_id") String replyId);

    /**
     * 说明：评论回复列表
     * 请求方式：GET
     * 请求url：/v1/popularScience/comment-reply-list
     * @param page
     * @param size
     * @param postId
     * @return
     */
    @GET("v1/popularScience/comment-reply-list")
    Observable<HttpResult<List<ScienceReplayComment>>> getScienceCommentReplyList(@Query("page") int page, @Query("size") int size,
                                                                   @Query("comment_id") int postId);

    /**
     * 说明：用户回复科普评论
     * 请求方式：POST
     * 请求url：/v1/popularScience/post-comment-reply
     * @param postId
     * @param replyId
     * @param message
     * @return
     */
    @FormUrlEncoded
    @POST("v1/popularScience/post-comment-reply")
    Observable<HttpResult<ScienceReplayComment>> postScienceCommentReply(@Field("comment_id") int postId, @Field("parent_reply_id") int replyId,
                                           @Field("content") String message);

    /**
     * 说明：科普显示状态
     * 请求方式：GET
     * 请求url：/v1/popularScience/show-state
     * @return
     */
    @GET("v1/popularScience/show-state")
    Observable<HttpResult<Object>> getScienceShowState();

    /**
     * 说明：文章详情
     * 请求方式：GET
     * 请求url：/v1/urlArticle/get-detail
     * @param id
     * @return
     */
    @GET("v1/urlArticle/get-detail")
    Observable<HttpResult<UrlArtical>> getArticleDetail(@Query("id") int id);

    /**
     * 说明：文章浏览
     * 请求方式：GET
     * 请求url：/v1/urlArticle/view-article
     * @param id
     * @return
     */
    @GET("v1/urlArticle/view-article")
    Observable<HttpResult<Object>> viewArticle(@Query("id") int id);

    /**
     * 说明：文章评论列表
     * 请求方式：GET
     * 请求url：/v1/urlArticle/comment-list
     * @param page
     * @param size
     * @param articleId
     * @return
     */
    @GET("v1/urlArticle/comment-list")
    Observable<HttpResult<List<UrlArticalComment>>> getArticleCommentList(@Query("page") int page, @Query("size") int size,
                                                                    @Query("article_id") int articleId);

    /**
     * 说明：文章用户评论
     * 请求方式：POST
     * 请求url：/v1/urlArticle/post-comment
     * @param articleId
     * @param comment
     * @param imagesJson
     * @return
     */
    @FormUrlEncoded
    @POST("v1/urlArticle/post-comment")
    Observable<HttpResult<UrlArticalComment>> postArticleComment(@Field("article_id") int articleId, @Field("content") String comment,
                                           @Field("image_urls") String imagesJson);

    /**
     * 说明：删除文章评论
     * 请求方式：POST
     * 请求url：/v1/urlArticle/delete-comment
     * @param postId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/urlArticle/delete-comment")
    Observable<HttpResult<Object>> deleteArticleComment(@Field("comment_id") String postId);

    /**
     * 说明：删除文章评论回复
     * 请求方式：POST
     * 请求url：/v1/urlArticle/delete-comment-reply
     * @param replyId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/urlArticle/delete-comment-reply")
    Observable<HttpResult<Object>> deleteArticleCommentReply(@Field("comment_reply_id") String replyId);

    /**
     * 说明：文章评论回复列表
     * 请求方式：GET
     * 请求url：/v1/urlArticle/comment-reply-list
     * @param page
     * @param size
     * @param commentId
     * @return
     */
    @GET("v1/urlArticle/comment-reply-list")
    Observable<HttpResult<List<UrlArtclaReplayComment>>> getArticleCommentReplyList(@Query("page") int page, @Query("size") int size,
                                                             @Query("comment_id") int commentId);

    /**
     * 说明：文章用户回复评论
     * 请求方式：POST
     * 请求url：/v1/urlArticle/post-comment-reply
     * @param commentId
     * @param replyId
     * @param message
     * @return
     */
    @FormUrlEncoded
    @POST("v1/urlArticle/post-comment-reply")
    Observable<HttpResult<UrlArtclaReplayComment>> postArticleCommentReply(@Field("comment_id") int commentId,
                                                 @Field("parent_reply_id") int replyId, @Field("content") String message);

    /**
     * 说明：获取用户的医生列表
     * 请求方式：GET
     * 请求url：/v1/user/get-user-doctor-list
     * @param id
     * @return
     */
    @GET("v1/user/get-user-doctor-list")
    Observable<HttpResult<List<Doctor>>> getUserDoctorList(@Query("user_id") int id);

    /**
     * 说明：获取用户信息
     * 请求方式：GET
     * 请求url：/v1/user/info
     * @param userId
     * @param dzUserId
     * @return
     */
    @GET("v1/user/info")
    Observable<HttpResult<List<User>>> getUserInfo(@Query("user_id") String userId, @Query("dz_user_id") String dzUserId);

    /**
     * 说明：获取推荐用户列表
     * 请求方式：GET
     * 请求url：/v1/user/get-recommend-users
     * @return
     */
    @GET("v1/user/get-recommend-users")
    Observable<HttpResult<List<User>>> getRecommendUsers();

    /**
     * 说明：获取城市列表
     * 请求方式：GET
     * 请求url：/v1/booking/area-list
     * @return
     */
    @GET("v1/booking/area-list")
    Observable<HttpResult<CityForAll>> getBookingAreaList();

    /**
     * 说明：获取矫正器列表
     * 请求方式：GET
     * 请求url：/v1/booking/braces-list
     * @param queries
     * @return
     */
    @GET("v1/booking/braces-list")
    Observable<HttpResult<List<Braces>>> getBracesListByQuery(@QueryMap Map<String, String> queries);

    /**
     * 说明：获取矫正器列表
     * 请求方式：GET
     * 请求url：/v1/booking/braces-list
     * @param page
     * @param size
     * @param doctorId
     * @param typeId
     * @param materialId
     * @param brandId
     * @param checkType
     * @param isAdult
     * @param area
     * @param difficulty
     * @param sort
     * @return
     */
    @GET("v1/booking/braces-list")
    Observable<HttpResult<List<Braces>>> getBracesList(@Query("page") int page, @Query("size") int size, @Query("doctor_id") String doctorId,
                                              @Query("type_id") String typeId, @Query("material_id") String materialId,
                                              @Query("brand_id") String brandId, @Query("check_type_id") String checkType,
                                              @Query("is_adult") String isAdult, @Query("area") String area,
                                              @Query("difficulty") String difficulty, @Query("sort") int sort);

    /**
     * 说明：获取矫正器详情
     * 请求方式：GET
     * 请求url：/v1/booking/braces-detail
     * @param id
     * @return
     */
    @GET("v1/booking/braces-detail")
    Observable<HttpResult<Braces>> getBracesDetail(@Query("id") String id);

    /**
     * 说明：获取矫正器基础数据
     * 请求方式：GET
     * 请求url：/v1/booking/braces-base-data
     * @return
     */
    @GET("v1/booking/braces-base-data")
    Observable<HttpResult<BaseData>> getBracesBaseData();

    /**
     * 说明：获取医院列表
     * 请求方式：GET
     * 请求url：/v1/booking/hospital-list
     * @param page
     * @param size
     * @param area
     * @param name
     * @return
     */
    @GET("v1/booking/hospital-list")
    Observable<HttpResult<List<Hospital>>> getBookingHospitalList(@Query("page") int page, @Query("size") int size,
                                                           @Query("area") String area,
                                                           @Query("name") String name);

    /**
     * 说明：获取预约列表
     * 请求方式：GET
     * 请求url：/v1/my/booking-list
     * @param page
     * @param size
     * @param status
     * @return
     */
    @GET("v1/my/booking-list")
    Observable<HttpResult<List<Booking>>> getMyBookingList(@Query("page") int page, @Query("size") int size,
                                                  @Query("status") String status);

    /**
     * 说明：修改预约状态
     * 请求方式：POST
     * 请求url：/v1/booking/change-appoint-status
     * @param id
     * @param status
     * @param reason
     * @param pushUserId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/change-appoint-status")
    Observable<HttpResult<Booking>> changeBookingStatus(@Field("booking_id") int id, @Field("status") String status,
                                               @Field("reason") String reason, @Field("push_user_id") int pushUserId);

    /**
     * 说明：获取预约详情页
     * 请求方式：GET
     * 请求url：/v1/booking/booking-detail
     * @param bookingId
     * @return
     */
    @GET("v1/booking/booking-detail")
    Observable<HttpResult<Booking>> getBookingDetail(@Query("booking_id") String bookingId);

    /**
     * 说明：获取医生列表
     * 请求方式：GET
     * 请求url：/v1/booking/doctor-list
     * @param page
     * @param size
     * @param area
     * @param hospitalId
     * @param doctorName
     * @return
     */
    @GET("v1/booking/doctor-list")
    Observable<HttpResult<List<Doctor>>> getBookingDoctorList(@Query("page") int page, @Query("size") int size, @Query("area") String area,
                                                       @Query("hospital_id") String hospitalId, @Query("name") String doctorName);

    /**
     * 说明：获取医生资料信息
     * 请求方式：GET
     * 请求url：/v1/booking/doctor-detail
     * @param doctorId
     * @return
     */
    @GET("v1/booking/doctor-detail")
    Observable<HttpResult<Doctor>> getDoctorDetail(@Query("doctor_id") String doctorId);

    /**
     * 说明：医生找回密码
     * 请求方式：POST
     * 请求url：/v1/booking/doctor-retrieve
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/doctor-retrieve")
    Observable<HttpResult<User>> retrieveDoctorAccount(@Field("phone") String phone, @Field("code") String code);

    /**
     * 说明：医生找回密码（V2）
     * 请求方式：POST
     * 请求url：/v1/booking/doctor-retrieve-v2
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/doctor-retrieve-v2")
    Observable<HttpResult<User>> retrieveDoctorAccountV2(@Field("phone") String phone, @Field("code") String code);

    /**
     * 说明：获取医院详情
     * 请求方式：GET
     * 请求url：/v1/booking/hospital-detail
     * @param hospitalId
     * @return
     */
    @GET("v1/booking/hospital-detail")
    Observable<HttpResult<Hospital>> getHospitalDetail(@Query("hospital_id") String hospitalId);

    /**
     * 说明：获取预约选择医院
     * 请求方式：GET
     * 请求url：/v1/booking/hospital-list-for-select
     * @param page
     * @param size
     * @param area
     * @param name
     * @param is_only_audit
     * @return
     */
    @GET("v1/booking/hospital-list-for-select")
    Observable<HttpResult<List<Hospital>>> getBookingHospitalListForSelect(@Query("page") int page, @Query("size") int size,
                                                         @Query("area") String area, @Query("name") String name,
                                                         @Query("is_only_audit") int is_only_audit);

    /**
     * 说明：获取预约选择医生
     * 请求方式：GET
     * 请求url：/v1/booking/doctor-list-for-select
     * @param page
     * @param size
     * @param area
     * @param hospitalId
     * @param withMyDoctor
     * @param name
     * @return
     */
    @GET("v1/booking/doctor-list-for-select")
    Observable<HttpResult<List<Doctor>>> getBookingDoctorListForSelect(@Query("page") int page, @Query("size") int size,
                                                                @Query("area") String area,
                                                                @Query("hospital_id") String hospitalId,
                                                                @Query("with_my_doctor") int withMyDoctor,
                                                                @Query("name") String name);

    /**
     * 说明：获取矫正时刻列表
     * 请求方式：GET
     * 请求url：/v1/brace_time/brace-time-list
     * @param page
     * @param size
     * @param type_id
     * @return
     */
    @GET("v1/brace_time/brace-time-list")
    Observable<HttpResult<List<TimmerEvent>>> getBraceTimeList(@Query("page") int page, @Query("size") int size,
                                                        @Query("type_id") int type_id);

    /**
     * 说明：创建矫正时刻事件
     * 请求方式：POST
     * 请求url：/v1/brace_time/create-brace-time
     * @param title
     * @param time
     * @param background
     * @param description
     * @param category
     * @param isRemind
     * @param isCover
     * @param isLight
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_time/create-brace-time")
    Observable<HttpResult<TimmerEvent>> createBraceTime(@Field("title") String title, @Field("time") long time,
                                               @Field("bg_url") String background, @Field("remark") String description,
                                               @Field("type_id") int category, @Field("is_remind") int isRemind, @Field("is_cover") int isCover,
                                               @Field("text_color") int isLight);

    /**
     * 说明：修改矫正时刻事件
     * 请求方式：POST
     * 请求url：/v1/brace_time/update-brace-time
     * @param id
     * @param title
     * @param time
     * @param background
     * @param description
     * @param category
     * @param isRemind
     * @param isCover
     * @param isLight
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_time/update-brace-time")
    Observable<HttpResult<TimmerEvent>> updateBraceTime(@Field("id") long id, @Field("title") String title, @Field("time") long time,
                                               @Field("bg_url") String background, @Field("remark") String description,
                                               @Field("type_id") int category, @Field("is_remind") int isRemind, @Field("is_cover") int isCover,
                                               @Field("text_color") int isLight);

    /**
     * 说明：获取矫正时刻分类
     * 请求方式：GET
     * 请求url：/v1/brace_time/brace-time-type-list
     * @return
     */
    @GET("v1/brace_time/brace-time-type-list")
    Observable<HttpResult<List<TimmerEventType>>> getBraceTimeTypes();

    /**
     * 说明：获取矫正时刻背景图片
     * 请求方式：GET
     * 请求url：/v1/brace_time/brace-time-bg-list
     * @return
     */
    @GET("v1/brace_time/brace-time-bg-list")
    Observable<HttpResult<List<TimerBackGroup>>> getBraceTimeBackgrounds();

    /**
     * 说明：获取封面显示的矫正时刻事件
     * 请求方式：GET
     * 请求url：/v1/brace_time/brace-time-for-cover
     * @return
     */
    @GET("v1/brace_time/brace-time-for-cover")
    Observable<HttpResult<TimmerEvent>> getBraceTimeForCover();

    /**
     * 说明：删除矫正时刻事件
     * 请求方式：POST
     * 请求url：/v1/brace_time/delete-brace-time
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_time/delete-brace-time")
    Observable<HttpResult<Object>> deleteBraceTime(@Field("id") long id);

    /**
     * 说明：创建矫正时刻事件分类
     * 请求方式：POST
     * 请求url：/v1/brace_time/create-brace-time-type
     * @param name
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_time/create-brace-time-type")
    Observable<HttpResult<TimmerEventType>> createBraceTimeType(@Field("name") String name);

    /**
     * 说明：删除矫正时刻事件分类
     * 请求方式：POST
     * 请求url：/v1/brace_time/delete-brace-time-type
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/brace_time/delete-brace-time-type")
    Observable<HttpResult<Object>> deleteBraceTimeType(@Field("id") long id);

    /**
     * 说明：推荐医生
     * 请求方式：POST
     * 请求url：/v1/booking/recommend-doctor
     * @param phone
     * @param wechat
     * @param province
     * @param city
     * @param region
     * @param hospitalName
     * @param doctorName
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/recommend-doctor")
    Observable<HttpResult<Doctor>> recommendDoctor(@Field("phone") String phone, @Field("wx_number") String wechat,
                                          @Field("province") String province, @Field("city") String city,
                                          @Field("region") String region, @Field("hospital_name") String hospitalName,
                                          @Field("doctor_name") String doctorName);

    /**
     * 说明：向医生咨询
     * 请求方式：POST
     * 请求url：/v1/booking/doctor-make-consult
     * @param doctorId
     * @param name
     * @param age
     * @param gender
     * @param phone
     * @param title
     * @param imageUrl
     * @param push_user_id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/doctor-make-consult")
    Observable<HttpResult<Object>> makeDoctorConsult(@Field("doctor_id") String doctorId, @Field("name") String name,
                                          @Field("age") String age, @Field("gender") String gender,
                                          @Field("phone") String phone, @Field("title") String title,
                                          @Field("image_urls") String imageUrl, @Field("push_user_id") int push_user_id);

    /**
     * 说明：获取咨询详情
     * 请求方式：GET
     * 请求url：/v1/booking/doctor-consult
     * @param consultId
     * @return
     */
    @GET("v1/booking/doctor-consult")
    Observable<HttpResult<DoctorConsultation>> getDoctorConsultation(@Query("consult_id") String consultId);

    /**
     * 说明：获取医生咨询列表
     * 请求方式：GET
     * 请求url：/v1/booking/doctor-consult-list
     * @param page
     * @param size
     * @param doctorId
     * @return
     */
    @GET("v1/booking/doctor-consult-list")
    Observable<HttpResult<List<DoctorConsultation>>> getDoctorConsultList(@Query("page") int page, @Query("size") int size,
                                                                 @Query("doctor_id") String doctorId);

    /**
     * 说明：我的咨询列表
     * 请求方式：GET
     * 请求url：/v1/my/post-list?flag=consult
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/post-list?flag=consult")
    Observable<HttpResult<List<DoctorConsultation>>> getMyConsultList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：做预约
     * 请求方式：POST
     * 请求url：/v1/booking/doctor-make-appoint
     * @param doctorId
     * @param name
     * @param age
     * @param gender
     * @param phone
     * @param province
     * @param city
     * @param region
     * @param time
     * @param description
     * @param push_user_id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/doctor-make-appoint")
    Observable<HttpResult<Object>> makeDoctorAppoint(@Field("doctor_id") String doctorId, @Field("name") String name,
                                            @Field("age") String age, @Field("gender") String gender,
                                            @Field("phone") String phone, @Field("province") String province,
                                            @Field("city") String city, @Field("region") String region,
                                            @Field("time") String time, @Field("introduction") String description,
                                            @Field("push_user_id") int push_user_id);

    /**
     * 说明：获取咨询评论列表
     * 请求方式：GET
     * 请求url：/v1/booking/doctor-consult-comment-list
     * @param page
     * @param size
     * @param doctorConsultId
     * @return
     */
    @GET("v1/booking/doctor-consult-comment-list")
    Observable<HttpResult<List<DoctorConsultComment>>> getDoctorConsultCommentList(@Query("page") int page, @Query("size") int size,
                                                           @Query("consult_id") int doctorConsultId);

    /**
     * 说明：咨询评论
     * 请求方式：POST
     * 请求url：/v1/booking/doctor-consult-comment
     * @param consultId
     * @param message
     * @param pushUserId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/doctor-consult-comment")
    Observable<HttpResult<DoctorConsultComment>> postDoctorConsultComment(@Field("consult_id") int consultId, @Field("content") String message,
                                                      @Field("push_user_id") int pushUserId);

    /**
     * 说明：医生认证申请接口
     * 请求方式：POST
     * 请求url：/v1/booking/doctor-auth
     * @param images
     * @param graduationImg
     * @param certificationImg
     * @param professionImg
     * @param practicingImg
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/doctor-auth")
    Observable<HttpResult<Object>> submitDoctorAuth(@Field("img_identity") String images, @Field("img_graduation") String graduationImg,
                                      @Field("img_education") String certificationImg, @Field("img_title") String professionImg,
                                      @Field("img_license") String practicingImg);

    /**
     * 说明：医生注册申请接口
     * 请求方式：POST
     * 请求url：/v1/booking/doctor-register
     * @param email
     * @param password
     * @param phone
     * @param doctorName
     * @param doctorTitle
     * @param province
     * @param city
     * @param region
     * @param hospitalId
     * @param hospitalName
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/doctor-register")
    Observable<HttpResult<Doctor>> registerDoctor(@Field("email") String email, @Field("password") String password,
                                            @Field("phone") String phone, @Field("doctor_name") String doctorName,
                                            @Field("doctor_title") String doctorTitle, @Field("province") String province,
                                            @Field("city") String city, @Field("region") String region,
                                            @Field("hospital_id") String hospitalId, @Field("hospital_name") String hospitalName);

    /**
     * 说明：医生修改资料接口
     * 请求方式：POST
     * 请求url：/v1/booking/doctor-modify
     * @param email
     * @param phone
     * @param doctorName
     * @param doctorTitle
     * @param province
     * @param city
     * @param region
     * @param hospitalId
     * @param hospitalName
     * @param department
     * @param introduction
     * @param worktime
     * @param orderStatus
     * @param gender
     * @param avatarUrl 头像地址
     * @param age
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/doctor-modify")
    Observable<HttpResult<Doctor>> modifyDoctorProfile(@Field("email") String email, @Field("phone") String phone,
                                         @Field("doctor_name") String doctorName,
                                         @Field("doctor_title") String doctorTitle, @Field("province") String province,
                                         @Field("city") String city, @Field("region") String region,
                                         @Field("hospital_id") String hospitalId,
                                         @Field("hospital_name") String hospitalName,
                                         @Field("doctor_department") String department,
                                         @Field("doctor_introduction") String introduction,
                                         @Field("doctor_worktime") String worktime,
                                         @Field("doctor_is_order") int orderStatus,
                                         @Field("doctor_gender") int gender,
                                         @Field("doctor_avatar") String avatarUrl,
                                         @Field("doctor_age") String age);

    /**
     * 说明：医生发布文章接口
     * 请求方式：POST
     * 请求url：/v1/booking/post-doctor-video-article
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/post-doctor-video-article")
    Observable<HttpResult<DoctorArticle>> postDoctorVideoArticle(@FieldMap Map<String, String> maps);

    /**
     * 说明：删除文章
     * 请求方式：POST
     * 请求url：/v1/booking/delete-doctor-article
     * @param articleId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/delete-doctor-article")
    Observable<HttpResult<Object>> deleteDoctorArticle(@Field("id") String articleId);

    /**
     * 说明：修改发布文章
     * 请求方式：POST
     * 请求url：/v1/booking/modify-doctor-article
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/booking/modify-doctor-article")
    Observable<HttpResult<DoctorArticle>> modifyDoctorArticle(@FieldMap Map<String, String> maps);

    /**
     * 说明：获取我发布的文章/视频列表
     * 请求方式：GET
     * 请求url：/v1/my/doctor-article-list
     * @param flag
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/doctor-article-list")
    Observable<HttpResult<List<DoctorArticle>>> getMyDoctorArticleList(@Query("flag") String flag,
                                                            @Query("page") int page, @Query("size") int size);

    /**
     * 说明：获取医生已发布的文章/视频列表
     * 请求方式：GET
     * 请求url：/v1/booking/doctor-article-list
     * @param page
     * @param size
     * @param doctorId
     * @return
     */
    @GET("v1/booking/doctor-article-list")
    Observable<HttpResult<List<DoctorArticle>>> getDoctorArticleList(@Query("page") int page, @Query("size") int size,
                                                              @Query("doctor_id") String doctorId);

    /**
     * 说明：获取礼包申请列表
     * 请求方式：GET
     * 请求url：/v1/my/gift-packs-apply-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/gift-packs-apply-list")
    Observable<HttpResult<List<GiftStatus>>> getGiftPackApplyList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：获取礼包申请详情
     * 请求方式：GET
     * 请求url：/v1/gift-packs/gift-packs-detail
     * @param id
     * @return
     */
    @GET("v1/gift-packs/gift-packs-detail")
    Observable<HttpResult<GiftStatus>> getGiftPackDetail(@Query("id") String id);

    /**
     * 说明：申请礼包
     * 请求方式：POST
     * 请求url：/v1/gift-packs/apply-gift-packs
     * @param contactId
     * @param name
     * @param phone
     * @param wechat
     * @param province
     * @param city
     * @param region
     * @param hospitalId
     * @param doctorId
     * @param totalPrice
     * @param paymentImg
     * @param wearBraceImg
     * @param braceTypeId
     * @param braceMaterialId
     * @param braceBrandId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/gift-packs/apply-gift-packs")
    Observable<HttpResult<GiftStatus>> applyGiftPacks(@Field("contact_id") int contactId, @Field("booking_name") String name,
                                            @Field("booking_phone") String phone, @Field("booking_wechat") String wechat,
                                            @Field("province") String province, @Field("city") String city,
                                            @Field("region") String region, @Field("hospital_id") int hospitalId,
                                            @Field("doctor_id") int doctorId, @Field("total_price") double totalPrice,
                                            @Field("payment_document_img") String paymentImg,
                                            @Field("wear_brace_img") String wearBraceImg,
                                            @Field("brace_type_id") int braceTypeId,
                                            @Field("brace_material_id") int braceMaterialId,
                                            @Field("brace_brand_id") int braceBrandId);

    /**
     * 说明：申请礼包
     * 请求方式：POST
     * 请求url：/v1/gift-packs/apply-gift-packs
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/gift-packs/apply-gift-packs")
    Observable<HttpResult<GiftStatus>> applyGiftPacksByMap(@FieldMap Map<String, String> maps);

    /**
     * 说明：修改礼包申请
     * 请求方式：POST
     * 请求url：/v1/gift-packs/modify-apply-gift-packs
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/gift-packs/modify-apply-gift-packs")
    Observable<HttpResult<GiftStatus>> modifyGiftPackApply(@FieldMap Map<String, String> maps);

    /**
     * 说明：完成礼包申请
     * 请求方式：POST
     * 请求url：/v1/gift-packs/complete-apply-gift-packs
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/gift-packs/complete-apply-gift-packs")
    Observable<HttpResult<Object>> completeGiftPackApply(@Field("id") int id);

    /**
     * 说明：优惠活动列表
     * 请求方式：GET
     * 请求url：/v1/promotion/promotion-list
     * @param area
     * @param page
     * @param size
     * @return
     */
    @GET("v1/promotion/promotion-list")
    Observable<HttpResult<List<PromotionEntity>>> getPromotionList(@Query("area") String area, @Query("page") int page,
                                                          @Query("size") int size);

    /**
     * 说明：优惠活动列表
     * 请求方式：GET
     * 请求url：/v1/promotion/promotion-list
     * @param queries
     * @return
     */
    @GET("v1/promotion/promotion-list")
    Observable<HttpResult<List<PromotionEntity>>> getPromotionListByQuery(@QueryMap Map<String, String> queries);

    /**
     * 说明：商品列表
     * 请求方式：GET
     * 请求url：/v1/shopping/item-list
     * @param page
     * @param size
     * @param category
     * @param typeId
     * @param title
     * @param area
     * @param sort
     * @return
     */
    @GET("v1/shopping/item-list")
    Observable<HttpResult<List<Coupon>>> getCouponList(@Query("page") int page, @Query("size") int size,
                                              @Query("category") String category, @Query("type_id") int typeId,
                                              @Query("title") String title, @Query("area") String area,
                                              @Query("sort") int sort);

    /**
     * 说明：商品详情
     * 请求方式：GET
     * 请求url：/v1/shopping/item-detail
     * @param id
     * @return
     */
    @GET("v1/shopping/item-detail")
    Observable<HttpResult<Coupon>> getCouponDetail(@Query("id") String id);

    /**
     * 说明：下单
     * 请求方式：POST
     * 请求url：/v1/shopping/make-order
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/shopping/make-order")
    Observable<HttpResult<PayOrderInfo>> makeOrder(@FieldMap Map<String, String> maps);

    /**
     * 说明：查询订单支付结果
     * 请求方式：GET
     * 请求url：/v1/shopping/pay-order-query
     * @param orderId
     * @return
     */
    @GET("v1/shopping/pay-order-query")
    Observable<HttpResult<CouponBuySate>> queryOrderPayment(@Query("order_id") int orderId);

    /**
     * 说明：取消订单
     * 请求方式：POST
     * 请求url：/v1/shopping/cancel-order
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/shopping/cancel-order")
    Observable<HttpResult<Object>> cancelOrder(@Field("order_id") int orderId);

    /**
     * 说明：订单详情
     * 请求方式：GET
     * 请求url：/v1/shopping/get-order-detail
     * @param orderId
     * @return
     */
    @GET("v1/shopping/get-order-detail")
    Observable<HttpResult<CouponBuySate>> getOrderDetail(@Query("order_id") String orderId);

    /**
     * 说明：订单退款
     * 请求方式：POST
     * 请求url：/v1/shopping/order-refund
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/shopping/order-refund")
    Observable<HttpResult<Object>> refundOrder(@FieldMap Map<String, String> maps);

    /**
     * 说明：查询订单退款结果
     * 请求方式：GET
     * 请求url：/v1/shopping/pay-refund-query
     * @param orderId
     * @return
     */
    @GET("v1/shopping/pay-refund-query")
    Observable<HttpResult<CouponBuySate>> queryOrderRefund(@Query("order_id") String orderId);

    /**
     * 说明：获取商品兑换列表
     * 请求方式：GET
     * 请求url：/v1/points/goods-list
     * @param typeId 商品类型id
     * @param page
     * @param size
     * @return
     */
    @GET("v1/points/goods-list")
    Observable<HttpResult<List<MallGoods>>> getMallGoodsList(@Query("type_id") int typeId, @Query("page") int page, @Query("size") int size);

    /**
     * 说明：获取商品详情
     * 请求方式：GET
     * 请求url：/v1/points/goods-detail
     * @param goodsId
     * @return
     */
    @GET("v1/points/goods-detail")
    Observable<HttpResult<MallGoods>> getMallGoodsDetail(@Query("goods_id") int goodsId);

    /**
     * 说明：获取兑换记录列表
     * 请求方式：GET
     * 请求url：/v1/points/goods-exchange-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/points/goods-exchange-list")
    Observable<HttpResult<List<ExchangeComplete>>> getExchangeList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：获取兑换详情
     * 请求方式：GET
     * 请求url：/v1/points/goods-exchange-detail
     * @param id
     * @return
     */
    @GET("v1/points/goods-exchange-detail")
    Observable<HttpResult<ExchangeComplete>> getExchangeDetail(@Query("id") int id);

    /**
     * 说明：商品类型列表
     * 请求方式：GET
     * 请求url：/v1/points/goods-type-list
     * @return
     */
    @GET("v1/points/goods-type-list")
    Observable<HttpResult<List<GoodsType>>> getGoodsTypeList();

    /**
     * 说明：积分任务列表
     * 请求方式：GET
     * 请求url：/v1/points/user-mission-list
     * @param queries
     * @return
     */
    @GET("v1/points/user-mission-list")
    Observable<HttpResult<List<TaskPerDay>>> getUserMissionList(@QueryMap Map<String, String> queries);

    /**
     * 说明：签到列表
     * 请求方式：GET
     * 请求url：/v1/points/user-sign-data
     * @return
     */
    @GET("v1/points/user-sign-data")
    Observable<HttpResult<List<SignDate>>> getUserSignData();

    /**
     * 说明：签到接口
     * 请求方式：POST
     * 请求url：/v1/points/user-sign
     * @return
     */
    @POST("v1/points/user-sign")
    Observable<HttpResult<SignDate2>> signInUser();

    /**
     * 说明：商品兑换
     * 请求方式：POST
     * 请求url：/v1/points/exchange-goods
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/points/exchange-goods")
    Observable<HttpResult<ExchangeComplete>> exchangeGoods(@FieldMap Map<String, String> maps);

    /**
     * 说明：添加用户联系方式
     * 请求方式：POST
     * 请求url：/v1/points/create-user-contact
     * @param receiver
     * @param phone
     * @param province
     * @param city
     * @param region
     * @param address
     * @param isDefault
     * @return
     */
    @FormUrlEncoded
    @POST("v1/points/create-user-contact")
    Observable<HttpResult<IntergrationAddress>> createUserContact(@Field("receiver") String receiver, @Field("phone") String phone,
                                                          @Field("province") String province, @Field("city") String city,
                                                          @Field("region") String region, @Field("address") String address,
                                                          @Field("is_default") int isDefault);

    /**
     * 说明：修改用户联系方式
     * 请求方式：POST
     * 请求url：/v1/points/modify-user-contact
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/points/modify-user-contact")
    Observable<HttpResult<IntergrationAddress>> modifyUserContact(@FieldMap Map<String, String> maps);

    /**
     * 说明：删除用户联系方式
     * 请求方式：POST
     * 请求url：/v1/points/delete-user-contact
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/points/delete-user-contact")
    Observable<HttpResult<Object>> deleteUserContact(@Field("id") String id);

    /**
     * 说明：获取用户默认联系方式
     * 请求方式：GET
     * 请求url：/v1/points/user-default-contact
     * @return
     */
    @GET("v1/points/user-default-contact")
    Observable<HttpResult<IntergrationAddress>> getDefaultUserContact();

    /**
     * 说明：获取用户联系方式
     * 请求方式：GET
     * 请求url：/v1/points/user-contact-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/points/user-contact-list")
    Observable<HttpResult<List<IntergrationAddress>>> getUserContactList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：获取积分签到数据
     * 请求方式：GET
     * 请求url：/v1/points/user-sign-data-v2
     * @return
     */
    @GET("v1/points/user-sign-data-v2")
    Observable<HttpResult<SignDate3>> getUserSignDataV2();

    /**
     * 说明：签到积分列表
     * 请求方式：GET
     * 请求url：/v1/points/sign-point-list
     * @return
     */
    @GET("v1/points/sign-point-list")
    Observable<HttpResult<Object>> getSignPointList();

    /**
     * 说明：获取积分排行榜
     * 请求方式：GET
     * 请求url：/v1/points/points-rank
     * @return
     */
    @GET("v1/points/points-rank")
    Observable<HttpResult<PointsRanking>> getPointsRanking();

    /**
     * 说明：获取积分记录
     * 请求方式：GET
     * 请求url：/v1/points/record-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/points/record-list")
    Observable<HttpResult<List<IntergrationDetail>>> getPointsRecordList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：获取积分中心数据
     * 请求方式：GET
     * 请求url：/v1/points/user-points-center-data
     * @return
     */
    @GET("v1/points/user-points-center-data")
    Observable<HttpResult<IntergationMain>> getPointsCenterData();

    /**
     * 说明：生成用户的userID与userSig
     * 请求方式：GET
     * 请求url：/v1/feedBack/gen-tls-user-sig
     * @return
     */
    @GET("v1/feedBack/gen-tls-user-sig")
    Observable<HttpResult<UserSig>> genTlsUserSig();

    /**
     * 说明：获取发起聊天界面的id
     * 请求方式：GET
     * 请求url：/v1/feedBack/get-custom-service-tls-user-id
     * @return
     */
    @GET("v1/feedBack/get-custom-service-tls-user-id")
    Observable<HttpResult<Object>> getCustomServiceTlsUserId();

    /**
     * 说明：获取客服手机号
     * 请求方式：GET
     * 请求url：/v1/feedBack/get-custom-service-phone
     * @return
     */
    @GET("v1/feedBack/get-custom-service-phone")
    Observable<HttpResult<ServicePhone>> getCustomServicePhone();

    /**
     * 说明：意见反馈
     * 请求方式：POST
     * 请求url：/v1/feedBack/create-feed-back
     * @param maps
     * @return
     */
    @FormUrlEncoded
    @POST("v1/feedBack/create-feed-back")
    Observable<HttpResult<FeedBack>> createFeedBack(@FieldMap Map<String, String> maps);

    /**
     * 说明：意见反馈列表
     * 请求方式：GET
     * 请求url：/v1/feedBack/feed-back-list
     * @param maps
     * @return
     */
    @GET("v1/feedBack/feed-back-list")
    Observable<HttpResult<List<FeedBack>>> getFeedBackList(@QueryMap Map<String, String> maps);

    /**
     * 说明：首页联系方式数据
     * 请求方式：GET
     * 请求url：/v1/feedBack/get-home-contact-data
     * @return
     */
    @GET("v1/feedBack/get-home-contact-data")
    Observable<HttpResult<ContactMethod>> getHomeContactData();

    /**
     * 说明：根据userIds批量获取用户信息
     * 请求方式：GET
     * 请求url：/v1/feedBack/get-user-info
     * @param userIds
     * @return
     */
    @GET("v1/feedBack/get-user-info")
    Observable<HttpResult<List<User>>> getUsersInfoByIds(@Query("user_id_list") String userIds);

    /**
     * 说明：获取日记列表
     * 请求方式：GET
     * 请求url：/v1/note/note-list
     * @param page
     * @param size
     * @param bookId
     * @return
     */
    @GET("v1/note/note-list")
    Observable<HttpResult<List<Diary>>> getDiaryList(@Query("page") int page, @Query("size") int size,
                                                @Query("note_book_id") int bookId);

    /**
     * 说明：获取日记本详情
     * 请求方式：GET
     * 请求url：/v1/note/get-note-book
     * @param id
     * @return
     */
    @GET("v1/note/get-note-book")
    Observable<HttpResult<DiaryBook>> getDiaryBook(@Query("note_book_id") int id);

    /**
     * 说明：创建日记本
     * 请求方式：POST
     * 请求url：/v1/note/post-note-book
     * @param name
     * @param icon
     * @param beginDate
     * @param province
     * @param city
     * @param region
     * @param hospitalName
     * @param doctorId
     * @param isPublic
     * @return
     */
    @FormUrlEncoded
    @POST("v1/note/post-note-book")
    Observable<HttpResult<DiaryBook>> postDiaryBook(@Field("title") String name, @Field("cover") String icon,
                                           @Field("begin_date") String beginDate, @Field("province") String province,
                                           @Field("city") String city, @Field("region") String region,
                                           @Field("hospital_name") String hospitalName, @Field("doctor_id") int doctorId,
                                           @Field("is_public") int isPublic);

    /**
     * 说明：修改日记本
     * 请求方式：POST
     * 请求url：/v1/note/modify-note-book
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("v1/note/modify-note-book")
    Observable<HttpResult<DiaryBook>> modifyDiaryBook(@FieldMap Map<String, String> map);

    /**
     * 说明：删除日记本
     * 请求方式：POST
     * 请求url：/v1/note/delete-note-book
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/note/delete-note-book")
    Observable<HttpResult<Object>> deleteDiaryBook(@Field("note_book_id") int id);

    /**
     * 说明：获取他人日记本列表
     * 请求方式：GET
     * 请求url：/v1/user/post-list?flag=note.book
     * @param page
     * @param size
     * @param userId
     * @param dzUserId
     * @return
     */
    @GET("v1/user/post-list?flag=note.book")
    Observable<HttpResult<List<DiaryBook>>> getUserDiaryBookList(@Query("page") int page, @Query("size") int size,
                                                          @Query("user_id") String userId, @Query("dz_user_id") String dzUserId);

    /**
     * 说明：获取我的日记本列表
     * 请求方式：GET
     * 请求url：/v1/my/note-book-list
     * @param page
     * @param size
     * @return
     */
    @GET("v1/my/note-book-list")
    Observable<HttpResult<List<DiaryBook>>> getMyDiaryBookList(@Query("page") int page, @Query("size") int size);

    /**
     * 说明：发布日记
     * 请求方式：POST
     * 请求url：/v1/note/post-note
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("v1/note/post-note")
    Observable<HttpResult<Diary>> postDiary(@FieldMap Map<String, String> map);

    /**
     * 说明：删除日记
     * 请求方式：POST
     * 请求url：/v1/note/delete-note
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("v1/note/delete-note")
    Observable<HttpResult<Object>> deleteDiary(@Field("note_id") int id);

    /**
     * 说明：获取日记详情
     * 请求方式：GET
     * 请求url：/v1/note/get-note
     * @param id
     * @return
     */
    @GET("v1/note/get-note")
    Observable<HttpResult<Diary>> getDiary(@Query("note_id") int id);

    /**
     * 说明：日记评论列表
     * 请求方式：GET
     * 请求url：/v1/note/note-comment-list
     * @param page
     * @param size
     * @param noteId
     * @return
     */
    @GET("v1/note/note-comment-list")
    Observable<HttpResult<List<DiaryComment>>> getDiaryCommentList(@Query("page") int page, @Query("size") int size,
                                                                 @Query("note_id") int noteId);

    /**
     * 说明：日记评论
     * 请求方式：POST
     * 请求url：/v1/note/post-note-comment
     * @param noteId
     * @param message
     * @return
     */
    @FormUrlEncoded
    @POST("v1/note/post-note-comment")
    Observable<HttpResult<DiaryComment>> postDiaryComment(@Field("note_id") int noteId, @Field("content") String message);

    /**
     * 说明：删除日记评论
     * 请求方式：POST
     * 请求url：/v1/note/delete-comment
     * @param commentId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/note/delete-comment")
    Observable<HttpResult<Object>> deleteDiaryComment(@Field("comment_id") int commentId);

    /**
     * 说明：日记回复列表
     * 请求方式：GET
     * 请求url：/v1/note/note-comment-reply-list
     * @param page
     * @param size
     * @param commentId
     * @return
     */
    @GET("v1/note/note-comment-reply-list")
    Observable<HttpResult<List<DiaryReplayComment>>> getDiaryCommentReplyList(@Query("page") int page, @Query("size") int size,
                                                                 @Query("comment_id") int commentId);

    /**
     * 说明：用户回复日记评论
     * 请求方式：POST
     * 请求url：/v1/note/post-note-comment-reply
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("v1/note/post-note-comment-reply")
    Observable<HttpResult<DiaryReplayComment>> postDiaryCommentReply(@FieldMap Map<String, String> map);

    /**
     * 说明：删除日记评论回复
     * 请求方式：POST
     * 请求url：/v1/note/delete-comment-reply
     * @param commentId
     * @return
     */
    @FormUrlEncoded
    @POST("v1/note/delete-comment-reply")
    Observable<HttpResult<Object>> deleteDiaryCommentReply(@Field("comment_reply_id") int commentId);

}
