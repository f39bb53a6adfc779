/*
 * Holds the app's process-wide settings in static fields and reads or writes persistent values
 * through PreferenceStore.INSTANCE. Most getters read a stored key and fall back to a value from
 * FrameworkData.appBaseConfig or from string resources. Several cache their first result in a
 * static field, such as the user entity, catalog, play speed, site URL and the new-user and VIP
 * flags, and later calls skip the store until a setter replaces the field. Several keys have a
 * per-version form, the key plus '_' plus the app version code, which wins over the plain key.
 * FrameworkData.context and FrameworkData.appBaseConfig must be set before most methods run, or
 * those methods throw.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.obvador.framework.R;
import com.obvador.framework.db.MovieSite;
import com.obvador.framework.db.MovieSiteDbDao;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Stack;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import timber.log.Timber;

/**
 * Global application settings, caches and preference-backed values.
 */
public final class AppSettings {
    /**
     * The single instance that the static shortcuts below delegate to. It is created in the static
     * block.
     */
    public static final AppSettings INSTANCE;
    public static SourceConfig sourceConfig;
    public static boolean isInitialized;
    public static boolean isActivated;
    public static SourceConfigListener sourceConfigListener;
    public static SessionState sessionState;
    public static String currentRegion;
    /**
     * Cached result of isForeverVip, null until first computed. A true value is also persisted
     * under "is_forever_vip".
     */
    public static Boolean isForeverVip;
    /**
     * Cached result of shouldShowAd. It is computed once as the opposite of isNewUser and kept for
     * the rest of the process.
     */
    public static Boolean isSubscribed;
    /**
     * Cached result of isNewUser. It stays null until a call succeeds, and after that the open
     * counts are not read again.
     */
    public static Boolean isNewUser;
    /**
     * Set outside this class. getSourceFromName queries it, and when it is null that lookup falls
     * back to a resource name.
     */
    public static AppDatabase database;
    /**
     * getSiteUrl rebuilds this when it is null or blank. Otherwise the first
     * computed URL is kept.
     */
    public static String siteUrlCache;
    public static User currentUser;
    public static String currentLanguage;
    public static List<EventEntity> eventList;
    /**
     * In-memory copy of the entity stored under "app_user". saveUser replaces it and getUser loads
     * it lazily.
     */
    public static AppEntity currentEntity;
    /**
     * Cached by getUserName and saveCredentials. A null or blank value makes getUserName read
     * "user_name" again.
     */
    public static String userName;
    /**
     * Plaintext cache that getUserPassword fills by decrypting "user_pwd". saveCredentials clears
     * it, so the next read decrypts the new value.
     */
    public static String userPassword;
    public static AppConfig appConfig;
    /**
     * Catalog without items whose id is "-1". saveCatalog sets it and getCatalogList loads it
     * lazily.
     */
    public static List<CatalogItem> catalogList;
    public static String shareUrl;
    /**
     * Null until getPlaySpeed or setPlaySpeed runs.
     */
    public static Float playSpeed;
    public static boolean isPlaySensorOn;
    /**
     * Only read by isSlotEmpty, which treats zero or less as empty.
     */
    public static int loadedCount;
    /**
     * Default for getDeviceCount when "device_c" has no stored value.
     */
    public static int defaultDeviceCount;
    /**
     * Filtered by language, seen ids and type in getIdsByType and getIdsByTypes.
     */
    public static List<SourceItem> sourceItems;
    /**
     * Memory cache of themes per source id. WeakHashMap entries can drop once the boxed Long key
     * is no longer strongly referenced, and getThemes then reloads from the store.
     */
    public static WeakHashMap<Long, List<ThemeItem>> themeCache;
    public static ArrayList pendingList;
    public static LinkedList<QueuedTask> taskQueue;
    public static LinkedList<String> historyQueue;
    /**
     * The last element is treated as the top activity by getTopActivity.
     */
    public static final ArrayList<Activity> activityStack;
    /**
     * Filled once by getGenreMap. Insertion order is kept, so callers see the genres in the order
     * they were put.
     */
    public static final LinkedHashMap<String, String> genreMap;
    public static final Stack<Job> jobStack;
    /**
     * Filled by pushDownloadTask, with the newest item on top.
     */
    public static final Stack<DownloadItem> downloadStack;
    public static LinkedHashMap<String, List<ThemeItem>> themesBySource;
    public static int lastOpenNum;
    public static final int pageLimit;
    public static boolean isFirstRun;
    public static boolean isReviewed;
    /**
     * Keyed by each task's taskKey through addTask. A second task with the same key replaces the
     * first.
     */
    public static ConcurrentHashMap<String, Task> taskMap;
    public static ConcurrentHashMap<String, String> keyValueCache;
    /**
     * Returned by getPhoneArea when no stored area can be parsed.
     */
    public static PhoneArea defaultArea;
    public static String splashUrl;
    public static String splashPid;
    public static boolean showDouban = true;
    public static final ArrayList cachedItems;

    static {
        // Runs once at class load. It creates INSTANCE and sets the collection, numeric and string
        // defaults before any method reads them.
        AppSettings instance = new AppSettings();
        INSTANCE = instance;
        new HashMap<>();
        defaultDeviceCount = 500;
        sourceItems = new ArrayList<>();
        themeCache = new WeakHashMap<>();
        pendingList = new ArrayList<>();
        taskQueue = new LinkedList<>();
        historyQueue = new LinkedList<>();
        activityStack = new ArrayList<>();
        genreMap = new LinkedHashMap<>();
        jobStack = new Stack<>();
        downloadStack = new Stack<>();
        themesBySource = new LinkedHashMap<>();
        lastOpenNum = -1;
        pageLimit = 3;
        isFirstRun = true;
        isReviewed = true;
        taskMap = new ConcurrentHashMap<>();
        keyValueCache = new ConcurrentHashMap<>();
        defaultArea = new PhoneArea("中国大陆", "China", "+86");
        splashUrl = "https://ads.example/ads/splash?pid=QW-GP-";
        splashPid = "QW-GP";
        cachedItems = new ArrayList<>();
    }

    /**
     * Same as getWebsite(false): the stored "app_website" value with no scheme added.
     */
    public static String getDefaultWebsite() {
        return INSTANCE.getWebsite(false);
    }

    /**
     * The language is the stored source locale, or "zh" from Locale.CHINESE when none is set.
     * Returns ids of unseen sources in that language whose type is exactly 1, through
     * getIdsByTypes.
     */
    public static List getIdsForTypes1() {
        AppSettings appSettings = INSTANCE;
        String language = Locale.CHINESE.getLanguage();
        String appLanguage = appSettings.getSourceLocaleLanguage();
        if (appLanguage != null) language = appLanguage;
        Intrinsics.checkNotNullExpressionValue(language, "la");
        return appSettings.getIdsByTypes(language, 1);
    }

    /**
     * Same language rule as getIdsForTypes1, but for sources of type 2.
     */
    public static List getIdsForTypes2() {
        AppSettings appSettings = INSTANCE;
        String language = Locale.CHINESE.getLanguage();
        String appLanguage = appSettings.getSourceLocaleLanguage();
        if (appLanguage != null) language = appLanguage;
        Intrinsics.checkNotNullExpressionValue(language, "la");
        return appSettings.getIdsByTypes(language, 2);
    }

    /**
     * Same language rule as getIdsForTypes1, but for sources of type 3.
     */
    public static List getIdsForTypes3() {
        AppSettings appSettings = INSTANCE;
        String language = Locale.CHINESE.getLanguage();
        String appLanguage = appSettings.getSourceLocaleLanguage();
        if (appLanguage != null) language = appLanguage;
        Intrinsics.checkNotNullExpressionValue(language, "la");
        return appSettings.getIdsByTypes(language, 3);
    }

    /**
     * Selector 0 of getIdsByType: every unseen type-0 source id in the resolved language.
     */
    public static List getAllSourceIds() {
        AppSettings appSettings = INSTANCE;
        String language = Locale.CHINESE.getLanguage();
        String appLanguage = appSettings.getSourceLocaleLanguage();
        if (appLanguage != null) language = appLanguage;
        Intrinsics.checkNotNullExpressionValue(language, "la");
        return appSettings.getIdsByType(language, 0);
    }

    /**
     * Selector 1 of getIdsByType: unseen type-0 sources that are not marked secondary.
     */
    public static List getPrimarySourceIds() {
        AppSettings appSettings = INSTANCE;
        String language = Locale.CHINESE.getLanguage();
        String appLanguage = appSettings.getSourceLocaleLanguage();
        if (appLanguage != null) language = appLanguage;
        Intrinsics.checkNotNullExpressionValue(language, "la");
        return appSettings.getIdsByType(language, 1);
    }

    /**
     * Selector 3 of getIdsByType: unseen type-0 sources marked featured.
     */
    public static List<Long> getFeaturedSourceIds() {
        AppSettings appSettings = INSTANCE;
        String language = Locale.CHINESE.getLanguage();
        String appLanguage = appSettings.getSourceLocaleLanguage();
        if (appLanguage != null) language = appLanguage;
        Intrinsics.checkNotNullExpressionValue(language, "la");
        return appSettings.getIdsByType(language, 3);
    }

    /**
     * The device id is resolved by double-checked locking on DeviceIdHelper.class. It uses DeviceIdHelper.udid if set,
     * then the "KEY_UDID" string from PrefsProvider's preferences, then DeviceIdHelper.generateDeviceId(). Only the
     * "KEY_UDID" path assigns DeviceIdHelper.udid here.
     */
    public final String getStoredAccountId() {
        PreferenceStore store = PreferenceStore.INSTANCE;
        String deviceId;
        if (DeviceIdHelper.udid == null) {
            synchronized (DeviceIdHelper.class) {
                if (DeviceIdHelper.udid == null) {
                    String storedId = PrefsProvider.getInstance().prefs.getString("KEY_UDID", null);
                    if (storedId != null) {
                        DeviceIdHelper.udid = storedId;
                        deviceId = DeviceIdHelper.udid;
                    } else {
                        deviceId = DeviceIdHelper.generateDeviceId();
                    }
                } else {
                    deviceId = DeviceIdHelper.udid;
                }
            }
        } else {
            deviceId = DeviceIdHelper.udid;
        }
        Intrinsics.checkNotNullExpressionValue(deviceId, "getUniqueDeviceId()");
        // The value is stored under the device id; the part after '#' is returned
        String storedValue = store.getStringValue(deviceId, null);
        // A missing or blank entry means nothing is stored for this device.
        if (storedValue == null || StringsKt.isBlank(storedValue)) {
            return null;
        }
        try {
            // Splits on '#' with no limit. "a#b" gives "b", "a#b#c" also gives "b", and "a" gives
            // one part and so null.
            List parts = StringsKt.split(storedValue, new String[]{"#"}, false, 0);
            if (parts.size() == 1) return null;
            return (String) parts.get(1);
        } catch (Exception e) {
            // If splitting fails, the entry is erased by storing null under the device id, which
            // is resolved again the same way as above.
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            String currentDeviceId;
            if (DeviceIdHelper.udid == null) {
                synchronized (DeviceIdHelper.class) {
                    if (DeviceIdHelper.udid == null) {
                        String storedId = PrefsProvider.getInstance().prefs.getString("KEY_UDID", null);
                        if (storedId != null) {
                            DeviceIdHelper.udid = storedId;
                            currentDeviceId = DeviceIdHelper.udid;
                        } else {
                            currentDeviceId = DeviceIdHelper.generateDeviceId();
                        }
                    } else {
                        currentDeviceId = DeviceIdHelper.udid;
                    }
                }
            } else {
                currentDeviceId = DeviceIdHelper.udid;
            }
            Intrinsics.checkNotNullExpressionValue(currentDeviceId, "getUniqueDeviceId()");
            preferenceStore.setStringValue(currentDeviceId, null);
            return null;
        }
    }

    /**
     * Maps a level to a flag in FrameworkData.appBaseConfig: 0 speed, 1 play index, 2 download, 3
     * download coin, 4 HD play. Any other level, such as 5 or -1, counts as needing VIP. Throws if
     * appBaseConfig is not yet set.
     */
    public final boolean isVipNeeded(int level) {
        boolean vipRequired = true;
        if (level == 0) {
            AppBaseConfig config = FrameworkData.appBaseConfig;
            if (config == null) Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
            return config.getSpeedNeedVip();
        }
        if (level == 1) {
            AppBaseConfig config = FrameworkData.appBaseConfig;
            if (config == null) Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
            return config.playIndexNeedVip;
        }
        if (level == 2) {
            AppBaseConfig config = FrameworkData.appBaseConfig;
            if (config == null) Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
            return config.getDownloadNeedVip();
        }
        if (level == 3) {
            AppBaseConfig config = FrameworkData.appBaseConfig;
            if (config == null) Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
            return config.getDownloadNeedCoin();
        }
        if (level == 4) {
            AppBaseConfig config = FrameworkData.appBaseConfig;
            if (config == null) Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
            return config.getHdPlayNeedVip();
        }
        return vipRequired;
    }

    /**
     * A user counts as new while both "app_open_num_cn" and "remote_app_open_num" are below 7. For
     * example, 3 and 6 give true, and 3 and 7 give false. A failure returns false and leaves the
     * cache null, so the next call tries again.
     */
    public final boolean isNewUser() {
        try {
            if (isNewUser != null) {
                Objects.requireNonNull(Timber.Forest);
                Boolean result = isNewUser;
                Intrinsics.checkNotNull(result);
                return result;
            }
            isNewUser = getCnOpenNum() < 7 && getRemoteAppOpenNum() < 7;
            Objects.requireNonNull(Timber.Forest);
            Boolean result = isNewUser;
            Intrinsics.checkNotNull(result);
            return result;
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return false;
        }
    }

    /**
     * saveCredentials runs first, so the name and encrypted password are stored before the entity
     * is. A non-blank newPassword becomes the entity's password. A null or blank one carries over the
     * previous entity's password. The whole entity is then written under "app_user", which getUser
     * reads back.
     */
    public final void saveUser(AppEntity user, String newPassword) {
        Intrinsics.checkNotNullParameter(user, "entity");
        // Read before currentEntity is replaced, so a save without a new password can keep the old
        // one.
        String existingPassword = currentEntity != null && currentEntity.getUser() != null ? currentEntity.getUser().getPasswd() : null;
        currentEntity = user;

        String userName = user.getUser().getName();
        // A user with no name throws here, after currentEntity is replaced but before anything is
        // stored.
        Intrinsics.checkNotNull(userName);
        saveCredentials(userName, newPassword);
        // With a non-blank password, the entity's password field takes the value as given, and
        // that value is part of the JSON written below.
        if (!(newPassword == null || StringsKt.isBlank(newPassword))) {
            User userForPassword;
            if (currentEntity != null) {
                userForPassword = currentEntity.getUser();
            } else {
                userForPassword = null;
            }
            if (userForPassword != null) {
                userForPassword.setPasswd(newPassword);
            }
        } else {
            User userForPassword;
            if (currentEntity != null) {
                userForPassword = currentEntity.getUser();
            } else {
                userForPassword = null;
            }
            if (userForPassword != null) {
                userForPassword.setPasswd(existingPassword);
            }
        }
        PreferenceStore store = PreferenceStore.INSTANCE;
        Gson gson = new Gson();
        store.setStringValue("app_user", gson.toJson(currentEntity));
    }

    public final AppDatabase getDaoSession() {
        return database;
    }

    /**
     * Returns the last activity in activityStack, or null when the stack is empty.
     */
    public final Activity getTopActivity() {
        ArrayList stack = activityStack;
        if (stack.size() > 0) {
            return (Activity) stack.get(stack.size() - 1);
        }
        return null;
    }

    /**
     * Stores today's date as yyyy-MM-dd under "dialog-" plus the name. isDialogShownToday compares
     * that text with today's formatted date, and both use the default time zone. Failures are
     * logged and nothing is stored.
     */
    public final void recordDialogShown(String dialogName) {
        try {
            String key = "dialog-" + dialogName;
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String formattedTime = formatter.format(currentTime);
            Intrinsics.checkNotNullExpressionValue(formattedTime, "formatter.format(currentTime)");
            preferenceStore.setStringValue(key, formattedTime);
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
        }
    }

    /**
     * Returns "1" for the first four names in R.array.tabs and "2" for the first four in
     * R.array.source_category_two. It returns "3" for R.string.source_name_10 with no suffix,
     * "_member" or "_small", and for R.string.source_name_12. Everything else returns "4", including the name getSourceName gives
     * id 5. A resource failure, such as an array with fewer than four entries, returns "error".
     */
    public final String getSourceCategoryType(String sourceName) {
        try {
            if (Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getResources().getStringArray(R.array.tabs)[0]) || 
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getResources().getStringArray(R.array.tabs)[1]) || 
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getResources().getStringArray(R.array.tabs)[2]) || 
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getResources().getStringArray(R.array.tabs)[3])) {
                return "1";
            }
            if (Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getResources().getStringArray(R.array.source_category_two)[0]) || 
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getResources().getStringArray(R.array.source_category_two)[1]) || 
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getResources().getStringArray(R.array.source_category_two)[2]) || 
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getResources().getStringArray(R.array.source_category_two)[3])) {
                return "2";
            }
            if (Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getString(R.string.source_name_10)) || 
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getString(R.string.source_name_10) + "_member") ||
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getString(R.string.source_name_12)) ||
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getString(R.string.source_name_10) + "_small")) {
                return "3";
            }
            // Names that getSourceName gives ids 14, 15 and 16 match here, and the result is the
            // same as the final fallback.
            if (Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getString(R.string.source_name_14)) ||
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getString(R.string.source_name_14) + "_live") ||
                Intrinsics.areEqual(sourceName, FrameworkData.getAppContext().getString(R.string.source_name_14) + "_douban")) {
                return "4";
            }
            return "4";
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return "error";
        }
    }

    /**
     * Ids 1 to 5 read R.array.tabs, ids 6 to 9 read R.array.source_category_two, and ids 10 to 16 read
     * single strings, some with a suffix. Any other id returns "other", and a resource failure
     * returns "error". The suffixes must stay in step with the checks in getSourceCategoryType.
     */
    public final String getSourceName(long typeId) {
        String result;
        try {
            if (typeId == 1L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getResources().getStringArray(R.array.tabs)[0];
            } else if (typeId == 2L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getResources().getStringArray(R.array.tabs)[1];
            } else if (typeId == 3L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getResources().getStringArray(R.array.tabs)[2];
            } else if (typeId == 4L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getResources().getStringArray(R.array.tabs)[3];
            } else if (typeId == 5L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getResources().getStringArray(R.array.tabs)[4];
            } else if (typeId == 6L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getResources().getStringArray(R.array.source_category_two)[0];
            } else if (typeId == 7L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getResources().getStringArray(R.array.source_category_two)[1];
            } else if (typeId == 8L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getResources().getStringArray(R.array.source_category_two)[2];
            } else if (typeId == 9L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getResources().getStringArray(R.array.source_category_two)[3];
            } else if (typeId == 10L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getString(R.string.source_name_10);
            } else if (typeId == 11L) {
                // Ids 11 and 13 add a suffix to the id-10 name, and ids 15 and 16 add one to the
                // id-14 name.
                StringBuilder sb = new StringBuilder();
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = sb.append(context.getString(R.string.source_name_10)).append("_member").toString();
            } else if (typeId == 12L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getString(R.string.source_name_12);
            } else if (typeId == 13L) {
                StringBuilder sb = new StringBuilder();
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = sb.append(context.getString(R.string.source_name_10)).append("_small").toString();
            } else if (typeId == 14L) {
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = context.getString(R.string.source_name_14);
            } else if (typeId == 15L) {
                StringBuilder sb = new StringBuilder();
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = sb.append(context.getString(R.string.source_name_14)).append("_live").toString();
            } else if (typeId == 16L) {
                StringBuilder sb = new StringBuilder();
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                result = sb.append(context.getString(R.string.source_name_14)).append("_douban").toString();
            } else {
                // Ids outside 1 to 16, including 0 and negatives.
                result = "other";
            }
            Intrinsics.checkNotNullExpressionValue(result, "{\n            when (type…\"\n            }\n        }");
            return result;
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return "error";
        }
    }

    /**
     * Starts a no-ad window of "s_no_add_hour" hours, default 12, and stores its end in
     * milliseconds under "app_no_ad_time". With 12 hours the end is now plus 43,200,000 ms. A
     * window that has not ended is left alone, so repeated calls do not stack. A non-numeric hour
     * value is caught and nothing is stored.
     */
    public final void extendNoAdTime() {
        try {
            Timber.Forest forest = Timber.Forest;
            Objects.requireNonNull(forest);
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            String hourString = preferenceStore.getStringValue("s_no_add_hour", "12");
            long currentTime = System.currentTimeMillis();
            Intrinsics.checkNotNull(hourString);
            long hourValue = Long.parseLong(hourString);
            long totalMillis = 60 * hourValue * 60 * 1000 + currentTime;
            long existingRemainMillis = preferenceStore.getLongValue("app_no_ad_time", 0L);
            // Only an end time that has already passed is replaced. isNoAdPeriod reads the same
            // key.
            if (currentTime >= existingRemainMillis) {
                Objects.requireNonNull(forest);
                preferenceStore.setLongValue("app_no_ad_time", totalMillis);
            }
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
        }
    }

    /**
     * Stored as the text Gson.toJson produces. getPlaySpeed reads it back through Gson.fromJson with
     * FloatTypeToken, so both sides must keep the same format.
     */
    public final void setPlaySpeed(float speed) {
        playSpeed = speed;
        PreferenceStore.INSTANCE.setStringValue("PlaySpeed", new Gson().toJson(speed));
    }

    /**
     * Reports only when openNum exceeds the stored "remote_app_open_num". With 5 stored, 5 does
     * nothing and 6 stores 6 and reports. The count is saved before reporting, so a failed report
     * is not retried for that number. Each plugin in PluginRegistry.plugins gets an "A_OPEN_NUM"
     * event with channel, version name, version code, package, device id, day and count.
     */
    public final void reportOpenNum(int openNum) {
        int remoteOpens = getRemoteAppOpenNum();
        if (openNum > remoteOpens) {
            saveInt("remote_app_open_num", openNum);
            HashMap params = new HashMap();
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            String channelCode = ChannelHelper.getChannelInfo(context);
            String channel;
            // A null or blank channel code is reported as "F".
            if ((channelCode != null && !StringsKt.isBlank(channelCode) ? false : true)) {
                channel = "F";
            } else {
                channel = ChannelHelper.getChannelInfo(context);
            }
            Intrinsics.checkNotNullExpressionValue(channel, "if (ChannelHelper.getCha…fo(FrameworkData.context)");
            params.put("V0", channel);
            params.put("V1", AppInfo.versionName(context));
            params.put("V2", String.valueOf(AppInfo.versionCode(context)));
            String packageName = PackageNames.getAppPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "getAppPackageName()");
            params.put("V3", packageName);
            // Resolves the device id with the same double-checked locking as getStoredAccountId.
            String deviceId;
            if (DeviceIdHelper.udid == null) {
                synchronized (DeviceIdHelper.class) {
                    if (DeviceIdHelper.udid == null) {
                        String storedId = PrefsProvider.getInstance().prefs.getString("KEY_UDID", null);
                        if (storedId != null) {
                            DeviceIdHelper.udid = storedId;
                            deviceId = DeviceIdHelper.udid;
                        } else {
                            deviceId = DeviceIdHelper.generateDeviceId();
                        }
                    } else {
                        deviceId = DeviceIdHelper.udid;
                    }
                }
            } else {
                deviceId = DeviceIdHelper.udid;
            }
            Intrinsics.checkNotNullExpressionValue(deviceId, "getUniqueDeviceId()");
            params.put("Device_ID", deviceId);
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String formattedDate = formatter.format(currentTime);
            Intrinsics.checkNotNullExpressionValue(formattedDate, "formatter.format(currentTime)");
            // The day is yyyy-MM-dd in the default time zone.
            params.put("DAY", formattedDate);
            params.put("COUNT", String.valueOf(openNum));
            List reporters = PluginRegistry.plugins;
            if (reporters != null) {
                for (EventReporter listener : (List<EventReporter>) reporters) {
                    try {
                        // A failure in one reporter is swallowed, so the remaining reporters still
                        // get the event.
                        listener.report("A_OPEN_NUM", params);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list when shouldShowAd is false or "am_unit_001" is blank. Otherwise it
     * builds count + 1 values for i = 0 to count. Below i = 4 each value is 3 to 5 plus 10·i, and
     * from i = 4 it is 1 to 3 plus 12·i. The default "20" gives 21 values: i = 3 gives 33–35 and i
     * = 4 gives 49–51. A negative count gives an empty list, and a parse failure gives one value
     * from 3 to 5.
     */
    public final List<Integer> getRandomAmounts() {
        try {
            Objects.requireNonNull(Timber.Forest);
            if (!shouldShowAd()) {
                return new ArrayList();
            }
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            String countStr = preferenceStore.getStringValue("am_unit_001", "20");
            if (countStr == null || StringsKt.isBlank(countStr)) {
                return new ArrayList();
            }
            ArrayList amounts = new ArrayList();
            int count = Integer.parseInt(countStr);
            if (count >= 0) {
                int i = 0;
                while (true) {
                    if (i < 4) {
                        amounts.add(Integer.valueOf((new Random().nextInt(3) + 3) + i * 10));
                    } else {
                        amounts.add(Integer.valueOf((new Random().nextInt(3) + 1) + i * 12));
                    }
                    // The loop includes count itself, so a count of 0 still gives one value.
                    if (i == count) break;
                    i++;
                }
            }
            Objects.requireNonNull(Timber.Forest);
            return amounts;
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return CollectionsKt.mutableListOf(new Integer[]{new Random().nextInt(3) + 3});
        }
    }

    /**
     * Reads a JSON string list from "meta_config_no_show_pic". A missing, blank or unparsable
     * value gives an empty list. A new list is returned on each call.
     */
    public final List<String> getNoShowPicUrls() {
        ArrayList urls = new ArrayList();
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        String jsonString = preferenceStore.getStringValue("meta_config_no_show_pic", null);
        if (jsonString != null && !StringsKt.isBlank(jsonString)) {
            try {
                Gson gson = new Gson();
                String json = jsonString;
                Type token = new StringListTypeToken().getType();
                List parsedUrls = gson.fromJson(json, token);
                Intrinsics.checkNotNullExpressionValue(parsedUrls, "Gson().fromJson(dataStr,…<List<String>>() {}.type)");
                urls.addAll(parsedUrls);
            } catch (Exception e) {
                Objects.requireNonNull(Timber.Forest);
            }
        }
        return urls;
    }

    /**
     * The memory cache is always updated, even with an empty list, but only non-empty lists are
     * written to the store. The stored key comes from KeyFormatter.key with "Theme" and the id.
     * getThemes builds its own key as "Theme" followed by the id.
     */
    public final void cacheThemes(long sourceId, List<ThemeItem> themeItems) {
        Intrinsics.checkNotNullParameter(themeItems, "themes");
        themeCache.put(sourceId, themeItems);
        if (!themeItems.isEmpty()) {
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            String key = KeyFormatter.key("Theme", sourceId);
            Gson gson = new Gson();
            preferenceStore.setStringValue(key, gson.toJson(themeItems));
        }
    }

    /**
     * Returns the cached plaintext, or else decrypts "user_pwd" with getUserName() as the key
     * input. saveCredentials encrypted it with a key built from the user name. A missing value or
     * failed decryption returns what userPassword already held, null or blank at this point.
     */
    public final String getUserPassword() {
        if (userPassword == null || StringsKt.isBlank(userPassword)) {
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            String passwordStr = preferenceStore.getStringValue("user_pwd", "");
            if (passwordStr == null || StringsKt.isBlank(passwordStr)) return userPassword;
            try {
                userPassword = FrameworkData.decryptPassword(getUserName(), passwordStr);
                Objects.requireNonNull(Timber.Forest);
            } catch (Exception e) {
                Objects.requireNonNull(Timber.Forest);
            }
        }
        return userPassword;
    }

    /**
     * Parses "meta_phone_area" as JSON. If Gson returns null, the getCn call throws and the catch
     * returns defaultArea, as it does for any parse failure.
     */
    public final PhoneArea getPhoneArea() {
        try {
            String store = PreferenceStore.INSTANCE.getStringValue("meta_phone_area", null);
            if (store != null && !StringsKt.isBlank(store)) {
                PhoneArea phoneArea = new Gson().fromJson(store, PhoneArea.class);
                phoneArea.getCn();
                Objects.requireNonNull(Timber.Forest);
                return phoneArea;
            }
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
        }
        return defaultArea;
    }

    /**
     * Stores the name on every call. A null or blank password leaves the stored "user_pwd"
     * unchanged.
     */
    public final void saveCredentials(String name, String password) {
        Intrinsics.checkNotNullParameter(name, "name");
        Objects.requireNonNull(Timber.Forest);
        userName = name;
        PreferenceStore store = PreferenceStore.INSTANCE;
        store.setStringValue("user_name", name);
        if (!(password == null || StringsKt.isBlank(password))) {
            try {
                String encrypted;
                try {
                    // The AES key is built from the user name just stored, with the shared
                    // FrameworkData.iv. getUserPassword later decrypts with the same name.
                    SecretKeySpec key = FrameworkData.buildAesKey(userName);
                    byte[] ivBytes = FrameworkData.iv;
                    byte[] passwordBytes = password.getBytes("UTF-8");
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
                    // Mode 1 is Cipher.ENCRYPT_MODE.
                    cipher.init(1, key, ivSpec);
                    byte[] encryptedBytes = cipher.doFinal(passwordBytes);
                    // Flag 2 is Base64.NO_WRAP, so the stored text has no line breaks.
                    String base64 = Base64.encodeToString(encryptedBytes, 2);
                    encrypted = base64;
                } catch (UnsupportedEncodingException e) {
                    throw new GeneralSecurityException(e);
                }
                store.setStringValue("user_pwd", encrypted);
                // Cleared so getUserPassword decrypts the new value on its next call.
                userPassword = null;
            } catch (Exception e) {
                Objects.requireNonNull(Timber.Forest);
            }
        }
    }

    /**
     * Reads "PlaySpeed" once with Gson and caches it in playSpeed. Later calls return the cache
     * until setPlaySpeed replaces it. A stored value that Gson parses to null fails the null check
     * below.
     */
    public final float getPlaySpeed() {
        if (playSpeed == null) {
            PreferenceStore store = PreferenceStore.INSTANCE;
            String speedJson = store.getStringValue("PlaySpeed", "1.0f");
            Gson gson = new Gson();
            Type type = new FloatTypeToken().getType();
            playSpeed = gson.fromJson(speedJson, type);
        }
        Float result = playSpeed;
        Intrinsics.checkNotNull(result);
        return result.floatValue();
    }

    /**
     * For a new user, the stored "device_v" only grows: with 200 stored, version 150 keeps 200.
     * For other users the version always overwrites it. setUser and getDeviceVersion both call
     * this.
     */
    public final void saveDeviceVersion(int version) {
        Objects.requireNonNull(Timber.Forest);
        if (isNewUser()) {
            Objects.requireNonNull(Timber.Forest);
            PreferenceStore store = PreferenceStore.INSTANCE;
            int existingVersion = store.getIntValue("device_v", 0);
            if (version > existingVersion) {
                store.setIntValue("device_v", version);
            }
        } else {
            PreferenceStore.INSTANCE.setIntValue("device_v", version);
        }
    }

    /**
     * Defaults to true when unset. A read failure returns false.
     */
    public final boolean isPlaySensorEnabled() {
        try {
            return PreferenceStore.INSTANCE.getBooleanValue("play_sensor", true);
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return false;
        }
    }

    /**
     * The expiry is stored through saveDeviceVersion before UserChangedEvent is posted to
     * EventBus.getDefault().
     */
    public final void setUser(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        currentUser = user;
        saveDeviceVersion(user.getExpire());
        EventBus.getDefault().post(new UserChangedEvent());
    }

    /**
     * Indexes 0 to 9 read R.array.setting_items. Indexes 10 to 14 read single strings, with 13
     * joining two of them. Any other index, negatives included, returns
     * R.string.setting_label_default. An array with
     * fewer than ten entries throws, and nothing here catches it.
     */
    public final String getSettingItem(int index) {
        String item;
        if (index == 0) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getStringArray(R.array.setting_items)[0];
        } else if (index == 1) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getStringArray(R.array.setting_items)[1];
        } else if (index == 2) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getStringArray(R.array.setting_items)[2];
        } else if (index == 3) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getStringArray(R.array.setting_items)[3];
        } else if (index == 4) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getStringArray(R.array.setting_items)[4];
        } else if (index == 5) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getStringArray(R.array.setting_items)[5];
        } else if (index == 6) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getStringArray(R.array.setting_items)[6];
        } else if (index == 7) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getStringArray(R.array.setting_items)[7];
        } else if (index == 8) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getStringArray(R.array.setting_items)[8];
        } else if (index == 9) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getStringArray(R.array.setting_items)[9];
        } else if (index == 10) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getString(R.string.setting_label_10);
        } else if (index == 11) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getString(R.string.setting_label_11);
        } else if (index == 12) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getResources().getString(R.string.setting_label_12);
        } else if (index == 13) {
            StringBuilder sb = new StringBuilder();
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            sb.append(context.getResources().getString(R.string.setting_label_13));
            item = sb.append(context.getResources().getString(R.string.setting_label_13_suffix)).toString();
        } else if (index == 14) {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getString(R.string.setting_label_14);
        } else {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            item = context.getString(R.string.setting_label_default);
        }
        return item;
    }

    public final void saveCatalog(List<CatalogItem> catalog) {
        Intrinsics.checkNotNullParameter(catalog, "themes");
        ArrayList filteredList = new ArrayList();
        for (CatalogItem item : catalog) {
            // An exact string compare, so only items whose id is "-1" are dropped. The input list
            // is not changed.
            if (!Intrinsics.areEqual(item.getId(), "-1")) {
                filteredList.add(item);
            }
        }
        catalogList = filteredList;
        // Persisted as JSON under "YGCatalogList", which getCatalogList reads back.
        PreferenceStore.INSTANCE.setStringValue("YGCatalogList", new Gson().toJson(filteredList));
    }

    /**
     * Compares the label with entries 0 to 4 of R.array.resolution, which map to ULTRAHD, QUADHD,
     * FULLHD, HD and NORMAL in that order. A non-matching label returns UNKNOW, as does an array
     * too short for the checks reached. A missing resource throws before the try.
     */
    public final Resolution parseResolution(String label) {
        Context context = FrameworkData.context;
        if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
        String[] resolutions = context.getResources().getStringArray(R.array.resolution);
        Intrinsics.checkNotNullExpressionValue(resolutions, "FrameworkData.context.re…Array(R.array.resolution)");
        try {
            return Intrinsics.areEqual(label, resolutions[0]) ? Resolution.ULTRAHD : Intrinsics.areEqual(label, resolutions[1]) ? Resolution.QUADHD : Intrinsics.areEqual(label, resolutions[2]) ? Resolution.FULLHD : Intrinsics.areEqual(label, resolutions[3]) ? Resolution.HD : Intrinsics.areEqual(label, resolutions[4]) ? Resolution.NORMAL : Resolution.UNKNOW;
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return Resolution.UNKNOW;
        }
    }

    /**
     * The resource string is the fallback. getVersionedString lets a stored value override it, and
     * any failure returns null.
     */
    public final String getShareInfo() {
        try {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            String shareInfo = context.getString(R.string.new_share_info);
            Intrinsics.checkNotNullExpressionValue(shareInfo, "FrameworkData.context.ge…(R.string.new_share_info)");
            return getVersionedString("app_share_info", shareInfo);
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return null;
        }
    }

    /**
     * Same as getShareInfo, but for "app_share_title" with R.string.new_share_title as the
     * fallback.
     */
    public final String getShareTitle() {
        try {
            Context context = FrameworkData.context;
            if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
            String title = context.getString(R.string.new_share_title);
            Intrinsics.checkNotNullExpressionValue(title, "FrameworkData.context.ge…R.string.new_share_title)");
            return getVersionedString("app_share_title", title);
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return null;
        }
    }

    /**
     * Defaults to false when unset or unreadable.
     */
    public final boolean isShowPlayProgress() {
        try {
            return PreferenceStore.INSTANCE.getBooleanValue("show_play_progress", false);
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return false;
        }
    }

    /**
     * When the raw "exv2001" value is absent or empty, the raw "exv2002" flag decides, and
     * markSettingGreen sets that flag to "1". Otherwise "exv2001", read through getStringValue,
     * must equal "1". Any other text gives false.
     */
    public final boolean isExperimentEnabled() {
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        String oldKey = preferenceStore.getStringOriginalValue("exv2001", null);
        if (oldKey == null || oldKey.length() == 0) {
            return Intrinsics.areEqual(preferenceStore.getStringOriginalValue("exv2002", "0"), "1");
        } else {
            return Intrinsics.areEqual(preferenceStore.getStringValue("exv2001", "0"), "1");
        }
    }

    /**
     * Adds one to "app_user_auth_coin" with a read then a write. A failure is ignored and the
     * count stays as it was.
     */
    public final void increaseCoinCount() {
        try {
            PreferenceStore store = PreferenceStore.INSTANCE;
            long coins = store.getLongValue("app_user_auth_coin", 0L);
            store.setLongValue("app_user_auth_coin", coins + 1);
        } catch (Exception e) {
        }
    }

    /**
     * Pushes onto the shared downloadStack, so the most recent item is on top.
     */
    public final void pushDownloadTask(DownloadItem item) {
        Timber.Forest forest = Timber.Forest;
        item.toString();
        Objects.requireNonNull(forest);
        Stack stack = downloadStack;
        stack.push(item);
        stack.size();
    }

    /**
     * Parses the raw "s_i_n_01" value as '#'-separated ids, so "3#7#12" gives [3, 7, 12]. Parsing
     * stops at the first non-numeric token but keeps ids already added, so "3#x#12" gives [3]. An
     * empty value splits to one empty token and gives an empty list.
     */
    public final List<Long> getSeenIds() {
        ArrayList seenIds = new ArrayList();
        try {
            String idsValue = PreferenceStore.INSTANCE.getStringOriginalValue("s_i_n_01", null);
            if (idsValue != null) {
                List<String> idsList = StringsKt.split(idsValue, new String[]{"#"}, false, 0);
                for (String id : idsList) {
                    long parsedId = Long.parseLong(id);
                    seenIds.add(parsedId);
                }
            }
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
        }
        return seenIds;
    }

    /**
     * True while now is at or before the end time that extendNoAdTime stores. An unset key reads
     * 0, which gives false.
     */
    public final boolean isNoAdPeriod() {
        long currentTimestamp = System.currentTimeMillis();
        return currentTimestamp <= PreferenceStore.INSTANCE.getLongValue("app_no_ad_time", 0L);
    }

    /**
     * Returns null rather than the stored text whenever it is blank or reading fails.
     */
    public final String getSourceLocaleLanguage() {
        try {
            String value = PreferenceStore.INSTANCE.getStringValue("source_locale_language", "");
            Objects.requireNonNull(Timber.Forest);
            if (value == null || StringsKt.isBlank(value)) {
                return null;
            }
            return value;
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return null;
        }
    }

    /**
     * Ids above 1000 read "appcswzdy" and default to false. Others read "appcsw" and default to
     * true. In both cases the version key wins over the plain key, for example "appcsw_120" for
     * version code 120. Boolean.parseBoolean makes any text other than "true", in any case, false.
     * Any failure returns false.
     */
    public final boolean isSwitchAllowed(long sourceId) {
        boolean parsedValue = true;
        
        try {
            // An id of exactly 1000 takes the second branch.
            if (sourceId > 1000L) {
                PreferenceStore store = PreferenceStore.INSTANCE;
                StringBuilder keyBuilder = new StringBuilder();
                StringBuilder fullKey = keyBuilder.append("appcswzdy");
                fullKey.append('_');
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                fullKey.append(AppInfo.versionCode(context));
                String versionKey = fullKey.toString();
                String versionSetting = store.getStringOriginalValue(versionKey, null);
                if (versionSetting == null || StringsKt.isBlank(versionSetting)) {
                    versionSetting = store.getStringOriginalValue("appcswzdy", null);
                }
                
                if (versionSetting == null || StringsKt.isBlank(versionSetting)) {
                    return false;
                }
                return Boolean.parseBoolean(versionSetting);
            } else {
                PreferenceStore store = PreferenceStore.INSTANCE;
                StringBuilder keyBuilder = new StringBuilder();
                StringBuilder fullKey = keyBuilder.append("appcsw");
                fullKey.append('_');
                Context context = FrameworkData.context;
                if (context == null) Intrinsics.throwUninitializedPropertyAccessException("context");
                fullKey.append(AppInfo.versionCode(context));
                String versionKey = fullKey.toString();
                String versionSetting = store.getStringOriginalValue(versionKey, null);
                if (versionSetting == null || StringsKt.isBlank(versionSetting)) {
                    versionSetting = store.getStringOriginalValue("appcsw", null);
                }
                
                boolean isEmpty = versionSetting == null || StringsKt.isBlank(versionSetting);
                if (!isEmpty) {
                    return Boolean.parseBoolean(versionSetting);
                }
                return parsedValue;
            }
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return false;
        }
    }

    /**
     * Fixed ids map to resources, and ids 1000 to 9999 map to entry 2 of R.array.tabs. Every
     * other id, including 1 and 3, is looked up in the MovieSite table. A missing site or blank
     * name falls back to R.string.source_from_other. R.array.source_from_string is indexed up to 9,
     * so it needs ten entries. Resource failures in the fixed branches are not caught here.
     */
    public final String getSourceFromName(long siteId) {
        String sourceType = "";
        if (siteId == -1) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getString(R.string.douban);
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…etString(R.string.douban)");
        } else if (siteId == 4) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_string)[0];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…ay.source_from_string)[0]");
        } else if (siteId == 9) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_string)[1];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…ay.source_from_string)[1]");
        } else if (siteId == 11 || siteId == 16) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_string)[2];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…ay.source_from_string)[2]");
        } else if (siteId == 5) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_string)[3];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…ay.source_from_string)[3]");
        } else if (siteId == 20) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_string)[9];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…ay.source_from_string)[9]");
        } else if (siteId == 8) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_string)[4];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…ay.source_from_string)[4]");
        } else if (siteId == 10) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_string)[5];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…ay.source_from_string)[5]");
        } else if (siteId == 100) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_string)[6];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…ay.source_from_string)[6]");
        } else if (siteId == 101 || siteId == 102) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getString(R.string.tv_live);
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…tString(R.string.tv_live)");
        } else if (siteId == 12 || siteId == 19) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_string)[7];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…m_string\n            )[7]");
        } else if (siteId == 13) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_string)[8];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…ay.source_from_string)[8]");
        } else if (siteId == 2) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getString(R.string.source_from_youtube);
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.ge…ring.source_from_youtube)");
        } else if (siteId == 201) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_thai)[0];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…rray.source_from_thai)[0]");
        } else if (siteId == 206) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_thai)[1];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…rray.source_from_thai)[1]");
        } else if (siteId == 203) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_thai)[2];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…rray.source_from_thai)[2]");
        } else if (siteId == 204) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_thai)[3];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…rray.source_from_thai)[3]");
        } else if (siteId == 205) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_thai)[4];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…rray.source_from_thai)[4]");
        } else if (siteId == 202) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.source_from_thai)[5];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…rray.source_from_thai)[5]");
        } else if (1000 <= siteId && siteId < 10000) {
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            sourceType = context.getResources().getStringArray(R.array.tabs)[2];
            Intrinsics.checkNotNullExpressionValue(sourceType, "FrameworkData.context.re…ngArray(R.array.tabs)[2]");
        } else {
            // A null database fails the check below and is caught, so the site counts as missing
            // and the fallback name is used.
            try {
                MovieSite site;
                try {
                    AppDatabase dbInstance = database;
                    Intrinsics.checkNotNull(dbInstance);
                    QueryBuilder<MovieSite> queryBuilder = dbInstance.getMovieSiteDbDao().queryBuilder();
                    // Looks up by SiteId. unique() throws when more than one row matches, and the
                    // catch turns that into a missing site.
                    queryBuilder.where(MovieSiteDbDao.Properties.SiteId.eq(siteId));
                    site = queryBuilder.build().unique();
                } catch (Exception e) {
                    Objects.requireNonNull(Timber.Forest);
                    site = null;
                }
                String siteName = null;
                if (site != null) {
                    siteName = site.getName();
                }
                
                String defaultName = siteName;
                if (defaultName == null || StringsKt.isBlank(defaultName)) {
                    Context context = FrameworkData.context;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                    }
                    defaultName = context.getString(R.string.source_from_other);
                }
                Intrinsics.checkNotNullExpressionValue(defaultName, "{\n                    va…se name\n                }");
                return defaultName;
            } catch (Exception ignore) {
                Objects.requireNonNull(Timber.Forest);
                Context context = FrameworkData.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                }
                String defaultName = context.getString(R.string.source_from_other);
                Intrinsics.checkNotNullExpressionValue(defaultName, "{\n                    Ti…_other)\n                }");
                return defaultName;
            }
        }
        return sourceType;
    }

    /**
     * A stored "expi101" overrides the configured base URL. A null result falls back to the
     * configured value before UrlUtils.normalizeUrl is applied.
     */
    public final String getApiBaseUrl() {
        PreferenceStore store = PreferenceStore.INSTANCE;
        AppBaseConfig config = FrameworkData.appBaseConfig;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
        }
        String baseUrl = store.getStringValue("expi101", config.getBaseUrl());
        if (baseUrl == null) {
            baseUrl = config.getBaseUrl();
        }
        String normalizedUrl = UrlUtils.normalizeUrl(baseUrl);
        return normalizedUrl;
    }

    /**
     * The raw "app_help_url" value wins, with the configured help URL as the default. Unlike
     * getApiBaseUrl, no normalization is applied.
     */
    public final String getHelpUrl() {
        PreferenceStore store = PreferenceStore.INSTANCE;
        AppBaseConfig config = FrameworkData.appBaseConfig;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
        }
        String helpUrl = config.getHelpUrl();
        String storedHelpUrl = store.getStringOriginalValue("app_help_url", helpUrl);
        return storedHelpUrl;
    }

    /**
     * Returns null for a missing value, a blank one, or a read failure, so callers must
     * handle null.
     */
    public final String getAppLocaleLanguage() {
        try {
            String locale = PreferenceStore.INSTANCE.getStringValue("app_locale_language", "");
            Objects.requireNonNull(Timber.Forest);
            if (locale == null || StringsKt.isBlank(locale)) {
                return null;
            }
            return locale;
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return null;
        }
    }

    /**
     * Returns the cached list when there is one. Otherwise it reads the JSON stored under "Theme"
     * plus the id, such as "Theme42", and caches the parsed list. A missing or empty stored value
     * returns null without caching, so the next call reads the store again.
     */
    public final List<ThemeItem> getThemes(long sourceId) {
        if (!themeCache.containsKey(sourceId)) {
            PreferenceStore store = PreferenceStore.INSTANCE;
            StringBuilder keyBuilder = new StringBuilder();
            StringBuilder sb = keyBuilder.append("Theme");
            sb.append(sourceId);
            String fullKey = sb.toString();
            String jsonString = store.getStringValue(fullKey, null);
            if (jsonString == null || jsonString.length() == 0) {
                return themeCache.get(sourceId);
            }
            Gson gson = new Gson();
            Type type = new ThemeListTypeToken().getType();
            // A parse result of null is cached too, and containsKey then stays true for that id.
            List themeItems = gson.fromJson(jsonString, type);
            themeCache.put(sourceId, themeItems);
        }
        return themeCache.get(sourceId);
    }

    /**
     * Computed once as the opposite of isNewUser and cached in isSubscribed for the rest of the
     * process. isNewUser returns false on failure, so a failure there makes this true. When this
     * is false, getRandomAmounts returns an empty list.
     */
    public final boolean shouldShowAd() {
        if (isSubscribed != null) {
            Boolean result = isSubscribed;
            Intrinsics.checkNotNull(result);
            return result.booleanValue();
        } else {
            isSubscribed = !isNewUser();
            Timber.Forest forest = Timber.Forest;
            Boolean result = isSubscribed;
            Intrinsics.checkNotNull(result);
            result.booleanValue();
            Objects.requireNonNull(forest);
            Boolean result2 = isSubscribed;
            Intrinsics.checkNotNull(result2);
            return result2.booleanValue();
        }
    }

    /**
     * Loads "user_name" when the cache is null or blank. saveCredentials updates both the cache
     * and the stored value.
     */
    public final String getUserName() {
        if (userName == null || StringsKt.isBlank(userName)) {
            userName = PreferenceStore.INSTANCE.getStringValue("user_name", "");
        }
        return userName;
    }

    /**
     * A null or blank channel code uses "evup002_back" with the configured back URL
     * as default. Otherwise it uses "evup002" with the configured URL.
     */
    public final String getConfigUrl() {
        Context context = FrameworkData.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        String channelCode = ChannelHelper.getChannelInfo(context);
        if (channelCode == null || StringsKt.isBlank(channelCode)) {
            PreferenceStore store = PreferenceStore.INSTANCE;
            AppBaseConfig config = FrameworkData.appBaseConfig;
            if (config == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
            }
            String configUrlBack = config.getConfigUrlBack();
            String storedConfigUrl = store.getStringValue("evup002_back", configUrlBack);
            return storedConfigUrl;
        }
        PreferenceStore store = PreferenceStore.INSTANCE;
        AppBaseConfig config = FrameworkData.appBaseConfig;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
        }
        String configUrl = config.getConfigUrl();
        String storedConfigUrl = store.getStringValue("evup002", configUrl);
        return storedConfigUrl;
    }

    /**
     * A stored "exbsn1001" value overrides the configured publish base URL before normalizeUrl is
     * applied. getSiteUrl builds on this result.
     */
    public final String getPublishBaseUrl() {
        PreferenceStore store = PreferenceStore.INSTANCE;
        AppBaseConfig config = FrameworkData.appBaseConfig;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
        }
        String appPublishBaseUrl = config.getAppPublishBaseUrl();
        String storedUrl = store.getStringValue("exbsn1001", appPublishBaseUrl);
        Intrinsics.checkNotNull(storedUrl);
        String normalizedUrl = UrlUtils.normalizeUrl(storedUrl);
        return normalizedUrl;
    }

    /**
     * Parses "free_vip_time_1" as yyyy-MM-dd HH:mm:ss in the default time zone, with a built-in
     * default. Text that does not parse makes parse return null, getTime then throws, and 0 is
     * returned. isForeverVip treats 0 as a free period that has already ended.
     */
    public final long getFreeVipEndTime() {
        try {
            PreferenceStore store = PreferenceStore.INSTANCE;
            String defaultTime = "2023-10-30 23:59:59";
            String dateStr = store.getStringValue("free_vip_time_1", defaultTime);
            Intrinsics.checkNotNull(dateStr);
            
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            
            int start = 0;
            ParsePosition pos = new ParsePosition(start);
            Date parsedDate = formatter.parse(dateStr, pos);
            return parsedDate.getTime();
        } catch (Exception ignore) {
            Objects.requireNonNull(Timber.Forest);
            return 0L;
        }
    }

    /**
     * The default is the publish base URL followed by the raw "ext1003" suffix, which has a fixed
     * default of its own. A stored "exs1001" value replaces the whole default, and the normalized
     * result is cached.
     */
    public final String getSiteUrl() {
        if (siteUrlCache == null || StringsKt.isBlank(siteUrlCache)) {
            PreferenceStore store = PreferenceStore.INSTANCE;
            String publishBaseUrl = getPublishBaseUrl();
            String defaultSuffix = "CziPzkdDtE88QWIHHwPRJC5LQaM9qPRBXgz/OuCsMcqsVPMeq+VoTL0Q17+AVXfPZILBW/0VFWaN\n/UMtJ0Ad9QOsva7oiSC7iKHGBCE6UVGXMszsZPSR/TH4purfBlqcRVfgM1OyYbm1qAQZ/rFzSH3x\n3oipoMVgP2AXfevcsWw=";
            String suffix = store.getStringOriginalValue("ext1003", defaultSuffix);
            Intrinsics.checkNotNull(suffix);
            
            String defaultUrl = publishBaseUrl + suffix;
            String siteUrl = store.getStringValue("exs1001", defaultUrl);
            String normalizedUrl = UrlUtils.normalizeUrl(siteUrl);
            siteUrlCache = normalizedUrl;
        }
        String result = siteUrlCache;
        Intrinsics.checkNotNull(result);
        return result;
    }

    /**
     * Treats "device_v" as seconds. A value still in the future is returned as it is. For a new
     * user with a past value, it moves forward by whole days until it passes now. Version 1,000
     * with now 91,000 gives dayDiff 1 and 1,000 + 2 × 86,400 = 173,800, which is saved. Other
     * users get the past value unchanged.
     */
    public final long getDeviceVersion() {
        int version = PreferenceStore.INSTANCE.getIntValue("device_v", 0);
        long currentTime = TimeUtils.currentTimeMillis() / 1000;
        if (version > currentTime) {
            return (long) version;
        } else if (isNewUser()) {
            long oneDaySeconds = 86400;
            long dayDiff = (currentTime - (long) version) / oneDaySeconds;
            // The sum is cast to int because "device_v" is stored as an int.
            int newVersion = (int) (((long) (dayDiff + 1) * oneDaySeconds) + version);
            Objects.requireNonNull(Timber.Forest);
            saveDeviceVersion(newVersion);
            return (long) newVersion;
        } else {
            return (long) version;
        }
    }

    /**
     * Loads the JSON that saveUser wrote under "app_user". A missing or empty value returns null
     * and is read again on the next call. isLoggedIn relies on this.
     */
    public final AppEntity getUser() {
        if (currentEntity == null) {
            PreferenceStore store = PreferenceStore.INSTANCE;
            String userJson = store.getStringValue("app_user", "");
            if (userJson == null || userJson.length() == 0) {
                return currentEntity;
            }
            Gson gson = new Gson();
            Type type = new UserTypeToken().getType();
            currentEntity = gson.fromJson(userJson, type);
        }
        return currentEntity;
    }

    /**
     * Loads "YGCatalogList", written by saveCatalog. A missing value returns null without caching.
     */
    public final List<CatalogItem> getCatalogList() {
        if (catalogList == null) {
            PreferenceStore store = PreferenceStore.INSTANCE;
            String catalogJson = store.getStringValue("YGCatalogList", null);
            if (catalogJson == null || catalogJson.length() == 0) {
                return catalogList;
            }
            Gson gson = new Gson();
            Type type = new CatalogTypeToken().getType();
            catalogList = gson.fromJson(catalogJson, type);
        }
        return catalogList;
    }

    public final String getWebsite(Boolean httpsRequired) {
        if (httpsRequired != null && httpsRequired) {
            PreferenceStore store = PreferenceStore.INSTANCE;
            AppBaseConfig config = FrameworkData.appBaseConfig;
            if (config == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
            }
            String website = config.getWebsite();
            String storedWebsite = store.getStringValue("app_website", website);
            Intrinsics.checkNotNull(storedWebsite);
            if (!StringsKt.startsWith(storedWebsite, "http", false)) {
                storedWebsite = "https://" + storedWebsite;
            }
            return storedWebsite;
        }
        
        PreferenceStore store = PreferenceStore.INSTANCE;
        AppBaseConfig config = FrameworkData.appBaseConfig;
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBaseConfig");
        }
        String website = config.getWebsite();
        String storedWebsite = store.getStringValue("app_website", website);
        Intrinsics.checkNotNull(storedWebsite);
        return storedWebsite;
    }

    /**
     * The raw value under "<key>_<versionCode>" wins, for example "app_share_title_120". Otherwise the plain key is
     * read with defaultValue as the fallback. Any failure returns defaultValue.
     */
    public final String getVersionedString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        try {
            PreferenceStore store = PreferenceStore.INSTANCE;
            StringBuilder keyBuilder = new StringBuilder();
            StringBuilder fullKey = keyBuilder.append(key);
            fullKey.append('_');
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            fullKey.append(AppInfo.versionCode(context));
            String versionKey = fullKey.toString();
            String storedText = store.getStringOriginalValue(versionKey, null);
            if (storedText == null || StringsKt.isBlank(storedText)) {
                storedText = store.getStringValue(key, defaultValue);
            }
            return storedText;
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return defaultValue;
        }
    }

    /**
     * Returns the cached value unless checkPermission is true. A stored "is_forever_vip" of true
     * wins next. Otherwise the user qualifies when getReferCount reaches the needed count: 5 while
     * the free VIP end time is in the future, else getFreeVipReferCount, default 10. A true result
     * is persisted and a false one is only cached. Any failure returns false.
     */
    public final boolean isForeverVip(Boolean checkPermission) {
        try {
            if (isForeverVip != null && (checkPermission == null || !checkPermission)) {
                Boolean result = isForeverVip;
                Intrinsics.checkNotNull(result);
                return result;
            }
            PreferenceStore store = PreferenceStore.INSTANCE;
            if (store.getBooleanValue("is_forever_vip", false)) {
                Boolean result = Boolean.TRUE;
                isForeverVip = result;
                Intrinsics.checkNotNull(result);
                return result;
            }
            // During the free VIP period five referrals are enough
            int requiredReferCount = getFreeVipEndTime() > new Date().getTime() ? 5 : getFreeVipReferCount();
            isForeverVip = getReferCount() >= requiredReferCount;
            Objects.requireNonNull(Timber.Forest);
            Boolean result = isForeverVip;
            Intrinsics.checkNotNull(result);
            if (result) {
                try {
                    isForeverVip = Boolean.TRUE;
                    // Once persisted, later calls return true from the stored flag without
                    // checking the referral count again.
                    store.setBooleanValue("is_forever_vip", true);
                } catch (Exception e) {
                    Objects.requireNonNull(Timber.Forest);
                }
            }
            Boolean finalResult = isForeverVip;
            Intrinsics.checkNotNull(finalResult);
            return finalResult;
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return false;
        }
    }

    /**
     * The raw "c001_d" value overrides the channel code that ChannelHelper reports.
     */
    public final String getChannelCode() {
        PreferenceStore store = PreferenceStore.INSTANCE;
        Context context = FrameworkData.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        String channelCode = ChannelHelper.getChannelInfo(context);
        String storedCode = store.getStringOriginalValue("c001_d", channelCode);
        return storedCode;
    }

    /**
     * Ids 101, 102, 103, 105 and 104 map to entries 0 to 4 of R.array.event_titles, so 105 takes
     * entry 3 and 104 takes entry 4. Other ids use the entity title. A blank title gives a single space,
     * never an empty string. Any failure falls back to the title rule.
     */
    public final String getEventTitle(EventEntity eventEntity) {
        Intrinsics.checkNotNullParameter(eventEntity, "eventEntity");
        String eventTitle = " ";
        try {
            Integer eventIdObj = eventEntity.getEventId();
            if (eventIdObj == null || eventIdObj != 101) {
                if (eventIdObj == null || eventIdObj != 102) {
                    if (eventIdObj == null || eventIdObj != 103) {
                        if (eventIdObj == null || eventIdObj != 105) {
                            if (eventIdObj == null || eventIdObj != 104) {
                                String title = eventEntity.getTitle();
                                if (title == null || StringsKt.isBlank(title)) {
                                    eventTitle = " ";
                                } else {
                                    eventTitle = eventEntity.getTitle();
                                }
                            } else {
                                Context context = FrameworkData.context;
                                if (context == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("context");
                                }
                                eventTitle = context.getResources().getStringArray(R.array.event_titles)[4];
                            }
                        } else {
                            Context context = FrameworkData.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                            }
                            eventTitle = context.getResources().getStringArray(R.array.event_titles)[3];
                        }
                    } else {
                        Context context = FrameworkData.context;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                        }
                        eventTitle = context.getResources().getStringArray(R.array.event_titles)[2];
                    }
                } else {
                    Context context = FrameworkData.context;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                    }
                    eventTitle = context.getResources().getStringArray(R.array.event_titles)[1];
                }
            } else {
                Context context = FrameworkData.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                }
                eventTitle = context.getResources().getStringArray(R.array.event_titles)[0];
            }
            Intrinsics.checkNotNullExpressionValue(eventTitle, "{\n            when (even…e\n            }\n        }");
            return eventTitle;
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            String desc = eventEntity.getTitle();
            if (desc == null || StringsKt.isBlank(desc)) {
                eventTitle = " ";
            } else {
                eventTitle = eventEntity.getTitle();
            }
            return eventTitle;
        }
    }

    /**
     * APP_REVIEW shows only when recordReviewDate has stored no date, the dialog was not shown
     * today, and the remote open count is a multiple of "app_interval_review", default 3. That
     * means 0, 3, 6, 9 and so on. LOVE_US skips the review check and shows when the remainder is
     * 1, so with "app_love_us_ad" at 3 it fires on opens 1, 4 and 7. Any other type returns false.
     */
    public final boolean shouldShowPrompt(PromptType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        try {
            switch (type) {
                case APP_REVIEW: {
                    String lastReviewDate = null;
                    try {
                        lastReviewDate = PreferenceStore.INSTANCE.getStringOriginalValue("action-d-app_review_dialog", null);
                    } catch (Exception e) {
                        Objects.requireNonNull(Timber.Forest);
                    }
                    // Any stored review date, written by recordReviewDate, stops this prompt from
                    // then on.
                    boolean neverReviewed = lastReviewDate == null || StringsKt.isBlank(lastReviewDate);

                    Timber.Forest forest = Timber.Forest;
                    Objects.requireNonNull(forest);
                    if (!neverReviewed) {
                        return false;
                    }
                    // Compares against the "dialog-app_review_dialog" date that recordDialogShown
                    // writes.
                    boolean shownToday = isDialogShownToday("app_review_dialog");
                    Objects.requireNonNull(forest);
                    if (shownToday) {
                        return false;
                    }
                    int openNum = getRemoteAppOpenNum();
                    String reviewInterval = PreferenceStore.INSTANCE.getStringValue("app_interval_review", "3");
                    Intrinsics.checkNotNull(reviewInterval);
                    int interval = Integer.parseInt(reviewInterval);

                    // An interval of 0 throws ArithmeticException here, and the outer catch
                    // returns false. Non-numeric interval text also ends in false.
                    int remainder = openNum % interval;
                    boolean result = remainder == 0;
                    Objects.requireNonNull(forest);
                    return result;
                }
                case LOVE_US: {
                    boolean shownToday = isDialogShownToday("app_love_us");
                    Timber.Forest forest = Timber.Forest;
                    Objects.requireNonNull(forest);
                    if (shownToday) {
                        return false;
                    }
                    int openNum = getRemoteAppOpenNum();
                    String showInterval = PreferenceStore.INSTANCE.getStringValue("app_love_us_ad", "3");
                    Intrinsics.checkNotNull(showInterval);
                    int interval = Integer.parseInt(showInterval);

                    int remainder = openNum % interval;
                    // When both intervals are equal, this fires on different opens from
                    // APP_REVIEW, which needs remainder 0.
                    boolean result = remainder == 1;

                    Objects.requireNonNull(forest);
                    return result;
                }
                default:
                    return false;
            }
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return false;
        }
    }

    /**
     * Reads "free_vip_refer_count", default "10". Non-numeric text returns 0.
     */
    public final int getFreeVipReferCount() {
        try {
            PreferenceStore prefs = PreferenceStore.INSTANCE;
            String countStr = prefs.getStringValue("free_vip_refer_count", "10");
            Intrinsics.checkNotNull(countStr);
            return Integer.parseInt(countStr);
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return 0;
        }
    }

    /**
     * Passes the time that saveSignTime stored under "sign_day_time" to DateUtils.isSameDay. A
     * read failure returns false.
     */
    public final boolean isSignedToday() {
        try {
            long lastSignTime = PreferenceStore.INSTANCE.getLongValue("sign_day_time", 0L);
            return DateUtils.isSameDay(lastSignTime);
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return false;
        }
    }

    /**
     * Returns 19 when "v_s_dandanz" is "0" or unset, and 12 for any other stored text.
     */
    public final long getDandanzValue() {
        String dandanzValue = PreferenceStore.INSTANCE.getStringValue("v_s_dandanz", "0");
        Timber.Forest forest = Timber.Forest;
        Objects.requireNonNull(forest);
        if (Intrinsics.areEqual(dandanzValue, "0")) {
            Objects.requireNonNull(forest);
            return 19L;
        }
        return 12L;
    }

    /**
     * True only when the "dialog-" entry from recordDialogShown equals today's date text. A
     * missing entry or a failure gives false.
     */
    public final boolean isDialogShownToday(String dialogName) {
        boolean isSameDay = false;
        try {
            String key = "dialog-" + dialogName;
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String currentDate = formatter.format(currentTime);
            Intrinsics.checkNotNullExpressionValue(currentDate, "formatter.format(currentTime)");
            
            String storedDate = PreferenceStore.INSTANCE.getStringOriginalValue(key, null);
            if (storedDate == null || StringsKt.isBlank(storedDate)) {
                return false;
            }
            
            isSameDay = Intrinsics.areEqual(currentDate, storedDate);
            if (isSameDay) return true;
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
            return false;
        }
        return false;
    }

    /**
     * Sets "exv2002", which isExperimentEnabled checks when "exv2001" is absent, and sets the
     * "showSettingGreen" flag.
     */
    public final void markSettingGreen() {
        PreferenceStore.INSTANCE.setStringValue("exv2002", "1");
        PreferenceStore.INSTANCE.setStringValue("showSettingGreen", "1");
    }

    /**
     * Fills the shared genreMap on the first call, while it is empty, and returns that same map,
     * so one caller's changes are seen by every later caller. Each genre label maps to a numeric
     * id string, in a fixed order.
     */
    public final LinkedHashMap<String, String> getGenreMap() {
        LinkedHashMap map = genreMap;
        if (map.isEmpty()) {
            genreMap.put("剧情", "11");
            genreMap.put("喜剧", "24");
            genreMap.put("动作", "5");
            genreMap.put("爱情", "13");
            genreMap.put("科幻", "17");
            genreMap.put("动画", "25");
            genreMap.put("悬疑", "10");
            genreMap.put("犯罪", "3");
            genreMap.put("惊悚", "19");
            genreMap.put("恐怖", "20");
            genreMap.put("纪录片", "1");
            genreMap.put("短片", "23");
            genreMap.put("情色", "6");
            genreMap.put("音乐", "14");
            genreMap.put("歌舞", "7");
            genreMap.put("家庭", "28");
            genreMap.put("儿童", "8");
            genreMap.put("传记", "2");
            genreMap.put("历史", "4");
            genreMap.put("战争", "22");
            genreMap.put("西部", "27");
            genreMap.put("奇幻", "16");
            genreMap.put("冒险", "15");
            genreMap.put("灾难", "12");
            genreMap.put("武侠", "29");
            genreMap.put("古装", "30");
            genreMap.put("运动", "18");
            genreMap.put("黑色电影", "31");
        }
        return map;
    }

    /**
     * Keeps sources whose language matches, whose id is not in getSeenIds, and whose type is 0.
     * The selector then picks: 0 all of them, 1 not secondary, 2 secondary, 3 featured, 4
     * recommended. Any other selector gives an empty list. The seen ids are read from the store
     * again for each matching source.
     */
    public final List<Long> getIdsByType(String language, int selector) {
        ArrayList ids = new ArrayList();
        for (SourceItem source : sourceItems) {
            if (Intrinsics.areEqual(source.language, language)) {
                List seenIds = getSeenIds();
                Long sourceId = source.id;
                boolean isSeen = ((ArrayList) seenIds).contains(sourceId);
                if (!isSeen) {
                    if (source.type == 0) {
                        if (selector == 0) {
                            Long sourceIdValue = source.id;
                            ids.add(sourceIdValue);
                        } else if (selector == 2 && source.isSecondary) {
                            Long sourceIdValue = source.id;
                            ids.add(sourceIdValue);
                        } else if (selector == 1 && !source.isSecondary) {
                            Long sourceIdValue = source.id;
                            ids.add(sourceIdValue);
                        } else if (selector == 3 && source.isFeatured) {
                            Long sourceIdValue = source.id;
                            ids.add(sourceIdValue);
                        } else if (selector == 4 && source.isRecommended) {
                            Long sourceIdValue = source.id;
                            ids.add(sourceIdValue);
                        }
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Reads "afcm_<versionCode>" and then the plain "afcm" key as an integer. A missing, blank or
     * non-numeric value returns 240.
     */
    public final int getAfcmInterval() {
        try {
            PreferenceStore store = PreferenceStore.INSTANCE;
            StringBuilder keyBuilder = new StringBuilder();
            StringBuilder fullKey = keyBuilder.append("afcm");
            fullKey.append('_');
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            fullKey.append(AppInfo.versionCode(context));
            String versionKey = fullKey.toString();
            String versionValue = store.getStringOriginalValue(versionKey, null);
            if (versionValue == null || StringsKt.isBlank(versionValue)) {
                versionValue = store.getStringOriginalValue("afcm", null);
            }
            
            boolean isEmpty = versionValue == null || StringsKt.isBlank(versionValue);
            if (!isEmpty) {
                String valueString = versionValue;
                return Integer.parseInt(valueString);
            }
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
        }
        Objects.requireNonNull(Timber.Forest);
        return 240;
    }

    /**
     * Collects unseen sources in the given language whose type equals any of the listed types, in
     * sourceItems order. With no types, nothing matches. Unlike getIdsByType, there is no type-0
     * filter or flag check.
     */
    public final List<Long> getIdsByTypes(String language, int... types) {
        ArrayList ids = new ArrayList();
        for (SourceItem source : sourceItems) {
            if (Intrinsics.areEqual(source.language, language)) {
                List seenIds = getSeenIds();
                Long sourceId = source.id;
                boolean isSeen = ((ArrayList) seenIds).contains(sourceId);
                
                if (!isSeen) {
                    int targetType = source.type;
                    int typesLength = types.length;
                    boolean matchFound = false;
                    
                    // A linear scan; the first matching type is enough.
                    for (int i = 0; i < typesLength; i++) {
                        int currentType = types[i];
                        if (targetType == currentType) {
                            matchFound = true;
                            break;
                        }
                    }
                    
                    if (matchFound) {
                        Long sourceIdValue = source.id;
                        ids.add(sourceIdValue);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Pairs four fixed image URLs with the entries of R.array.guide_title and R.array.guide_info,
     * by position. If either array has fewer than four entries, it throws and the whole result
     * becomes an empty list.
     */
    public final List<GuideItem> getGuideItems() {
        try {
            List imageUrls = CollectionsKt.mutableListOf(new String[]{"https://cdn.buymeacoffee.com/uploads/project_updates/2023/05/863b7ede715154c4273316401db2ad3c.png", "https://cdn.buymeacoffee.com/uploads/project_updates/2023/05/79ac8dfbd45c3b56605f2c3ff1d6bd1b.png", "https://cdn.buymeacoffee.com/uploads/project_updates/2023/05/2801421b0d1b73110470c36693985253.png", "https://cdn.buymeacoffee.com/uploads/project_updates/2023/05/15e696d9e4ead45f25155e0bd7023bd1.png"});
            Context context = FrameworkData.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
            }
            String[] titles = context.getResources().getStringArray(R.array.guide_title);
            Intrinsics.checkNotNullExpressionValue(titles, "FrameworkData.context.re…rray(R.array.guide_title)");
            String[] infos = context.getResources().getStringArray(R.array.guide_info);
            Intrinsics.checkNotNullExpressionValue(infos, "FrameworkData.context.re…Array(R.array.guide_info)");
            ArrayList guideItems = new ArrayList();
            int itemCount = imageUrls.size();
            for (int i = 0; i < itemCount; i++) {
                String imageUrl = (String) imageUrls.get(i);
                String title = titles[i];
                Intrinsics.checkNotNull(title);
                String info = infos[i];
                Intrinsics.checkNotNull(info);
                GuideItem guideItem = new GuideItem(imageUrl, title, info);
                guideItems.add(guideItem);
            }
            return guideItems;
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /**
     * Stores today under "action-d-app_review_dialog". Once it is set, shouldShowPrompt never
     * shows APP_REVIEW again.
     */
    public final void recordReviewDate() {
        try {
            PreferenceStore store = PreferenceStore.INSTANCE;
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String currentDate = formatter.format(currentTime);
            Intrinsics.checkNotNullExpressionValue(currentDate, "formatter.format(currentTime)");
            store.setStringValue("action-d-app_review_dialog", currentDate);
        } catch (Exception e) {
            Objects.requireNonNull(Timber.Forest);
        }
    }

    /**
     * Read back by getAppLocaleLanguage. A blank locale is stored but reads back as null.
     */
    public final void setAppLocale(String locale) {
        Intrinsics.checkNotNullParameter(locale, "locale");
        PreferenceStore.INSTANCE.setStringValue("app_locale_language", locale);
    }

    public final void saveInt(String key, int value) {
        PreferenceStore.INSTANCE.setIntValue(key, value);
    }

    /**
     * True for any positive "c1002_1" value. An unset key reads as 0.
     */
    public final boolean isC1002Enabled() {
        return PreferenceStore.INSTANCE.getIntValue("c1002_1", 0) > 0;
    }

    public final void setDeviceCount(int count) {
        PreferenceStore.INSTANCE.setIntValue("device_c", count);
    }

    /**
     * Depends only on whether getUser finds a stored entity.
     */
    public final boolean isLoggedIn() {
        AppEntity user = getUser();
        return user != null;
    }

    public final void addTask(Task task) {
        Intrinsics.checkNotNullParameter(task, "task");
        Map map = taskMap;
        String taskKey = task.getTaskKey();
        Intrinsics.checkNotNullExpressionValue(taskKey, "task.taskKey");
        map.put(taskKey, task);
    }

    /**
     * Sets "g_p_check" to 2. After that, isFirstPermissionCheck and isPermissionPending both
     * return false.
     */
    public final void markPermissionChecked() {
        PreferenceStore.INSTANCE.setIntValue("g_p_check", 2);
    }

    public final void setReferCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        PreferenceStore.INSTANCE.setStringValue("my_refer_code", code);
    }

    public final String getReferCode() {
        String code = PreferenceStore.INSTANCE.getStringValue("my_refer_code", null);
        return code;
    }

    /**
     * The count that isForeverVip compares. An unset key reads as 0.
     */
    public final int getReferCount() {
        return PreferenceStore.INSTANCE.getIntValue("my_refer_count", 0);
    }

    /**
     * Writes "setup_" plus the key, which isSetupDone reads.
     */
    public final void markSetupDone(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        PreferenceStore.INSTANCE.setBooleanValue("setup_" + key, true);
    }

    public final int getAppNCount() {
        return PreferenceStore.INSTANCE.getIntValue("app_n_c", 0);
    }

    public final void setAutoPlay(boolean enabled) {
        PreferenceStore.INSTANCE.setBooleanValue("switch_auto_play", enabled);
    }

    /**
     * Stores the current time in milliseconds for isSignedToday.
     */
    public final void saveSignTime() {
        long currentTime = new Date().getTime();
        PreferenceStore.INSTANCE.setLongValue("sign_day_time", currentTime);
    }

    public final void setDownloadDirType(int dirType) {
        PreferenceStore.INSTANCE.setIntValue("video_down_dir_type", dirType);
    }

    /**
     * Stored by reportOpenNum through saveInt. It is 0 when never set.
     */
    public final int getRemoteAppOpenNum() {
        int num = getIntValue("remote_app_open_num");
        return num;
    }

    public final boolean isSetupDone(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return PreferenceStore.INSTANCE.getBooleanValue("setup_" + key, false);
    }

    /**
     * Without a listener this throws UninitializedPropertyAccessException, so a listener must be set
     * before this is called.
     */
    public final SourceEntry getSourceConfig(long sourceId) {
        SourceConfigListener listener = sourceConfigListener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSourceConfigListener");
            throw null;
        }
        return listener.getSourceEntry(sourceId);
    }

    /**
     * Defaults to true when unset.
     */
    public final boolean isAutoPlay() {
        boolean autoPlay = PreferenceStore.INSTANCE.getBooleanValue("switch_auto_play", true);
        return autoPlay;
    }

    public final int getCnOpenNum() {
        int num = getIntValue("app_open_num_cn");
        return num;
    }

    /**
     * Defaults to 1 until setDownloadDirType runs.
     */
    public final int getDownloadDirType() {
        int dirType = PreferenceStore.INSTANCE.getIntValue("video_down_dir_type", 1);
        return dirType;
    }

    /**
     * A missing key reads as 0.
     */
    public final int getIntValue(String key) {
        int value = PreferenceStore.INSTANCE.getIntValue(key, 0);
        return value;
    }

    public final boolean isSlotEmpty() {
        boolean isEmpty = loadedCount <= 0;
        return isEmpty;
    }

    /**
     * True for any status except 2, so both unset (0) and other values count.
     */
    public final boolean isFirstPermissionCheck() {
        int status = PreferenceStore.INSTANCE.getIntValue("g_p_check", 0);
        return status != 2;
    }

    /**
     * Falls back to defaultDeviceCount, which the static block sets to 500.
     */
    public final int getDeviceCount() {
        int count = PreferenceStore.INSTANCE.getIntValue("device_c", defaultDeviceCount);
        return count;
    }

    /**
     * Only an unset or explicit 0 counts as pending. A status of 1 would make
     * isFirstPermissionCheck true but this false.
     */
    public final boolean isPermissionPending() {
        int status = PreferenceStore.INSTANCE.getIntValue("g_p_check", 0);
        return status == 0;
    }

    /**
     * True only for ids 2, 14 and 15.
     */
    public final boolean isSpecialSource(long sourceId) {
        return sourceId == 14L || sourceId == 2L || sourceId == 15L;
    }
}
