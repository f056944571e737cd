/*
 * Keeps a single process-wide list of open activities. Activities add themselves on create and
 * remove themselves on destroy, and AppExit finishes every activity still in the list.
 */
package cn.brilelix.partybuild.ui.base.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的界面, 退出应用时全部关闭
 */
public class ActivitysManager {

    private static final ActivitysManager INSTANCE = new ActivitysManager();
    /**
     * Not synchronized, so it should only be changed from the main thread, where activity
     * lifecycle callbacks run.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivitysManager getActivitysManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 退出应用: 关闭所有界面 */
    public void AppExit(Context context) {
        // Loops over a copy so that removeActivity, which an activity calls from onDestroy, cannot
        // change the list while it is being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears the list even for activities that had not yet finished destroying, so nothing is
        // left in it after exit.
        activities.clear();
    }
}
