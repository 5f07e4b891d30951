/*
 * Keeps the app's small persistent settings in one private SharedPreferences file through static
 * getter and setter pairs, each pair bound to one key constant. Boolean first-use flags default to
 * true, and the agreement and checkbox flags default to false, so a fresh install reads as first
 * use with nothing agreed; string getters default to an empty string. The city list and the login
 * user are stored as objects through SpObjectStore; everything else uses putBoolean or putString
 * followed by commit(). All accessors share the file returned by getPrefs(), so a value committed
 * by one caller is seen by every later getter in the process.
 */
package com.zalvatec.zalvatec.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.entity.CityForAll;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.util.SpObjectStore;

/**
 * Every member is static and the class keeps no fields of its own besides key constants, so all
 * state lives in the preferences file and survives process restarts.
 */
public class AppPrefs {

    /**
     * Each constant is the literal key written to disk; renaming one leaves values saved under the
     * old string unreachable, and the matching getter then returns its default (true, false or an
     * empty string) as if nothing had been stored.
     */
    private static final String IM_SIG_KEY = "im_sig";
    private static final String FIRST_VIDEO_CLICK_KEY = "is_first_video_click";
    private static final String FIRST_SEND_SCIENCE_KEY = "is_first_send_science";
    private static final String FIRST_HOME_DOCTOR_KEY = "is_first_home_doctor";
    private static final String FIRST_HOME_ASK_KEY = "is_first_home_ask";

    /**
     * These keys hold the strings passed to setAddTalkCache, setAddAskCache and setAddThreadCache,
     * returned unchanged by the matching getters.
     */
    private static final String ADD_TALK_CACHE_KEY = "add_talk_chche";
    private static final String ADD_ASK_CACHE_KEY = "add_ask_chche";
    private static final String ADD_THREAD_CACHE_KEY = "add_thread_chche";

    private static final String FIRST_MY_KEY = "is_first_my";

    private static final String FIRST_PREPAY_NOTICE_KEY = "is_first_prepay_notice";

    /**
     * Name of the single preferences file; all keys below share it, so they must stay distinct or
     * two settings would overwrite each other.
     */
    private static final String PREFS_NAME = "com.zalvatec.zalvatec";
    private static final String CITY_LIST_KEY = "city_list";
    private static final String LOGIN_USER_KEY = "login_user";
    private static final String FIRST_KEY = "is_first";
    private static final String AGREE_KEY = "is_agree";
    private static final String LOGIN_AGREE_KEY = "is_login_agree";
    private static final String FIRST_MATTER_KEY = "is_first_matter";
    private static final String FIRST_MATTER_DETAIL_KEY = "is_first_matter_detail";
    private static final String FIRST_CASE_KEY = "is_first_case";
    /**
     * Unlike the other is_first keys, this one holds a String (see setFirstUpdateDb), so reading
     * it with getBoolean would throw ClassCastException; a key must keep the type it was first
     * written with.
     */
    private static final String FIRST_UPDATE_DB_KEY = "is_first_update_db";
    private static final String CHECKBOX_KEY = "is_checkbox";
    private static final String HOME_BANNER_CACHE_KEY = "home_banner_cache";
    private static final String HOME_ARTICLE_CACHE_KEY = "home_article_cache";
    private static final String HOME_PROMOTION_KEY = "home_promotion";
    private static final String HOME_FOCUS_PER_KEY = "home_focus_per";
    private static final String HOME_FOCUS_CONTENT_KEY = "home_focus_content";
    private static final String FORUM_BANNER_CACHE_KEY = "fourm_banner_cache";
    private static final String FORUM_ARTICLE_CACHE_KEY = "fourm_article_cache";
    private static final String FORUM_MODEL_CACHE_KEY = "fourm_model_cache";
    private static final String TALK_CACHE_KEY = "talk_cache";
    private static final String APP_BASE_CACHE_KEY = "app_base_cache";
    private static final String SEARCH_HISTORY_KEY = "search_history";
    private static final String FIRST_TALK_KEY = "is_first_talk";
    private static final String FIRST_THREAD_KEY = "is_first_thread";
    private static final String SIGN_DATE_KEY = "sign_date";
    private static final String MY_UUID_KEY = "my_uuid";

    /**
     * MODE_PRIVATE limits the file to this app; the platform hands back the same SharedPreferences
     * instance for a given name within a process, so repeated calls do not reload the file.
     */
    public static SharedPreferences getPrefs() {
        return MyApplication.getInstance().getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Serialisation is left to SpObjectStore; the city list and the login user are the only values
     * here stored as objects rather than as booleans or strings.
     */
    public static void saveCityList(CityForAll cityList) {
        SpObjectStore.saveObject(getPrefs(), CITY_LIST_KEY, cityList);
    }

    public static CityForAll getCityList() {
        // The cast relies on CITY_LIST_KEY being written only by saveCityList; an object of
        // another type under this key would fail here with ClassCastException.
        return (CityForAll) SpObjectStore.readObject(getPrefs(), CITY_LIST_KEY);
    }

    public static void saveLoginUser(User user) {
        // Same storage path as saveCityList, under LOGIN_USER_KEY.
        SpObjectStore.saveObject(getPrefs(), LOGIN_USER_KEY, user);
    }

    public static User getLoginUser() {
        // Casting null succeeds in Java, so a null from readObject reaches the caller as null.
        User user = (User) SpObjectStore.readObject(getPrefs(), LOGIN_USER_KEY);
        return user;
    }

    public static void setCheckbox(boolean checked) {
        // commit() writes to disk before returning, blocking the calling thread, and its boolean
        // success result is discarded; every boolean and string setter in this class follows this
        // same edit, put, commit sequence.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(CHECKBOX_KEY, checked);
        editor.commit();
    }

    public static boolean isCheckbox() {
        // Defaults to false, so the box reads as unchecked until setCheckbox(true) has been
        // committed once.
        return getPrefs().getBoolean(CHECKBOX_KEY, false);
    }

    public static void setLoginAgree(boolean loginAgree) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(LOGIN_AGREE_KEY, loginAgree);
        editor.commit();
    }

    public static boolean isLoginAgree() {
        // Defaults to false: no login agreement is assumed until one is stored.
        return getPrefs().getBoolean(LOGIN_AGREE_KEY, false);
    }


    public static void setAgree(boolean agree) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(AGREE_KEY, agree);
        editor.commit();
    }

    public static boolean isAgree() {
        // Also defaults to false, independent of the login agreement flag.
        return getPrefs().getBoolean(AGREE_KEY, false);
    }

    public static void setFirst(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_KEY, first);
        editor.commit();
    }

    public static boolean isFirst() {
        // Defaults to true, so a fresh install or cleared app data reports first use until
        // setFirst(false) is stored.
        return getPrefs().getBoolean(FIRST_KEY, true);
    }


    /**
     * 设置是否首次进入事项界面
     */
    public static void setFirstMatter(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // The stored value is kept until overwritten or until app data is cleared.
        editor.putBoolean(FIRST_MATTER_KEY, first);
        editor.commit();
    }

    /***
     * 是否首次事项界面
     */
    public static boolean isFirstMatter() {
        // Like every first-use flag in this class, it defaults to true when the key is absent.
        return getPrefs().getBoolean(FIRST_MATTER_KEY, true);
    }

    /**
     * 设置首次使用事项详情
     */
    public static void setFirstMatterDetail(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_MATTER_DETAIL_KEY, first);
        editor.commit();
    }

    /***
     * 是否首次事项详情界面
     */
    public static boolean isFirstMatterDetail() {
        return getPrefs().getBoolean(FIRST_MATTER_DETAIL_KEY, true);
    }


    /***
     * 是否首次案例使用
     */
    public static boolean isFirstCase() {
        return getPrefs().getBoolean(FIRST_CASE_KEY, true);
    }

    /**
     * 设置首次案例使用
     */
    public static void setFirstCase(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_CASE_KEY, first);
        editor.commit();
    }


    /**
     * 首页轮播图数据缓存
     */
    public static void setHomeBannerCache(String bannerJson) {
        // Stores the text as given with no parsing or validation; passing null removes the key,
        // after which the getter returns its empty default.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(HOME_BANNER_CACHE_KEY, bannerJson);
        editor.commit();
    }

    /**
     * 首页轮播图数据缓存
     */
    public static String getHomeBannerCache() {
        // Returns an empty string, never null, when nothing is cached, so callers must treat an
        // empty result as no cache.
        return getPrefs().getString(HOME_BANNER_CACHE_KEY, "");
    }


    /**
     * 首页文章数据缓存
     */
    public static void setHomeArticleCache(String bannerJson) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Although the parameter carries the banner name, the value goes to
        // HOME_ARTICLE_CACHE_KEY.
        editor.putString(HOME_ARTICLE_CACHE_KEY, bannerJson);
        editor.commit();
    }

    /**
     * 首页文章数据缓存
     */
    public static String getHomeArticleCache() {
        return getPrefs().getString(HOME_ARTICLE_CACHE_KEY, "");
    }


    /***
     * 首页推广信息缓存
     */
    public static void setHomePromotion(String bannerJson) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Same store-as-given behaviour as the banner cache, under HOME_PROMOTION_KEY.
        editor.putString(HOME_PROMOTION_KEY, bannerJson);
        editor.commit();
    }

    /***
     * 首页推广信息缓存
     */
    public static String getHomePromotion() {
        return getPrefs().getString(HOME_PROMOTION_KEY, "");
    }


    /***
     * 首页关注人员缓存
     */
    public static void setHomeFocusPer(String bannerJson) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(HOME_FOCUS_PER_KEY, bannerJson);
        editor.commit();
    }

    /***
     * 首页关注人员缓存
     */
    public static String getHomeFocusPer() {
        // Empty string when nothing has been saved under HOME_FOCUS_PER_KEY.
        return getPrefs().getString(HOME_FOCUS_PER_KEY, "");
    }


    /***
     * 首页关注内容缓存
     */
    public static void setHomeFocusContent(String bannerJson) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Kept separate from the focus-person cache, so overwriting one does not touch the other.
        editor.putString(HOME_FOCUS_CONTENT_KEY, bannerJson);
        editor.commit();
    }

    /***
     * 首页关注内容缓存
     */
    public static String getHomeFocusContent() {
        return getPrefs().getString(HOME_FOCUS_CONTENT_KEY, "");
    }


    /**
     * 论坛轮播图数据缓存
     */
    public static void setForumBannerCache(String bannerJson) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Forum caches use their own keys, so they never overwrite the home-page caches above.
        editor.putString(FORUM_BANNER_CACHE_KEY, bannerJson);
        editor.commit();
    }

    /**
     * 论坛轮播图数据缓存
     */
    public static String getForumBannerCache() {
        return getPrefs().getString(FORUM_BANNER_CACHE_KEY, "");
    }


    /**
     * 论坛文章数据缓存
     */
    public static void setForumArticleCache(String bannerJson) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(FORUM_ARTICLE_CACHE_KEY, bannerJson);
        editor.commit();
    }

    /**
     * 论坛文章数据缓存
     */
    public static String getForumArticleCache() {
        return getPrefs().getString(FORUM_ARTICLE_CACHE_KEY, "");
    }


    /**
     * 论坛模块缓存
     */
    public static void setForumModelCache(String bannerJson) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Holds only the most recent string; each call replaces the previous value.
        editor.putString(FORUM_MODEL_CACHE_KEY, bannerJson);
        editor.commit();
    }

    /**
     * 论坛模块缓存
     */
    public static String getForumModelCache() {
        return getPrefs().getString(FORUM_MODEL_CACHE_KEY, "");
    }


    public static void setTalkCache(String bannerJson) {
        // A single slot: a new call replaces the previous text entirely.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(TALK_CACHE_KEY, bannerJson);
        editor.commit();
    }

    public static String getTalkCache() {
        return getPrefs().getString(TALK_CACHE_KEY, "");
    }


    public static String getFirstUpdateDb() {
        // An empty string means setFirstUpdateDb has not been called yet; the value is compared as
        // text by whoever reads it.
        return getPrefs().getString(FIRST_UPDATE_DB_KEY, "");
    }

    public static void setFirstUpdateDb(String updateVersion) {
        // The string is stored verbatim; this class applies no version comparison of its own.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(FIRST_UPDATE_DB_KEY, updateVersion);
        editor.commit();
    }


    public static void setAppBaseCache(String json) {
        // Stores the text unchanged under APP_BASE_CACHE_KEY.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(APP_BASE_CACHE_KEY, json);
        editor.commit();
    }

    public static String getAppBaseCache() {
        return getPrefs().getString(APP_BASE_CACHE_KEY, "");
    }


    public static void setSearchHistory(String json) {
        // The whole history is one string; appending an entry means reading it, changing it and
        // writing it back.
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(SEARCH_HISTORY_KEY, json);
        editor.commit();
    }

    public static String getSearchHistory() {
        return getPrefs().getString(SEARCH_HISTORY_KEY, "");
    }

    public static boolean isFirstTalk() {
        // Defaults to true until setFirstTalk(false) is committed.
        return getPrefs().getBoolean(FIRST_TALK_KEY, true);
    }

    public static void setFirstTalk(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_TALK_KEY, first);
        editor.commit();
    }

    public static boolean isFirstThread() {
        // Defaults to true, independent of the talk flag.
        return getPrefs().getBoolean(FIRST_THREAD_KEY, true);
    }

    public static void setFirstThread(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_THREAD_KEY, first);
        editor.commit();
    }

    public static String getSignDate() {
        // Stored as plain text; the class does no date parsing or comparison, so the format is
        // whatever was passed to setSignDate.
        return getPrefs().getString(SIGN_DATE_KEY, "");
    }

    public static void setSignDate(String date) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(SIGN_DATE_KEY, date);
        editor.commit();
    }

    public static String getMyUuid() {
        // An empty string means no id has been saved; the class never generates one itself.
        return getPrefs().getString(MY_UUID_KEY, "");
    }

    public static void setMyUuid(String uuid) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(MY_UUID_KEY, uuid);
        editor.commit();
    }

    public static void setImSig(String im_sig) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Stored as plain text like the other strings; an empty result from getImSig means none
        // has been saved.
        editor.putString(IM_SIG_KEY, im_sig);
        editor.commit();
    }

    public static String getImSig() {
        return getPrefs().getString(IM_SIG_KEY, "");
    }
    public static void setFirstVideoClick(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_VIDEO_CLICK_KEY, first);
        editor.commit();
    }

    public static boolean isFirstVideoClick() {
        // Defaults to true when the key is absent.
        return getPrefs().getBoolean(FIRST_VIDEO_CLICK_KEY, true);
    }
    public static void setFirstSendScience(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_SEND_SCIENCE_KEY, first);
        editor.commit();
    }

    public static boolean isFirstSendScience() {
        // Defaults to true when the key is absent.
        return getPrefs().getBoolean(FIRST_SEND_SCIENCE_KEY, true);
    }
    public static void setFirstHomeDoctor(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_HOME_DOCTOR_KEY, first);
        editor.commit();
    }

    public static boolean isFirstHomeDoctor() {
        // Defaults to true; kept apart from the home ask flag.
        return getPrefs().getBoolean(FIRST_HOME_DOCTOR_KEY, true);
    }
    public static void setFirstHomeAsk(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_HOME_ASK_KEY, first);
        editor.commit();
    }

    public static boolean isFirstHomeAsk() {
        // Defaults to true; kept apart from the home doctor flag.
        return getPrefs().getBoolean(FIRST_HOME_ASK_KEY, true);
    }

    /**
     * 添加新的talk缓存
     */
    public static String getAddTalkCache() {
        // Empty string when no text has been saved.
        return getPrefs().getString(ADD_TALK_CACHE_KEY, "");
    }

    /**
     * 设置添加新的talk缓存
     */
    public static void setAddTalkCache(String json) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(ADD_TALK_CACHE_KEY, json);
        editor.commit();
    }


    /**
     * 添加新的提问缓存
     */
    public static String getAddAskCache() {
        // Empty string when no text has been saved.
        return getPrefs().getString(ADD_ASK_CACHE_KEY, "");
    }

    /**
     * 设置添加新的提问缓存
     */
    public static void setAddAskCache(String json) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(ADD_ASK_CACHE_KEY, json);
        editor.commit();
    }


    /**
     * 添加新的话题缓存
     */
    public static String getAddThreadCache() {
        // Empty string when no text has been saved.
        return getPrefs().getString(ADD_THREAD_CACHE_KEY, "");
    }

    /**
     * 设置添加新的话题缓存
     */
    public static void setAddThreadCache(String json) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(ADD_THREAD_CACHE_KEY, json);
        editor.commit();
    }

    public static boolean isFirstMy() {
        // Defaults to true until setFirstMy(false) is stored.
        return getPrefs().getBoolean(FIRST_MY_KEY, true);
    }

    public static void setFirstMy(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_MY_KEY, first);
        editor.commit();
    }

    public static boolean isFirstPrepayNotice() {
        // Defaults to true until setFirstPrepayNotice(false) is stored.
        return getPrefs().getBoolean(FIRST_PREPAY_NOTICE_KEY, true);
    }

    public static void setFirstPrepayNotice(boolean first) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(FIRST_PREPAY_NOTICE_KEY, first);
        editor.commit();
    }
}
