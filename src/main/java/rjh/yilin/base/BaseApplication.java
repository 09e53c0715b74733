/*
 * Sets up process-wide state when the app starts. It publishes the application context in a static
 * field and installs the Android log adapter for Logger. It then registers one lifecycle callback
 * that keeps AppManager's activity list in step with created and destroyed activities. On each
 * resume, that callback retries the EMClient chat login while AppConfig.TOKEN is non-empty and
 * AppConfig.isLoginHuanxin is still false.
 */
package rjh.yilin.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import rjh.yilin.app.AppConfig;
import rjh.yilin.app.AppManager;
import rjh.yilin.utils.LogUtils;
import rjh.yilin.utils.ObjectUtils;

/**
 * BaseApplication
 * 描述:全局Application
 */
public class BaseApplication extends Application {

    /*全局context,供没有context参数的工具类使用*/
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: RetrofitManager, SPUtils and ToastManager read it.
        applicationContext = getApplicationContext();
        // Logger prints nothing until an adapter is added, so this runs before any activity can
        // log.
        Logger.addLogAdapter(new AndroidLogAdapter());
        // AppManager learns every open activity here, so AppExit can close them all.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            /*有登录状态(登录、注册或恢复)而环信未登录时，以 uid 登录环信*/
            @Override
            public void onActivityResumed(Activity activity) {
                // The flag turns true only in onSuccess, so after a failed login the next resumed
                // activity tries again.
                if (!AppConfig.isLoginHuanxin && !ObjectUtils.isEmpty(AppConfig.TOKEN)) {
                    // USER_ID is passed as the chat user name and TOKEN as its password.
                    EMClient.getInstance().login(AppConfig.USER_ID, AppConfig.TOKEN, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            AppConfig.isLoginHuanxin = true;
                        }

                        @Override
                        public void onError(int code, String error) {
                            // A failure is only logged and the flag stays false, so the login is
                            // retried on the next resume.
                            LogUtils.e(error);
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Paired with onActivityCreated, so the list holds only activities that have not
                // been destroyed yet.
                AppManager.getInstance().removeActivity(activity);
            }
        });
    }
}
