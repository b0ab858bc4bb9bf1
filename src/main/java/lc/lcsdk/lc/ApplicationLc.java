/*
 * A lazily created singleton list of activities. Each one added stays until exit finishes them all
 * in the order they were added and then empties the list.
 */
package lc.lcsdk.lc;

import android.app.Activity;

import java.util.ArrayList;

/** Keeps the app's activities, so that leaving the game closes them all. */
public class ApplicationLc {
    private static ApplicationLc instance;
    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    public static ApplicationLc getInstance() {
        if (instance == null) {
            instance = new ApplicationLc();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * An activity added twice is finished twice, and on an empty list exit does nothing.
     */
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
