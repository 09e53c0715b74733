package rjh.yilin.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * AppManager
 * 描述:Activity管理,退出应用
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activityList = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /*BaseApplication 的生命周期回调添加*/
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 退出应用: finishes every open activity, then kills the process.
     */
    public void AppExit() {
        // A copy, because onDestroy removes entries while finishing.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
