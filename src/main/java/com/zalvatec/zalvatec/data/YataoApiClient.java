/*
 * Wraps the app's HTTP API behind a lazily built singleton. Each public endpoint method calls one
 * ApiService method and subscribes the caller's RxJava Observer, running the request on the io
 * scheduler and delivering results on the Android main thread. Two Retrofit instances are built by
 * the same OkHttp setup code. One parses JSON with Gson into HttpResult wrappers, and the other
 * uses StringConverterFactory for the one String-typed call. Requests from either go through
 * AppInterceptor, then through an interceptor that adds common query parameters and, for a
 * logged-in user, an Authorization-User header. Changing BASE_URL makes getInstance build a fresh
 * client.
 */
package com.zalvatec.zalvatec.data;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.wireless.security.jaq.avmp.IJAQAVMPSignComponent;
import com.zalvatec.zalvatec.MyApplication;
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
import com.zalvatec.zalvatec.thirdwrap.interceptor.AppInterceptor;
import com.zalvatec.zalvatec.thirdwrap.converter.StringConverterFactory;
import com.zalvatec.zalvatec.util.VersionUtils;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The constructor is private, so callers reach the class only through getInstance. A reference
 * kept across a BASE_URL change keeps sending to the old URL, because only getInstance compares
 * the two.
 */
public class YataoApiClient {

    /**
     * Read when the constructor builds the two Retrofit instances. getInstance rebuilds the client
     * when it has been changed since, so tests may set it at any time. Retrofit rejects a base URL
     * whose path does not end in "/", and relative endpoint paths are resolved against it.
     */
    public static String BASE_URL = "https://app.example/api/";

    /**
     * The BASE_URL this instance was built with.
     */
    private String baseUrl;

    /**
     * Retrofit with the Gson converter. Every endpoint method except getStringById goes through
     * the service created from it, so their observers receive HttpResult-wrapped entities parsed
     * from JSON.
     */
    private Retrofit gsonRetrofit;
    private ApiService gsonService;
    /**
     * A second Retrofit on the same base URL but with StringConverterFactory. Its service,
     * customService, is used only by getStringById.
     */
    private Retrofit customRetrofit;
    private ApiService customService;

    private static IJAQAVMPSignComponent signComponent;

    /**
     * Static, so it is shared by every client built with createSslOkHttpBuilder. The header
     * interceptor there reads it on each request, so a value set later applies to the next request
     * without rebuilding anything. While it is null, no wToken header is sent.
     */
    private static String wToken;

    /**
     * Builds the JSON Retrofit for the value BASE_URL has at this moment. Each call creates its
     * own OkHttpClient through createOkHttpBuilder, so this Retrofit and the one from
     * createCustomRetrofit share neither a connection pool nor a dispatcher.
     * RxJava2CallAdapterFactory is what lets ApiService methods return the Observables that the
     * endpoint methods subscribe to; without it Retrofit could not create calls with that return
     * type.
     */
    private static Retrofit createGsonRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(createOkHttpBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Same setup as createGsonRetrofit except for the converter, so bodies reach the observer in
     * the form StringConverterFactory produces rather than as Gson-parsed objects. Only
     * getStringById uses the resulting service.
     */
    private static Retrofit createCustomRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(createOkHttpBuilder().build())
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Returns a builder rather than a client, so each caller builds its own OkHttpClient.
     * Connecting and writing give up after 10 seconds, while a read may wait up to 300 seconds.
     * Application interceptors run in the order they are added. AppInterceptor therefore sees each
     * request before the common query parameters and the Authorization-User header are added, and
     * it sees the response last on the way back.
     */
    private static OkHttpClient.Builder createOkHttpBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .addInterceptor(new AppInterceptor());

        // Registered after AppInterceptor, so it runs inside that interceptor's proceed call. Its
        // changes are visible only to later interceptors and to the network, never to
        // AppInterceptor's view of the request.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The common query is appended first, and the header is then set on the already
                // rebuilt request. The login user is read from AppPrefs on every request, so
                // logging in or out takes effect on the next call without rebuilding the client.
                Request request = appendCommonQuery(chain.request());
                User user = AppPrefs.getLoginUser();
                // Both the user and its token object must be present. With no logged-in user, the
                // request goes out with only the added query parameters. header() replaces any
                // Authorization-User value already on the request.
                if (user != null && user.token != null) {
                    request = request.newBuilder().header("Authorization-User",
                            user.token.token).build();
                }
                // Proceeds with the modified request, so later interceptors and the server see the
                // added parameters and the header.
                return chain.proceed(request);
            }
        });

        return builder;
    }

    /**
     * Adds _platform=android and app_version to the URL. setEncodedQueryParameter first removes
     * every existing parameter of the same name, so a value supplied by a caller is replaced
     * rather than duplicated, and the new value is taken as already percent-encoded. For example,
     * a URL ending in ?page=1 becomes ?page=1&_platform=android&app_version= followed by the
     * version name.
     */
    private static Request appendCommonQuery(Request originRequest) {
        // The version name is looked up through the application context on every request, so
        // MyApplication.getInstance() must return the running application before any request is
        // made.
        String appVersion = VersionUtils.getVersionName(MyApplication.getInstance().getApplicationContext());
        HttpUrl.Builder commonQueryBuilder = originRequest.url().newBuilder()
                .setEncodedQueryParameter("_platform", "android")
                .setEncodedQueryParameter("app_version", appVersion);

        // Rebuilds the request with the same method and body and only the URL swapped. Headers
        // carry over through newBuilder, so anything AppInterceptor set is kept.
        return originRequest.newBuilder()
                .method(originRequest.method(), originRequest.body())
                .url(commonQueryBuilder.build())
                .build();
    }

    /**
     * Builds both services for the current BASE_URL. It is reached only through getInstance.
     */
    private YataoApiClient() {
        // Recorded before the Retrofits are built, so getInstance can later tell whether BASE_URL
        // has changed since this instance was made.
        baseUrl = BASE_URL;
        gsonRetrofit = createGsonRetrofit();
        // The proxy turns ApiService calls into HTTP requests on gsonRetrofit. It is shared by
        // every caller and thread that uses the singleton.
        gsonService = gsonRetrofit.create(ApiService.class);

        // The custom Retrofit gets its own OkHttpClient, with the same interceptors and timeouts
        // as the JSON one.
        customRetrofit = createCustomRetrofit();
        customService = customRetrofit.create(ApiService.class);
    }

    /**
     * Built lazily on the first call, and built again when BASE_URL no longer matches the URL
     * the current instance was built with.
     */
    private static YataoApiClient instance;

    /**
     * Synchronized, so two threads calling it at once cannot both build an instance or read a
     * half-assigned field. Rebuilding only replaces the shared reference. Requests already
     * subscribed through the old instance keep running against the old base URL and services.
     */
    public static synchronized YataoApiClient getInstance() {
        // Example: the instance was built while BASE_URL was A, and BASE_URL is then set to B.
        // instance.baseUrl is A, equals fails, and a new client for B replaces it. Setting
        // BASE_URL back to A rebuilds once more, because the earlier instance is not kept.
        if (instance == null || !BASE_URL.equals(instance.baseUrl)) {
            instance = new YataoApiClient();
        }
        return instance;
    }

    /**
     * Alternative builder with an explicit TLS setup. Unlike createOkHttpBuilder, its header
     * interceptor also sends wToken, once it has a value, for logged-in users. Any failure during
     * setup is rethrown unchecked, so callers need no try block but the error propagates from
     * this method.
     */
    public static OkHttpClient.Builder createSslOkHttpBuilder() {
        // Every checked exception from the JSSE calls below, such as an unknown algorithm or a
        // failed key store or context initialization, is caught together at the end.
        try {
            // Use the platform's default trust store to validate certificate chains
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The cast selects the KeyStore overload of init. A bare null would be ambiguous with
            // the ManagerFactoryParameters overload and would not compile.
            trustManagerFactory.init((KeyStore) null);

            // Asks for a context for the TLS protocol family. Which protocol versions are actually
            // enabled is left to the platform provider.
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers are passed, so the client presents no certificate of its own. Trust
            // decisions come only from the managers created above, and the SecureRandom seeds the
            // handshake randomness.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // The socket factory replaces OkHttp's default, so every TLS connection from a client
            // built from this builder uses the context above. Timeouts and AppInterceptor are the
            // same as in createOkHttpBuilder.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .sslSocketFactory(sslSocketFactory)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .addInterceptor(new AppInterceptor());

            // Same common query step as createOkHttpBuilder's interceptor, registered after
            // AppInterceptor for the same reason. It differs only in also sending wToken.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = appendCommonQuery(chain.request());
                    User user = AppPrefs.getLoginUser();
                    // Without a logged-in user or token object, the request leaves with only the
                    // common query parameters, and wToken is not sent even if it has a value.
                    if (user == null || user.token == null) {
                        return chain.proceed(request);
                    }

                    // Both headers are attached only when a user with a token object exists, and
                    // wToken only once it has a value. header() replaces earlier values of the same
                    // names.
                    Request.Builder requestBuilder = request.newBuilder().header("Authorization-User",
                            user.token.token);
                    // wToken is read at request time, so a value assigned after the client was
                    // built is used by the next request.
                    if (wToken != null) {
                        requestBuilder.header("wToken", wToken);
                    }
                    request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });

            // Returned unbuilt, so the caller can add further settings before build().
            // createGsonRetrofit and createCustomRetrofit use createOkHttpBuilder instead, so
            // their requests go through neither this TLS setup nor the wToken header.
            return builder;
        } catch (Exception e) {
            // Wrapping keeps the method signature free of checked exceptions. The cause is kept,
            // so the original failure still shows in the stack trace.
            throw new RuntimeException(e);
        }
    }

    /**
     * Pattern shared by every endpoint method below. Calling the ApiService method only creates a
     * cold Observable, and subscribe starts the HTTP request. subscribeOn(io) runs the request off
     * the main thread. observeOn(mainThread) delivers onNext, onError and onComplete on the
     * Android main thread, so observers can update views. unsubscribeOn(io) moves the cancellation
     * caused by disposal off the main thread. The method returns at once, the Disposable reaches
     * the observer through onSubscribe, and each call sends a new request. Here the five arguments
     * go to getBookingDoctorList in the order received.
     */
    public void findDoctors(int page, int size, String keyword, String cityCode, String sort,
                            Observer<HttpResult<List<Doctor>>> observer) {
        gsonService.getBookingDoctorList(page, size, keyword, cityCode, sort).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes no query arguments. The whole result arrives as one HttpResult<CityForAll> rather than
     * a paged list.
     */
    public void getCityList(Observer<HttpResult<CityForAll>> observer) {
        gsonService.getBookingAreaList().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Like findDoctors without the sort argument. page, size, keyword and cityCode go to
     * getBookingHospitalList unchanged, with no range check here.
     */
    public void findHospitals(int page, int size, String keyword, String cityCode,
                              Observer<HttpResult<List<Hospital>>> observer) {
        gsonService.getBookingHospitalList(page, size, keyword, cityCode).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * type is passed through as a String. This client does not check it, so whether a value is
     * accepted is decided by the server's response.
     */
    public void getSlides(int page, int size, String type, Observer<HttpResult<List<Slide>>> observer) {
        gsonService.getHomeSlideList(page, size, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 根据ID获取论坛文章
     */
    public void getForumArticle(String thread_id, Observer<HttpResult<ForumArticle>> observer) {
        // The thread id is a String here, while getForumComments and getStringById take it as an
        // int.
        gsonService.getForumThreadDetail(thread_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取论坛文章列表
     */
    public void getForumArticles(int page, int size, int forum_id, String keyword, Observer<HttpResult<List<ForumArticle>>> observer) {
        // forum_id is an int and keyword a String. All four arguments reach getForumThreadList in
        // the order received.
        gsonService.getForumThreadList(page, size, forum_id, keyword).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取论坛列表
     */
    public void getForums(Observer<HttpResult<List<Forum>>> observer) {
        // No arguments, so the forum list is fetched whole, with no paging.
        gsonService.getForumList().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Pages through getForumThreadPostList. page and size come before thread_id, matching the
     * service method's parameter order.
     */
    public void getForumComments(int page, int size, int thread_id, Observer<HttpResult<List<ForumComment>>> observer) {
        gsonService.getForumThreadPostList(page, size, thread_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The only method that uses customService, so the observer receives a String from
     * StringConverterFactory instead of a Gson-parsed HttpResult. The int thread id goes to
     * getForumThreadView.
     */
    public void getStringById(int thread_id, Observer<String> observer) {
        customService.getForumThreadView(thread_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 论坛置顶
     */
    public void searchForumArticles(int page, int size, int forum_id, String keyword, Observer<HttpResult<List<ForumArticle>>> observer) {
        // Sends the same four arguments as getForumArticles, but to getForumTopThreadList, so the
        // two calls differ only in the endpoint they reach.
        gsonService.getForumTopThreadList(page, size, forum_id, keyword).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取首页
     */
    public void getHomeFeeds(int page, int size, Observer<HttpResult<List<HomeFeed>>> observer) {
        // page and size go straight to getHomeFeedList, and no other filter is sent.
        gsonService.getHomeFeedList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getRecommendFeeds(int page, int size, Observer<HttpResult<List<HomeFeed>>> observer) {
        // Same arguments and result type as getHomeFeeds, but the request goes to
        // getHomeFeedListV2.
        gsonService.getHomeFeedListV2(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getFollowFeeds(int page, int size, Observer<HttpResult<List<HomeFeed>>> observer) {
        // Third feed variant, on getHomeFeedListV3, with the same page and size arguments and the
        // same HttpResult<List<HomeFeed>> result.
        gsonService.getHomeFeedListV3(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 密码登录
     */
    public void loginByPassword(String phone, String password, Observer<HttpResult<User>> observer) {
        // phone and password are handed to loginWithPassword as given. This method does not store
        // the returned User. The header interceptors send Authorization-User only once
        // AppPrefs.getLoginUser returns a user with a token.
        gsonService.loginWithPassword(phone, password)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void loginByCode(String phone, Observer<HttpResult<User>> observer) {
        // Sends only the phone to gsonService.deleteAccount. No code argument is taken, and the
        // reply is delivered as HttpResult<User>.
        gsonService.deleteAccount(phone)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 发送验证码
     */
    public void sendCode(String phone, int type, Observer<HttpResult<Object>> observer) {
        // phone and an int type go to sendSms. The observer gets HttpResult<Object>, so any
        // payload reaches it untyped.
        gsonService.sendSms(phone, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void verifyCode(String code, int type, Observer<HttpResult<Object>> observer) {
        // Passes the code and the int type to sendSmsV3. The reply is an untyped
        // HttpResult<Object>.
        gsonService.sendSmsV3(code, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void registerUser(String phone, String password, String code, Observer<HttpResult<User>> observer) {
        // phone, password and the verification code go to registerUser in that order, and the
        // reply is parsed as User.
        gsonService.registerUser(phone, password, code).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void resetPassword(String password, String code, Observer<HttpResult<User>> observer) {
        // Calls retrieveDoctorAccount with the password first and the code second. No phone number
        // is passed by this method.
        gsonService.retrieveDoctorAccount(password, code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void bindAccount(String doctor_id, String doctor_key, Observer<HttpResult<User>> observer) {
        // Forwards doctor_id and doctor_key to retrieveDoctorAccountV2 and delivers the reply as
        // HttpResult<User>.
        gsonService.retrieveDoctorAccountV2(doctor_id, doctor_key).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取话题列表
     */
    public void getTalkList(int page, int size, String keyword, Observer<HttpResult<List<TalkEntity>>> observer) {
        // page, size and keyword go to getTalkList. keyword is forwarded exactly as given.
        gsonService.getTalkList(page, size, keyword).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getTalkMasterList(int page, int size, String type, Observer<HttpResult<List<TalkMasterEntity>>> observer) {
        // Same paging as getTalkList, but with a String type in place of the keyword. The request
        // goes to getTalkListV2, and entries are parsed as TalkMasterEntity.
        gsonService.getTalkListV2(page, size, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void modifyUserField(String field, String value, Observer<HttpResult<Object>> observer) {
        // Passes the field name and the value as the two arguments of createTalkWithImages. The
        // result is an untyped HttpResult<Object>.
        gsonService.createTalkWithImages(field, value).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void submitForm(Map<String, String> params, Observer<HttpResult<Object>> observer) {
        // The params map is handed to createTalk. Retrofit reads the map when the call executes on
        // the io thread, so the caller should not change it after this method returns.
        gsonService.createTalk(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 评论
     */
    public void addComment(int id, String content, String image1, String image2, String image3,
                           int parent_index, Observer<HttpResult<Comment>> observer) {
        // The three image strings are passed in order, with parent_index last. The observer
        // receives HttpResult<Comment>.
        gsonService.createTalkComment(id, content, image1, image2, image3, parent_index)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updateUserInfo(String type, String params, String nickname, String sex, String birthday, Observer<HttpResult<User>> observer) {
        // Passes type, params, nickname, sex and birthday to loginWithOauth in that order and
        // delivers HttpResult<User>.
        gsonService.loginWithOauth(type, params, nickname, sex, birthday)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void submitLongForm(String name, String head, String province_code, String city_code, String area_code, String type, String career_year, String hospital, String remark, String qi_ta, int role, Observer<HttpResult<Object>> observer) {
        // Eleven values go to makeDoctorAppoint by position. Ten of them are Strings, so swapping
        // two still compiles; keep the order matching the service method's parameters.
        gsonService.makeDoctorAppoint(name, head, province_code, city_code, area_code, type, career_year, hospital, remark, qi_ta, role)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getBookings(int page, int size, String type, Observer<HttpResult<List<Booking>>> observer) {
        // type filters getMyBookingList alongside page and size. No user id is passed by this
        // method.
        gsonService.getMyBookingList(page, size, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getBookingDetail(String bookingId, Observer<HttpResult<Booking>> observer) {
        // bookingId is a String, and the single booking arrives as HttpResult<Booking>.
        gsonService.getBookingDetail(bookingId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void createBooking(int id, String cateoty, String remark, int status, Observer<HttpResult<Booking>> observer) {
        // Forwards id, the category string, remark and status to changeBookingStatus. The observer
        // receives HttpResult<Booking>.
        gsonService.changeBookingStatus(id, cateoty, remark, status).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void replyForumComment(int thread_id, int parent_id, String content,
                                  String image1, String image2, String image3,
                                  String image4, String image5,
                                  Observer<HttpResult<ForumComment>> observer) {
        // Up to five image values follow thread_id, parent_id and content. They are forwarded in
        // the order given, so an unused slot has to be filled by the caller.
        gsonService.createForumThreadPost(thread_id, parent_id, content, image1, image2, image3, image4, image5)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void publishArticle(Map<String, String> params, Observer<HttpResult<ForumArticle>> observer) {
        // Sends the whole map to createForumThreadByMap, so its keys decide which fields the
        // request carries. The map is read when the call runs on the io thread.
        gsonService.createForumThreadByMap(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updateArticle(int thread_id, String forum_id, String subject, String content, String imgs, Observer<HttpResult<ForumArticle>> observer) {
        // thread_id is an int but forum_id is a String, and imgs is a single String. All five
        // values go to createForumThread in order.
        gsonService.createForumThread(thread_id, forum_id, subject, content, imgs)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void markForumItem(String action, String code, Observer<HttpResult<Object>> observer) {
        // action and code go to toggleFavorite, and the result is an untyped HttpResult<Object>.
        gsonService.toggleFavorite(action, code).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void cancelById(int id, Observer<HttpResult<Object>> observer) {
        // The int id is the only argument passed to toggleAttention.
        gsonService.toggleAttention(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void reportContent(String action, String code, Observer<HttpResult<Object>> observer) {
        // Calls toggleLike with action and code, the same pair that markForumItem sends to
        // toggleFavorite.
        gsonService.toggleLike(action, code).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getUserList(int page, int size, String type, Observer<HttpResult<List<User>>> observer) {
        // Pages through getAttentionList with a type string, and each entry is parsed as User.
        gsonService.getAttentionList(page, size, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void searchUsers(String searchParam, String type, Observer<HttpResult<List<User>>> observer) {
        // searchParam and type go to getUserInfo. The reply is a list of users, even though a
        // single search value is sent.
        gsonService.getUserInfo(searchParam, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取用户收藏的内容
     */
    public void getCollections(int page, int size, String type, Observer<HttpResult<List<Collection>>> observer) {
        // page, size and type go to getFavoriteList. Each entry is parsed as the imported entity
        // Collection, not java.util.Collection.
        gsonService.getFavoriteList(page, size, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 完善用户资料
     */
    public void registerFullProfile(String nickname, String sex, String email,
                                    String phone, String birthday, String homeland,
                                    String signature, String textval2, String textval3,
                                    Observer<HttpResult<User>> observer) {
        // Nine String fields go to updateProfile by position, with textval2 and textval3 last. The
        // reply carries the User.
        gsonService.updateProfile(nickname, sex, email, phone, birthday, homeland, signature, textval2, textval3)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updateByMap(Map<String, String> params, Observer<HttpResult<User>> observer) {
        // Passes the map to updateProfileByMap and delivers HttpResult<User>. As with the other
        // map methods, the map is read when the call executes.
        gsonService.updateProfileByMap(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getConsultations(int page, int size, String keyword, Observer<HttpResult<List<DoctorConsultation>>> observer) {
        // page, size and keyword go to getDoctorConsultList in that order.
        gsonService.getDoctorConsultList(page, size, keyword).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void submitConsultation(String name, String head, String career_year,
                                   String area_code, String type, String hospital,
                                   String qi_ta, int role,
                                   Observer<HttpResult<Object>> observer) {
        // Eight values go to makeDoctorConsult. Unlike submitLongForm there are no province, city
        // or remark fields, and role is the only int.
        gsonService.makeDoctorConsult(name, head, career_year, area_code, type, hospital, qi_ta, role)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDoctorArticles(int page, int size, String keyword, Observer<HttpResult<List<DoctorArticle>>> observer) {
        // page, size and keyword go to getDoctorArticleList, and entries are parsed as
        // DoctorArticle.
        gsonService.getDoctorArticleList(page, size, keyword).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getTalkListByPage(int page, int size, Observer<HttpResult<List<TalkEntity>>> observer) {
        // Calls getMyTalkList with only page and size, whereas getTalkList also sends a keyword.
        gsonService.getMyTalkList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCases(int page, int size, Observer<HttpResult<List<Case>>> observer) {
        // page and size go to getMyCaseList. getHotCases sends exactly the same request.
        gsonService.getMyCaseList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getTalkDetail(String id, Observer<HttpResult<TalkEntity>> observer) {
        // The id is a String, and the single talk arrives as HttpResult<TalkEntity>.
        gsonService.getTalkDetail(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMyConsultations(int page, int size, Observer<HttpResult<List<DoctorConsultation>>> observer) {
        // Calls getMyConsultList with page and size only. No keyword is sent, unlike
        // getConsultations.
        gsonService.getMyConsultList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getConsultComments(int consult_id, int page, int size, Observer<HttpResult<List<DoctorConsultComment>>> observer) {
        // consult_id comes first, then page and size, unlike most list methods here, where the
        // paging arguments lead.
        gsonService.getDoctorConsultCommentList(consult_id, page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getConsultComment(int consult_id, String content, int parent_id,
                                  Observer<HttpResult<DoctorConsultComment>> observer) {
        // Posts content to postDoctorConsultComment under consult_id and parent_id. The observer
        // receives HttpResult<DoctorConsultComment>.
        gsonService.postDoctorConsultComment(consult_id, content, parent_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getFollowedArticles(int page, int size, Observer<HttpResult<List<ForumArticle>>> observer) {
        // Calls getMyForumThreadList with page and size, and entries are parsed as ForumArticle.
        gsonService.getMyForumThreadList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDoctorDetail(String doctorId, Observer<HttpResult<Doctor>> observer) {
        // doctorId is a String, and one Doctor comes back in the HttpResult.
        gsonService.getDoctorDetail(doctorId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getHospitalDetail(String hospitalId, Observer<HttpResult<Hospital>> observer) {
        // hospitalId is a String, and one Hospital comes back in the HttpResult.
        gsonService.getHospitalDetail(hospitalId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getArticlesByTag(int page, int size, String tag, Observer<HttpResult<List<ForumArticle>>> observer) {
        // tag goes to getUserForumThreadList as the third argument, after page and size.
        gsonService.getUserForumThreadList(page, size, tag).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getTalksByKeyword(int page, int size, String tag, String diary_type, Observer<HttpResult<List<TalkEntity>>> observer) {
        // tag and diary_type follow page and size in the call to getUserTalkList.
        gsonService.getUserTalkList(page, size, tag, diary_type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDoctorDetailByProfile(String name, String head, String phone, String province_code,
                                         String city_code, String area_code, String type, String career_year,
                                         String hospital, String qi_ta, Observer<HttpResult<Doctor>> observer) {
        // Ten profile strings go to registerDoctor in the order received, and the reply is parsed
        // as Doctor.
        gsonService.registerDoctor(name, head, phone, province_code, city_code, area_code, type,
                career_year, hospital, qi_ta)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void registerDoctor(String name, String head, String phone, String province_code,
                               String city_code, String area_code, String type, String career_year,
                               String hospital, String qi_ta, String addr, String remark,
                               int lng, int lat, String ext_hospital, String ext_qi_ta,
                               Observer<HttpResult<Doctor>> observer) {
        // Calls modifyDoctorProfile with sixteen values. lng and lat are ints, so they hold no
        // fractional part unless the caller has scaled them beforehand.
        gsonService.modifyDoctorProfile(name, head, phone, province_code, city_code, area_code, type,
                career_year, hospital, qi_ta, addr, remark, lng, lat, ext_hospital, ext_qi_ta)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMessages(String cate, String state, int page, int size, Observer<HttpResult<List<Message>>> observer) {
        // cate and state come before page and size in the call to getMessageList.
        gsonService.getMessageList(cate, state, page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void checkUpdate(Observer<HttpResult<ApkInfo>> observer) {
        // No arguments of its own. The interceptor still adds app_version to this request, as it
        // does to every other.
        gsonService.getLatestAppVersion().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 用于首页接口的搜索功能
     */
    public void searchHome(int page, int size, String keyword, String scope, Observer<HttpResult<HomeSearch>> observer) {
        // keyword and scope follow page and size. The HomeSearch result arrives as one object, not
        // a list.
        gsonService.searchHome(page, size, keyword, scope).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void searchHomeTags(int page, int size, String keyword, String scope, Observer<HttpResult<HomeSearch>> observer) {
        // Same arguments and result type as searchHome, sent to searchHomeV2.
        gsonService.searchHomeV2(page, size, keyword, scope).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void removeFavorite(String diary_id, Observer<HttpResult<Object>> observer) {
        // This and the next four String-id methods, through rejectAction, each send diary_id to a
        // different delete endpoint and deliver an untyped HttpResult<Object>. Here the target is
        // deleteTalk.
        gsonService.deleteTalk(diary_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addFavorite(String diary_id, Observer<HttpResult<Object>> observer) {
        // Target is deleteTalkComment, with diary_id as the only argument.
        gsonService.deleteTalkComment(diary_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void cancelFavorite(String diary_id, Observer<HttpResult<Object>> observer) {
        // Target is deleteBraceCaseComment, with diary_id as the only argument.
        gsonService.deleteBraceCaseComment(diary_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void confirmAction(String diary_id, Observer<HttpResult<Object>> observer) {
        // Target is deleteBraceCaseCommentReply, with diary_id as the only argument.
        gsonService.deleteBraceCaseCommentReply(diary_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void rejectAction(String diary_id, Observer<HttpResult<Object>> observer) {
        // Target is deleteForumThread, with diary_id as the only argument.
        gsonService.deleteForumThread(diary_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getBaseData(Observer<HttpResult<BaseData>> observer) {
        // No arguments, and the reply arrives as one BaseData object.
        gsonService.getBracesBaseData().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 美牙列表
     */
    public void searchBraces(int page, int size,
                             String keyword, String province_code,
                             String city_code, String area_code,
                             String jin_jia_chuan_mei, String braces_type_space,
                             String diancheng_shape, String min_price,
                             int is_manye,
                             Observer<HttpResult<List<Braces>>> observer) {
        // Eleven filters go to getBracesList in order. min_price is a String and is_manye an int,
        // so a price filter has to be given as text.
        gsonService.getBracesList(page, size, keyword, province_code, city_code, area_code,
                jin_jia_chuan_mei, braces_type_space, diancheng_shape, min_price,
                is_manye).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getBracesByMap(Map<String, String> map, Observer<HttpResult<List<Braces>>> observer) {
        // Map variant of searchBraces that calls getBracesListByQuery with the caller's map. The
        // map is read when the call executes.
        gsonService.getBracesListByQuery(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getBracesDetail(String id, Observer<HttpResult<Braces>> observer) {
        // String id, and one Braces comes back in the HttpResult.
        gsonService.getBracesDetail(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getConsultationDetail(String id, Observer<HttpResult<DoctorConsultation>> observer) {
        // Calls getDoctorConsultation with the String id and delivers one DoctorConsultation.
        gsonService.getDoctorConsultation(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getTimerBackgrounds(Observer<HttpResult<List<TimerBackGroup>>> observer) {
        // No arguments, so all timer backgrounds come back in one list.
        gsonService.getBraceTimeBackgrounds().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getTimerEvents(int page, int size, int type_id, Observer<HttpResult<List<TimmerEvent>>> observer) {
        // type_id follows page and size in the call to getBraceTimeList.
        gsonService.getBraceTimeList(page, size, type_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getTimerEventTypes(Observer<HttpResult<List<TimmerEventType>>> observer) {
        // No arguments to getBraceTimeTypes, and the type list comes back whole.
        gsonService.getBraceTimeTypes().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void createTimerEvent(String title, long date, String remark,
                                 String code, int type_id, int enabled,
                                 int plan, int online_plan,
                                 Observer<HttpResult<TimmerEvent>> observer) {
        // date is a long and is forwarded unchanged. The flags enabled, plan and online_plan are
        // ints, sent after code and type_id.
        gsonService.createBraceTime(title, date, remark, code, type_id, enabled,
                plan, online_plan)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getTimerEventType(String name, Observer<HttpResult<TimmerEventType>> observer) {
        // Sends name to createBraceTimeType and delivers the resulting TimmerEventType.
        gsonService.createBraceTimeType(name).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void deleteTimerEvent(long id, Observer<HttpResult<Object>> observer) {
        // The event id is a long here, unlike the int ids used by most other delete calls.
        gsonService.deleteBraceTime(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void cancelTimerEvent(long type_id, Observer<HttpResult<Object>> observer) {
        // type_id, a long, is the only argument to deleteBraceTimeType.
        gsonService.deleteBraceTimeType(type_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updateTimerEvent(long id, String title, long date, String remark,
                                 String code, int type_id, int enabled, int plan, int online_plan,
                                 Observer<HttpResult<TimmerEvent>> observer) {
        // Same fields as createTimerEvent with the long id first, sent to updateBraceTime. The
        // observer receives the TimmerEvent from the reply.
        gsonService.updateBraceTime(id, title, date, remark, code, type_id, enabled, plan, online_plan)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void findDoctorsByCity(int page, int size, int city_id, String scope, int area_id, Observer<HttpResult<List<Doctor>>> observer) {
        // city_id and area_id are ints and scope is a String. All five arguments go to
        // getBrandDoctorList in order.
        gsonService.getBrandDoctorList(page, size, city_id, scope, area_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getBrands(int page, int size, Observer<HttpResult<List<Brand>>> observer) {
        // page and size go to getBrandList, and entries are parsed as Brand.
        gsonService.getBrandList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void submitBrandForm(String content, String nihaomi, String short_name,
                                String area_code, String yqdg_hco_code,
                                Observer<HttpResult<Object>> observer) {
        // Five Strings go to submitDoctorAuth in the order received. The result is untyped.
        gsonService.submitDoctorAuth(content, nihaomi, short_name, area_code, yqdg_hco_code)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPromotions(String type_id, int page, int size, Observer<HttpResult<List<PromotionEntity>>> observer) {
        // type_id comes before page and size here, the reverse of getMallGoods.
        gsonService.getPromotionList(type_id, page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPromotionsByMap(Map<String, String> map, Observer<HttpResult<List<PromotionEntity>>> observer) {
        // Map variant that calls getPromotionListByQuery. The map is read when the call executes.
        gsonService.getPromotionListByQuery(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCurrentUser(Observer<HttpResult<User>> observer) {
        // No arguments. The interceptor still adds Authorization-User when a login user with a
        // token exists.
        gsonService.getProfile().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void createCase(int brace_id, String completed_at, String doctor_id,
                           String doctor_name, String doctor_phone, String main_bupi,
                           int main_xiachun, int main_xiangewai, int main_xiange_zhong,
                           int main_xian_zhong, String main_qiangxi, String main_qianqu,
                           String main_xian_qian, String main_xiangewai_ss, String main_xiange_zhong_ss,
                           String main_xian_zhong_ss, String main_qiangxi_ss, String main_qianqu_ss,
                           int main_xian_qian_ss, String max_overjet_before, String max_overjet_after,
                           String is_marriage, String max_overbite_before, String max_overbite_after,
                           String overbite_ss, String max_vertical_gap_before, String max_vertical_gap_after,
                           Observer<HttpResult<Case>> observer) {
        // Twenty-seven values go to modifyBraceCase by position. ints and Strings are interleaved,
        // so swapping two neighbours of the same type compiles silently.
        gsonService.modifyBraceCase(brace_id, completed_at, doctor_id, doctor_name, doctor_phone,
                main_bupi, main_xiachun, main_xiangewai,
                main_xiange_zhong, main_xian_zhong, main_qiangxi,
                main_qianqu, main_xian_qian, main_xiangewai_ss,
                main_xiange_zhong_ss, main_xian_zhong_ss, main_qiangxi_ss,
                main_qianqu_ss, main_xian_qian_ss, max_overjet_before,
                max_overjet_after, is_marriage, max_overbite_before,
                max_overbite_after, overbite_ss, max_vertical_gap_before,
                max_vertical_gap_after)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void createCaseBrief(String completed_at, String doctor_id, String doctor_name,
                                String doctor_phone, String main_bupi, String main_xiange_zhong,
                                String main_xian_zhong, int main_xian_qian, int cost,
                                int age, String gender, String xmlus,
                                String avatar, String xmlus_before, String xmlus_after,
                                String xmlus_class_before, String xmlus_class_after, String remark,
                                String is_anonymous, int brace_time, Observer<HttpResult<Case>> observer) {
        // Twenty values go to postBraceCase. cost, age, main_xian_qian and brace_time are ints,
        // while is_anonymous is sent as a String.
        gsonService.postBraceCase(completed_at, doctor_id, doctor_name, doctor_phone, main_bupi,
                main_xiange_zhong, main_xian_zhong, main_xian_qian, cost,
                age, gender, xmlus, avatar,
                xmlus_before, xmlus_after, xmlus_class_before,
                xmlus_class_after, remark, is_anonymous, brace_time)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCaseByMap(Map<String, String> map, Observer<HttpResult<Case>> observer) {
        // Sends the map to postBraceCaseByMap and delivers HttpResult<Case>.
        gsonService.postBraceCaseByMap(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void deleteCase(int id, Observer<HttpResult<Object>> observer) {
        // Calls getBraceCaseView with the int id. The observer gets an untyped HttpResult<Object>.
        gsonService.getBraceCaseView(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updateCaseByMap(Map<String, String> map, Observer<HttpResult<Case>> observer) {
        // The map goes to modifyBraceCaseByMap, and the reply is parsed as Case.
        gsonService.modifyBraceCaseByMap(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCaseComments(int case_id, int page, int size, Observer<HttpResult<List<CaseComment>>> observer) {
        // case_id comes first, then page and size, in the call to getCaseCommentList.
        gsonService.getCaseCommentList(case_id, page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addCaseComment(int case_id, String content, String type, Observer<HttpResult<CaseComment>> observer) {
        // content and a type string are posted under case_id, and the new CaseComment comes back
        // in the HttpResult.
        gsonService.postCaseComment(case_id, content, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addCaseReply(int case_id, int comment_id, int user_id, String content,
                             Observer<HttpResult<CaseReplayComment>> observer) {
        // case_id, comment_id and user_id come before content in the call to postCaseCommentReply.
        gsonService.postCaseCommentReply(case_id, comment_id, user_id, content)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getHotCases(int page, int size, Observer<HttpResult<List<Case>>> observer) {
        // Sends the same getMyCaseList request as getCases, with identical arguments and result
        // type.
        gsonService.getMyCaseList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getRecommendedCases(int page, int size, Observer<HttpResult<List<Case>>> observer) {
        // Calls getBraceCaseList with page and size, and entries are parsed as Case.
        gsonService.getBraceCaseList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getContentTags(int page, int size, String type, Observer<HttpResult<List<ContentTag>>> observer) {
        // type follows page and size in the call to getContentTagList.
        gsonService.getContentTagList(page, size, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCaseReplies(int case_id, int comment_id, int page, Observer<HttpResult<List<CaseReplayComment>>> observer) {
        // The third argument is page, and no size argument is sent.
        gsonService.getCaseCommentReplyList(case_id, comment_id, page).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getHomeInfo(Observer<HttpResult<Object>> observer) {
        // Calls checkToken with no arguments besides what the interceptors add, and delivers an
        // untyped result.
        gsonService.checkToken().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getScienceList(int page, int size, Observer<HttpResult<List<Science>>> observer) {
        // page and size go to getScienceList, and entries are parsed as Science.
        gsonService.getScienceList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getScienceComments(int feed_id, int page, int size, Observer<HttpResult<List<ScienceComment>>> observer) {
        // feed_id comes first, then page and size.
        gsonService.getScienceCommentList(feed_id, page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getScienceReplies(int feed_id, int comment_id, int page, Observer<HttpResult<List<ScienceReplayComment>>> observer) {
        // feed_id and comment_id select the thread of replies. Only a page number is sent, with no
        // size.
        gsonService.getScienceCommentReplyList(feed_id, comment_id, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addScienceComment(int feed_id, String content, String type,
                                  Observer<HttpResult<ScienceComment>> observer) {
        // content and a type string are posted under feed_id, and the reply is one ScienceComment.
        gsonService.postScienceComment(feed_id, content, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addScienceReply(int feed_id, int parent_id, String content,
                                Observer<HttpResult<ScienceReplayComment>> observer) {
        // parent_id places the reply under a comment of feed_id, and the reply is one
        // ScienceReplayComment.
        gsonService.postScienceCommentReply(feed_id, parent_id, content)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void likeScience(String diary_id, Observer<HttpResult<Object>> observer) {
        // Sends diary_id to deleteScienceComment and delivers an untyped result.
        gsonService.deleteScienceComment(diary_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void unlikeScience(String diary_id, Observer<HttpResult<Object>> observer) {
        // Sends diary_id to deleteScienceCommentReply and delivers an untyped result.
        gsonService.deleteScienceCommentReply(diary_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getScienceDetail(int id, Observer<HttpResult<Science>> observer) {
        // int id, and one Science comes back in the HttpResult.
        gsonService.getScienceDetail(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCaseDetail(int case_id, Observer<HttpResult<Case>> observer) {
        // Calls getBraceCase with the int case_id and delivers one Case.
        gsonService.getBraceCase(case_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMessageState(Observer<HttpResult<MessageState>> observer) {
        // No arguments, and the reply is one MessageState.
        gsonService.getNotificationStatus().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updateMessageState(Map<String, String> params, Observer<HttpResult<MessageState>> observer) {
        // The params map goes to changeMessageStatus, and the updated MessageState comes back. The
        // map is read when the call executes.
        gsonService.changeMessageStatus(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getHomeFocus(int page, int size, Observer<HttpResult<List<HomeFocus>>> observer) {
        // Calls getFollowUserDynamic with page and size, and entries are parsed as HomeFocus.
        gsonService.getFollowUserDynamic(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getOnlineUsers(Observer<HttpResult<List<User>>> observer) {
        // Calls getRecommendUsers with no arguments, and entries are parsed as User.
        gsonService.getRecommendUsers().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getServerTime(Observer<HttpResult<Object>> observer) {
        // Calls getScienceShowState with no arguments and delivers an untyped HttpResult<Object>.
        gsonService.getScienceShowState().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getArticle(int article_id, Observer<HttpResult<UrlArtical>> observer) {
        // article_id is an int, and one UrlArtical comes back in the HttpResult.
        gsonService.getArticleDetail(article_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getArticleComments(int article_id,
                                   int page, int size,
                                   Observer<HttpResult<List<UrlArticalComment>>> observer) {
        // article_id comes first, then page and size.
        gsonService.getArticleCommentList(article_id, page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getArticleReplies(int article_id, int comment_id, int page,
                                  Observer<HttpResult<List<UrlArtclaReplayComment>>> observer) {
        // article_id and comment_id select the replies. Only a page number is sent.
        gsonService.getArticleCommentReplyList(article_id, comment_id, page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addArticleComment(int article_id, String content, String type,
                                  Observer<HttpResult<UrlArticalComment>> observer) {
        // content and a type string are posted under article_id.
        gsonService.postArticleComment(article_id, content, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addArticleReply(int article_id, int parent_id, String content,
                                Observer<HttpResult<UrlArtclaReplayComment>> observer) {
        // parent_id places the reply under a comment of article_id.
        gsonService.postArticleCommentReply(article_id, parent_id, content)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void praiseItem(String diary_id, Observer<HttpResult<Object>> observer) {
        // Sends diary_id to deleteArticleComment and delivers an untyped result.
        gsonService.deleteArticleComment(diary_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void collectItem(String diary_id, Observer<HttpResult<Object>> observer) {
        // Sends diary_id to deleteArticleCommentReply and delivers an untyped result.
        gsonService.deleteArticleCommentReply(diary_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getItemStatus(int id, Observer<HttpResult<Object>> observer) {
        // The int id goes to viewArticle, and the result is untyped.
        gsonService.viewArticle(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updateItemStatus(String id, String share, Observer<HttpResult<Object>> observer) {
        // id and share go to bindPhone in that order, and the result is untyped.
        gsonService.bindPhone(id, share).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAppConfig(Observer<HttpResult<AppBaseData>> observer) {
        // No arguments, and the reply is one AppBaseData.
        gsonService.getAppBasicData().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDoctorArticleByMap(Map<String, String> params, Observer<HttpResult<DoctorArticle>> observer) {
        // Sends the params map to postDoctorVideoArticle and delivers one DoctorArticle.
        gsonService.postDoctorVideoArticle(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getVideoAuth(Map<String, String> params, Observer<HttpResult<VideoAuth>> observer) {
        // The params map goes to getVideoUploadAuth, and the reply is parsed as VideoAuth.
        gsonService.getVideoUploadAuth(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDoctorArticlesByType(String status, int page, int size,
                                        Observer<HttpResult<List<DoctorArticle>>> observer) {
        // status, a String, comes before page and size in the call to getMyDoctorArticleList.
        gsonService.getMyDoctorArticleList(status, page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void saveDoctorArticle(Map<String, String> params, Observer<HttpResult<DoctorArticle>> observer) {
        // Sends the map to modifyDoctorArticle and delivers the DoctorArticle from the reply.
        gsonService.modifyDoctorArticle(params).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void queryItem(String id, Observer<HttpResult<Object>> observer) {
        // The String id goes to deleteDoctorArticle, and the result is untyped.
        gsonService.deleteDoctorArticle(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPointsMain(Observer<HttpResult<IntergationMain>> observer) {
        // No arguments, and the reply is one IntergationMain.
        gsonService.getPointsCenterData().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMallGoods(int page, int size, int type, Observer<HttpResult<List<MallGoods>>> observer) {
        // type follows page and size and is an int here, while other list calls take their type as
        // a String.
        gsonService.getMallGoodsList(page, size, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void signIn(Observer<HttpResult<Object>> observer) {
        // Calls getSignPointList with no arguments and delivers an untyped result.
        gsonService.getSignPointList().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getTaskList(Map<String, String> map, Observer<HttpResult<List<TaskPerDay>>> observer) {
        // The map goes to getUserMissionList, and entries are parsed as TaskPerDay.
        gsonService.getUserMissionList(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSignInfo2(Observer<HttpResult<SignDate2>> observer) {
        // Calls signInUser with no arguments and delivers one SignDate2.
        gsonService.signInUser().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getGoodsTypes(Observer<HttpResult<List<GoodsType>>> observer) {
        // No arguments, so the goods type list comes back whole.
        gsonService.getGoodsTypeList().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSignDates(Observer<HttpResult<List<SignDate>>> observer) {
        // Calls getUserSignData and delivers a list of SignDate.
        gsonService.getUserSignData().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getSignInfo3(Observer<HttpResult<SignDate3>> observer) {
        // Calls getUserSignDataV2, whose reply is a single SignDate3 rather than a list.
        gsonService.getUserSignDataV2().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPointsDetails(int page, int size, Observer<HttpResult<List<IntergrationDetail>>> observer) {
        // Calls getPointsRecordList with page and size, and entries are parsed as
        // IntergrationDetail.
        gsonService.getPointsRecordList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDefaultAddress(Observer<HttpResult<IntergrationAddress>> observer) {
        // Calls getDefaultUserContact with no arguments and delivers one IntergrationAddress.
        gsonService.getDefaultUserContact().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void deleteAddress(String id, Observer<HttpResult<Object>> observer) {
        // The String id goes to deleteUserContact, and the result is untyped.
        gsonService.deleteUserContact(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAddresses(int page, int size, Observer<HttpResult<List<IntergrationAddress>>> observer) {
        // Calls getUserContactList with page and size.
        gsonService.getUserContactList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addAddress(String contact_name, String contact_phone,
                           String province_code, String city_code, String area_code,
                           String content, int is_default,
                           Observer<HttpResult<IntergrationAddress>> observer) {
        // Five location and contact Strings, then content and the int is_default, go to
        // createUserContact in order.
        gsonService.createUserContact(contact_name, contact_phone, province_code, city_code, area_code,
                content, is_default)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void saveAddress(Map<String, String> map, Observer<HttpResult<IntergrationAddress>> observer) {
        // Sends the map to modifyUserContact and delivers the IntergrationAddress from the reply.
        gsonService.modifyUserContact(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void exchangeGoods(Map<String, String> map,
                              Observer<HttpResult<ExchangeComplete>> observer) {
        // The map goes to exchangeGoods, and the reply is one ExchangeComplete.
        gsonService.exchangeGoods(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getExchangeResult(int id, Observer<HttpResult<ExchangeComplete>> observer) {
        // The int id goes to getExchangeDetail.
        gsonService.getExchangeDetail(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getExchangeRecords(int page, int size, Observer<HttpResult<List<ExchangeComplete>>> observer) {
        // Calls getExchangeList with page and size.
        gsonService.getExchangeList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void checkCode(String id, String type_id, int code, Observer<HttpResult<Object>> observer) {
        // id and type_id are Strings, while code is an int. All three go to reportShareSuccess.
        gsonService.reportShareSuccess(id, type_id, code).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void loginByThird(String id, String code, Observer<HttpResult<User>> observer) {
        // id and code go to loginBySms, and the reply is parsed as User.
        gsonService.loginBySms(id, code).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getPointsRanking(Observer<HttpResult<PointsRanking>> observer) {
        // No arguments, and the reply is one PointsRanking.
        gsonService.getPointsRanking().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMallGoodsDetail(int id, Observer<HttpResult<MallGoods>> observer) {
        // The int id goes to getMallGoodsDetail, and one MallGoods comes back.
        gsonService.getMallGoodsDetail(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void submitFeedback(Map<String, String> map, Observer<HttpResult<FeedBack>> observer) {
        // Sends the map to createFeedBack and delivers the created FeedBack.
        gsonService.createFeedBack(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getFeedbacks(Map<String, String> map, Observer<HttpResult<List<FeedBack>>> observer) {
        // The map goes to getFeedBackList, and entries are parsed as FeedBack.
        gsonService.getFeedBackList(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getServicePhone(Observer<HttpResult<ServicePhone>> observer) {
        // Calls getCustomServicePhone with no arguments and delivers one ServicePhone.
        gsonService.getCustomServicePhone().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getContactMethod(Observer<HttpResult<ContactMethod>> observer) {
        // Calls getHomeContactData and delivers one ContactMethod.
        gsonService.getHomeContactData().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getUserSig(Observer<HttpResult<UserSig>> observer) {
        // Calls genTlsUserSig with no arguments, and the reply is one UserSig.
        gsonService.genTlsUserSig().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void checkStatus(Observer<HttpResult<Object>> observer) {
        // Calls getCustomServiceTlsUserId and delivers an untyped result.
        gsonService.getCustomServiceTlsUserId().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMessagesByType(String type_id, int page, int size, Observer<HttpResult<List<Message>>> observer) {
        // type_id comes before page and size in the call to getMessageListV2.
        gsonService.getMessageListV2(type_id, page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMessageDetail(String id, Observer<HttpResult<Message>> observer) {
        // The String id goes to getMessageDetail, and one Message comes back.
        gsonService.getMessageDetail(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDoctorFeeds(int page, int size, Observer<HttpResult<List<DoctorFeed>>> observer) {
        // Calls getDoctorFeedList with page and size.
        gsonService.getDoctorFeedList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void searchUsersByName(String search, Observer<HttpResult<List<User>>> observer) {
        // The single search String goes to getUsersInfoByIds, and a list of users comes back.
        gsonService.getUsersInfoByIds(search).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void submitAsk(Map<String, String> map, Observer<HttpResult<HomeAsk>> observer) {
        // The map goes to postAsk, and the created HomeAsk comes back.
        gsonService.postAsk(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAsks(int page, int size, Observer<HttpResult<List<HomeAsk>>> observer) {
        // Calls getAskList with page and size.
        gsonService.getAskList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getInviteUsers(Map<String, String> map, Observer<HttpResult<List<InviteUser>>> observer) {
        // Sends the map to searchInviteUsers, and entries are parsed as InviteUser.
        gsonService.searchInviteUsers(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getInviteUsersByMap(Map<String, String> map, Observer<HttpResult<List<InviteUser>>> observer) {
        // Sends the map to getRecommendUser, with the same result type as getInviteUsers.
        gsonService.getRecommendUser(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAskDetail(int id, Observer<HttpResult<HomeAsk>> observer) {
        // The int id goes to getAskDetail.
        gsonService.getAskDetail(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAskComments(int asker_id, int page, int size, String type_id,
                               Observer<HttpResult<List<AskComment>>> observer) {
        // asker_id comes first, then page and size, then the String type_id.
        gsonService.getAskAnswerList(asker_id, page, size, type_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAnswerDetail(int answerer_id, Observer<HttpResult<HomeAnswer>> observer) {
        // answerer_id is an int, and one HomeAnswer comes back.
        gsonService.getAnswerDetail(answerer_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAskReplies(int asker_id, int answerer_id, int page,
                              Observer<HttpResult<List<AskReplayComment>>> observer) {
        // asker_id and answerer_id select the replies. Only a page number is sent.
        gsonService.getAskAnswerReplyList(asker_id, answerer_id, page).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addAskComment(Map<String, String> map, Observer<HttpResult<AskComment>> observer) {
        // The map goes to postAnswer, and the reply is parsed as AskComment.
        gsonService.postAnswer(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addAskReply(Map<String, String> map, Observer<HttpResult<AskReplayComment>> observer) {
        // The map goes to postAnswerReply, and the reply is parsed as AskReplayComment.
        gsonService.postAnswerReply(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void deleteAsk(int id, Observer<HttpResult<Object>> observer) {
        // The int id goes to deleteAsk, and the result is untyped.
        gsonService.deleteAsk(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void acceptAnswer(int answerer_id, Observer<HttpResult<Object>> observer) {
        // Sends answerer_id to deleteAnswer and delivers an untyped result.
        gsonService.deleteAnswer(answerer_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void closeAsk(int asker_id, Observer<HttpResult<Object>> observer) {
        // Sends asker_id to deleteAnswerReply and delivers an untyped result.
        gsonService.deleteAnswerReply(asker_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getMyInvites(int page, int size, int actived, Observer<HttpResult<MyInviteList>> observer) {
        // actived, an int, follows page and size. The reply is one MyInviteList object rather than
        // a list.
        gsonService.getMyInvitedUsers(page, size, actived).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getInviteUser(int page, int size, Observer<HttpResult<InviteUser>> observer) {
        // page and size go to inviteAnswer, yet the reply is parsed as a single InviteUser.
        gsonService.inviteAnswer(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAsksPage(int page, int size, Observer<HttpResult<List<HomeAsk>>> observer) {
        // Calls getMyAskList with page and size.
        gsonService.getMyAskList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAnswersPage(int page, int size, Observer<HttpResult<List<HomeAnswer>>> observer) {
        // Calls getMyAnswerList with page and size.
        gsonService.getMyAnswerList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void searchAnswers(int page, int size, String keyword, String type,
                              Observer<HttpResult<List<HomeAnswer>>> observer) {
        // keyword and type follow page and size in the call to getUserAnswerList.
        gsonService.getUserAnswerList(page, size, keyword, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void searchAsks(int page, int size, String keyword, String type, Observer<HttpResult<List<HomeAsk>>> observer) {
        // Same argument layout as searchAnswers, sent to getUserAskList.
        gsonService.getUserAskList(page, size, keyword, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void searchCases(int page, int size, String keyword, String type, Observer<HttpResult<List<Case>>> observer) {
        // Same argument layout, sent to getUserCaseList, with entries parsed as Case.
        gsonService.getUserCaseList(page, size, keyword, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void searchDiaryBooks(int page, int size, String keyword, String type,
                                 Observer<HttpResult<List<DiaryBook>>> observer) {
        // Same argument layout, sent to getUserDiaryBookList.
        gsonService.getUserDiaryBookList(page, size, keyword, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getAnswersByKeyword(int page, int size, String keyword,
                                    Observer<HttpResult<List<HomeAnswer>>> observer) {
        // keyword follows page and size in the call to getDoctorAskAnswerList.
        gsonService.getDoctorAskAnswerList(page, size, keyword).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void exchangeGift(int valid_months, String advance, String advance_text,
                             String phone, String card, String name, String identity_card_no,
                             int is_default, int is_potential, double product_cost, String marriage_date,
                             String jiehun_zhengming, int name2, int identity_card_no2,
                             int phone2, Observer<HttpResult<GiftStatus>> observer) {

        // Fifteen values go to applyGiftPacks by position. product_cost is a double, while name2,
        // identity_card_no2 and phone2 are ints, unlike the String fields of similar names.
        gsonService.applyGiftPacks(valid_months, advance, advance_text, phone, card, name,
                identity_card_no, is_default, is_potential, product_cost, marriage_date, jiehun_zhengming,
                name2, identity_card_no2, phone2)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getGiftStatus(Map<String, String> map, Observer<HttpResult<GiftStatus>> observer) {
        // The map goes to applyGiftPacksByMap, and one GiftStatus comes back.
        gsonService.applyGiftPacksByMap(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void cancelGift(int id, Observer<HttpResult<Object>> observer) {
        // The int id goes to completeGiftPackApply, and the result is untyped.
        gsonService.completeGiftPackApply(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void submitGift(Map<String, String> map, Observer<HttpResult<GiftStatus>> observer) {
        // The map goes to modifyGiftPackApply, and the updated GiftStatus comes back.
        gsonService.modifyGiftPackApply(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getGiftStatuses(int page, int size, Observer<HttpResult<List<GiftStatus>>> observer) {
        // Calls getGiftPackApplyList with page and size.
        gsonService.getGiftPackApplyList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDiaryBooks(int page, int size, Observer<HttpResult<List<DiaryBook>>> observer) {
        // Calls getMyDiaryBookList with page and size.
        gsonService.getMyDiaryBookList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void createDiaryBook(String diary_name, String comments, String is_anonymous,
                                String shape_before, String tooth_loss, String tooth_qiao,
                                String burn_qiangxi, int overjet, int overbite,
                                Observer<HttpResult<DiaryBook>> observer) {
        // Seven Strings, then the int overjet and overbite, go to postDiaryBook in order.
        gsonService.postDiaryBook(diary_name, comments, is_anonymous, shape_before, tooth_loss,
                tooth_qiao, burn_qiangxi, overjet, overbite)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDiaryBook(int diaryId, Observer<HttpResult<DiaryBook>> observer) {
        // The int diaryId goes to getDiaryBook.
        gsonService.getDiaryBook(diaryId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void deleteDiaryBook(int diaryId, Observer<HttpResult<Object>> observer) {
        // The int diaryId goes to deleteDiaryBook, and the result is untyped.
        gsonService.deleteDiaryBook(diaryId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updateDiaryBook(Map<String, String> map, Observer<HttpResult<DiaryBook>> observer) {
        // Sends the map to modifyDiaryBook and delivers the DiaryBook from the reply.
        gsonService.modifyDiaryBook(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDiaries(int page, int size, int diaryId, Observer<HttpResult<List<Diary>>> observer) {
        // diaryId follows page and size in the call to getDiaryList.
        gsonService.getDiaryList(page, size, diaryId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDiaryByMap(Map<String, String> map, Observer<HttpResult<Diary>> observer) {
        // The map goes to postDiary, and one Diary comes back.
        gsonService.postDiary(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDiary(int diaryId, Observer<HttpResult<Diary>> observer) {
        // The int diaryId goes to getDiary.
        gsonService.getDiary(diaryId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDiaryComments(int diaryId, int page, int size, Observer<HttpResult<List<DiaryComment>>> observer) {
        // diaryId comes first, then page and size.
        gsonService.getDiaryCommentList(diaryId, page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDiaryReplies(int diaryId, int commentId, int page,
                                Observer<HttpResult<List<DiaryReplayComment>>> observer) {
        // diaryId and commentId select the replies. Only a page number is sent.
        gsonService.getDiaryCommentReplyList(diaryId, commentId, page).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void likeDiary(int diaryId, Observer<HttpResult<Object>> observer) {
        // Sends diaryId to deleteDiaryComment and delivers an untyped result.
        gsonService.deleteDiaryComment(diaryId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void unlikeDiary(int diaryId, Observer<HttpResult<Object>> observer) {
        // Sends diaryId to deleteDiaryCommentReply and delivers an untyped result.
        gsonService.deleteDiaryCommentReply(diaryId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void collectDiary(int diaryId, Observer<HttpResult<Object>> observer) {
        // Sends diaryId to deleteDiary and delivers an untyped result.
        gsonService.deleteDiary(diaryId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addDiaryComment(int diary_id, String content, Observer<HttpResult<DiaryComment>> observer) {
        // content is posted under diary_id, and one DiaryComment comes back.
        gsonService.postDiaryComment(diary_id, content).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void addDiaryReply(Map<String, String> map, Observer<HttpResult<DiaryReplayComment>> observer) {
        // The map goes to postDiaryCommentReply.
        gsonService.postDiaryCommentReply(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDoctorByMap(Map<String, String> map, Observer<HttpResult<Doctor>> observer) {
        // Sends the map to bindDoctor and delivers one Doctor.
        gsonService.bindDoctor(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDoctors(int page, int size, Observer<HttpResult<List<Doctor>>> observer) {
        // Calls getMyDoctorList with page and size.
        gsonService.getMyDoctorList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getDoctorsByCity(int city_id, Observer<HttpResult<List<Doctor>>> observer) {
        // city_id is the only argument, so no paging is sent.
        gsonService.getUserDoctorList(city_id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updateDoctor(String doctor_noauth_id, String doctor_id, String doctor_noauth_name,
                             String doctor_auth_id, String doctor_auth_name, String doctor_auth_remark,
                             String doctor_auth_type, Observer<HttpResult<Doctor>> observer) {
        // Seven Strings go to recommendDoctor in the order received.
        gsonService.recommendDoctor(doctor_noauth_id, doctor_id, doctor_noauth_name, doctor_auth_id,
                doctor_auth_name, doctor_auth_remark, doctor_auth_type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getBrowseHistory(int page, int size, Observer<HttpResult<List<UserBrowser>>> observer) {
        // Calls getBrowseRecordList with page and size, and entries are parsed as UserBrowser.
        gsonService.getBrowseRecordList(page, size).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void updateStatus(String code, int type, Observer<HttpResult<Object>> observer) {
        // code and the int type go to recordContentClick, and the result is untyped.
        gsonService.recordContentClick(code, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void searchHospitals(int page, int size, String hospital_name,
                                String city_code, int orderBy,
                                Observer<HttpResult<List<Hospital>>> observer) {
        // hospital_name and city_code are Strings, while orderBy is an int, all sent after page
        // and size.
        gsonService.getBookingHospitalListForSelect(page, size, hospital_name, city_code, orderBy)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void searchDoctorsByHospital(int page, int size, String doctor_name,
                                        String city_code, int orderBy, String hospital_id,
                                        Observer<HttpResult<List<Doctor>>> observer) {
        // Like searchHospitals, with doctor_name instead of hospital_name and the String
        // hospital_id last.
        gsonService.getBookingDoctorListForSelect(page, size, doctor_name, city_code, orderBy, hospital_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void modifyBindDoctor(Map<String, String> map, Observer<HttpResult<Doctor>> observer) {
        // The map goes to modifyBindDoctor, and the reply is parsed as Doctor.
        gsonService.modifyBindDoctor(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getGiftByCode(String qi_ta, Observer<HttpResult<GiftStatus>> observer) {
        // The qi_ta String is the only argument to getGiftPackDetail.
        gsonService.getGiftPackDetail(qi_ta).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCurrentTimerEvent(Observer<HttpResult<TimmerEvent>> observer) {
        // No arguments, and the reply is one TimmerEvent.
        gsonService.getBraceTimeForCover().subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void createPayOrder(Map<String, String> map, Observer<HttpResult<PayOrderInfo>> observer) {
        // The map goes to makeOrder, and the reply is parsed as PayOrderInfo.
        gsonService.makeOrder(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCoupons(int page, int size, String contentTagName, int city_level,
                           String unionpay_no, String sort, int status,
                           Observer<HttpResult<List<Coupon>>> observer) {
        // Seven filters go to getCouponList in order. city_level and status are ints, and the rest
        // are Strings.
        gsonService.getCouponList(page, size, contentTagName, city_level, unionpay_no,
                sort, status).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponDetail(String unionpay_no, Observer<HttpResult<Coupon>> observer) {
        // The single String argument goes to getCouponDetail, and one Coupon comes back.
        gsonService.getCouponDetail(unionpay_no).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponBuyState(String unionpay_no, Observer<HttpResult<CouponBuySate>> observer) {
        // The same String goes to getOrderDetail, and the reply is parsed as CouponBuySate.
        gsonService.getOrderDetail(unionpay_no).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponBuyStates(int page, int size, int type, Observer<HttpResult<List<CouponBuySate>>> observer) {
        // type follows page and size in the call to getMyOrderList.
        gsonService.getMyOrderList(page, size, type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponBuyStateById(int id, Observer<HttpResult<CouponBuySate>> observer) {
        // The int id goes to queryOrderPayment, and the reply is one CouponBuySate.
        gsonService.queryOrderPayment(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void submitCouponForm(Map<String, String> map, Observer<HttpResult<Object>> observer) {
        // The map goes to refundOrder, and the result is untyped.
        gsonService.refundOrder(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getCouponBuyStateByCode(String out_refund_no, Observer<HttpResult<CouponBuySate>> observer) {
        // out_refund_no goes to queryOrderRefund, and the reply is parsed as CouponBuySate.
        gsonService.queryOrderRefund(out_refund_no).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void removeCoupon(int id, Observer<HttpResult<Object>> observer) {
        // The int id goes to cancelOrder, and the result is untyped.
        gsonService.cancelOrder(id).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
