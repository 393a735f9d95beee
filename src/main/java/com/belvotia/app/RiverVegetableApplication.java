/*
 * Sets up the application process and hands shared services to the rest of the app. onCreate
 * stores the context and singleton, builds the database and preference helpers, then the network
 * stack that reads them, then logging, downloads, rich text, analytics, crash handling, push and
 * chat. The instance registers with EventBus for sticky events, so a SingleLoginEvent posted at
 * any time reaches onEventMainThread. That handler can show a must-confirm dialog that wipes local
 * data and returns to the password login screen. Other code reaches the helpers through
 * getInstance() and the getters, which return null until onCreate has run.
 */
package com.belvotia.app;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.belvotia.app.activity.LoginByPwdActivity;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.event.SingleLoginEvent;
import com.belvotia.app.helper.DbHelper;
import com.belvotia.app.helper.HttpLoggingInterceptor;
import com.belvotia.app.helper.OnlineApi;
import com.belvotia.app.helper.PreferenceHelper;
import com.belvotia.app.helper.ServerApi;
import com.belvotia.app.helper.TokenInterceptor;
import com.belvotia.app.utils.ActivityStack;
import com.belvotia.app.utils.AppConfig;
import com.belvotia.app.utils.LogUtils;
import com.belvotia.app.utils.RVRetrofit;
import com.gx.richtextlibrary.text.RichText;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.utils.ContextUtil;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongConfigurationManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.logging.Level;

import me.drakeet.materialdialog.DialogClickListener;
import me.drakeet.materialdialog.MaterialDialog;

public class RiverVegetableApplication extends MultiDexApplication{


    private static RiverVegetableApplication instance;
    /**
     * Captured in onCreate so static callers can get a Context without the instance; null before
     * onCreate runs.
     */
    private static Context applinctionContext;

    public static  boolean isFirst = true;
    /**
     * Runs before onCreate and registers the WeChat and QQ sharing credentials in the social SDK's
     * static config.
     */
    public RiverVegetableApplication() {
        // 微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");       //配置中的ID和秘钥需要自己在微信注册申请获取
        // QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }


    public static Context getAppContext() {
        return applinctionContext;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        applinctionContext = getApplicationContext();
        // Sets the shared app-type value at runtime; it matches BuildConfig.APP_TYPE_CONFIG.
        AppConfig.APP_TYPE_CONFIG = 3;
        instance = this;
        // Order matters: initHelper creates dbHelper and preferenceHelper, which initRest reads
        // for the token interceptor and the base URL; reversed, both would still be null there.
        initHelper();
        initRest();
        // registerSticky also delivers a SingleLoginEvent posted before this call, so a
        // forced-offline signal raised early is not lost.
        EventBus.getDefault().registerSticky(this);
        LogUtils.logInit(true);
        FileDownloader.init(getApplicationContext());
        RichText.initCacheDir(this);
        ContextUtil.setContext(this);
        Config.DEBUG = AppConfig.isDebug();

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // The crash screen is enabled only in debug and stays silent while the app is in the
        // background. A restart opens LoginByPwdActivity. A crash within 2000 ms of the previous
        // one skips this screen and falls back to the system crash handling.
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .enabled(AppConfig.isDebug())
                .showErrorDetails(true)
                .showRestartButton(true)
                .logErrorOnRestart(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorDrawable(R.drawable.customactivityoncrash_error_image)
                .restartActivity(LoginByPwdActivity.class)
                .apply();
        // Turns on Bugly crash reporting with its debug output enabled.
        CrashReport.initCrashReport(this, "你自己的Bugly的appId", true);
        configUM();
        initIM();
    }

    /**
     * Initialises UMeng with the app key, channel and message secret, then registers this device
     * for push. Success and failure are only logged; the device token is not stored anywhere here.
     */
    private void configUM() {
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","Umeng",
                UMConfigure.DEVICE_TYPE_PHONE,"YOUR_UMENG_MESSAGE_SECRET");
// 获取消息推送代理示例
         PushAgent mPushAgent = PushAgent.getInstance(this);
//注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LogUtils.logd("注册成功：deviceToken：-------->  " + deviceToken);

            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.logd("注册失败：-------->  " +  "s:" + s + ",s1:" + s1);
            }
        });
    }

    /**
     * Builds the Retrofit OnlineApi and the ServerApi that wraps it. The interceptor and the API
     * depend on each other: the HTTP client needs the interceptor, and the interceptor needs
     * serverApi. So the interceptor is created first and completed afterwards. The base URL comes
     * from preferences, so preferenceHelper must already exist.
     */
    public void initRest() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        // BODY logs headers and full request and response bodies. This interceptor is only
        // attached in the debug branch below.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);

        // serverApi is still null here; it is handed to the interceptor once created
        TokenInterceptor interceptor = new TokenInterceptor(dbHelper,serverApi);
        if (AppConfig.isDebug()) {
            onlineApi = new RVRetrofit(getApplicationContext(), true).
                    getBaseApi(preferenceHelper.getHttpApiUrl(), OnlineApi.class,interceptor,loggingInterceptor);
        } else {
            onlineApi = new RVRetrofit(getApplicationContext(), false).
                    getBaseApi(preferenceHelper.getHttpApiUrl(), OnlineApi.class,interceptor);
        }

        serverApi = new ServerApi(onlineApi);
        // Closes the loop, so the interceptor can now call serverApi, which itself sends through
        // the client that holds this interceptor.
        interceptor.setApi(serverApi);
    }

    private OnlineApi onlineApi;
    private DbHelper dbHelper;
    private PreferenceHelper preferenceHelper;

    private ServerApi serverApi;


    private void initHelper() {
        dbHelper = new DbHelper(getApplicationContext());
        preferenceHelper = new PreferenceHelper(this);
    }

    public ServerApi getServerApi() {
        return serverApi;
    }

    public DbHelper getDBHelper() {
        return dbHelper;
    }

    public PreferenceHelper getPreferenceHelper() {
        return preferenceHelper;
    }

    public static RiverVegetableApplication getInstance() {
        return instance;
    }

    /**
     * Runs on the main thread. Removing the sticky event first stops it from being delivered again
     * to a later sticky registration. The dialog shows only when forcedOffline is set and the top
     * activity is a BaseActivity; otherwise the event is dropped.
     */
    public void onEventMainThread(SingleLoginEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (ActivityStack.getInstance().currentActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) ActivityStack.getInstance().currentActivity();
            if (event.forcedOffline) {
                if (activity != null) {
                    // 强制下线
                    showLogoutDialog(activity);
                }
            }

        }
    }

    private boolean isRefreshingToken = false;


    /**
     * The dialog offers only a confirm button. On confirm it calls deleteAll on the database
     * helper, clears preferences, starts the login screen and pops every other activity, so Back
     * cannot return to logged-in screens.
     */
    private void showLogoutDialog(final BaseActivity activity) {
        activity.showMustConfirmDialog("", "您的身份信息已过期，请重新登录", "我知道了", new DialogClickListener() {
            @Override
            public void onClick(MaterialDialog dialog) {
                getDBHelper().deleteAll();
                getPreferenceHelper().clearAll();
                dialog.dismiss();
                // Reads the top activity again at click time rather than reusing the one the
                // dialog was shown on.
                BaseActivity appCompatActivity = (BaseActivity) ActivityStack.getInstance().currentActivity();
                appCompatActivity.launchByHideToShowAnim(LoginByPwdActivity.class);
                ActivityStack.getInstance().popAllActivityExceptOne(LoginByPwdActivity.class);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Undoes the sticky registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void initIM() {
        // only initialise push and IM in the main process
        if (getApplicationInfo().packageName.equals(getCurProcessName(this.getApplicationContext()))) {
            PushConfig config = new PushConfig.Builder()
                    .enableHWPush(true) //是否开启华为推送
                    .enableMiPush("YOUR_MIPUSH_APP_ID","YOUR_MIPUSH_APP_KEY") //是否开启小米推送，appid和appkey为在小米开放平台申请的推送服务对应的appid和appkey。
                    .enableMeiZuPush("YOUR_MEIZU_APP_ID","YOUR_MEIZU_APP_KEY") //是否开启魅族推送，参数1：申请的appId，参数2：申请的appKey；
                    .enableVivoPush(true) //是否开启vivo推送
                    .enableFCM(true) //是否开启FCM推送
                    .build();
            // The push config is set before RongIM.init so that init runs with it in place.
            RongPushClient.setPushConfig(config);
            RongIM.init(this,"YOUR_RONG_APP_KEY");
            RongIMClient.init(this,"YOUR_RONG_APP_KEY");
            RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
                @Override
                public void onChanged(ConnectionStatus connectionStatus) {
                    // On TOKEN_INCORRECT it reads loginToken from the "config" preferences and
                    // reconnects with it. The callback is null, so the reconnect result is never
                    // observed. A missing token defaults to "" and only gets logged.
                    if (connectionStatus == ConnectionStatus.TOKEN_INCORRECT) {
                        // token 不对，需要重新连接
                        String cacheToken = RiverVegetableApplication.this
                                .getSharedPreferences("config", Context.MODE_PRIVATE)
                                .getString("loginToken", "");
                        if (!TextUtils.isEmpty(cacheToken)) {
                            RongIM.connect(cacheToken, null);
                        } else {
                            LogUtils.logd("token is empty, can not reconnect");
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate and passes the base context through Rong's configuration manager,
        // so the app's base context is the one that manager returns.
        Context context = RongConfigurationManager.getInstance().getConfigurationContext(base);
        super.attachBaseContext(context);
    }

    /**
     * Matches this process's pid against the running app processes and returns that process's
     * name. Returns null if no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
