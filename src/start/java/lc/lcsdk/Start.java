/*
 * Runs the SDK's Android side as a scripted session under Robolectric. main passes its arguments
 * to the JUnit run through the start.steps property. run answers the billing bind with
 * StandInPlayStore, launches MainActivity and replays the steps. The class keeps its own stack of
 * activity controllers, each paired with the request code it was started with. launch pushes onto
 * it, settle starts pending activities, pops finished ones and delivers their results, and print
 * reports the top. Every step ends with a settle, so the output always shows the state Android
 * would have reached.
 */
package lc.lcsdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.StandInPlayStore;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Set;

import lc.lcsdk.firebase.FirebaseLc;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Android's part, under Robolectric. It launches MainActivity with the stand-in Play
 * Store on the device, then runs each argument as one step, as the Unity game calls the SDK:
 * a public call of AdsManager, FirebaseLc or MainActivity with its arguments ("payItem gem true"),
 * "click <view id name>" (a tap on the screen on top) or "back". Like Android, it launches each
 * activity that the code starts and hands results back; after each step it prints the screen on
 * top, toasts and intents for other apps. What reaches Unity prints as it happens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // run splits on newlines, so each argument is one step, later split into words at
        // whitespace.
        System.setProperty("start.steps", String.join("\n", args));
        for (Failure failure : JUnitCore.runClasses(Start.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        // System.exit ends the process even if threads the SDK started are still running.
        System.exit(0);
    }

    /**
     * This list and requestCodes run in parallel: stack[i] was started with requestCodes[i], which
     * is -1 when no result is expected. Index 0 is the game.
     */
    private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final ArrayList<Integer> requestCodes = new ArrayList<>();
    /**
     * Counts the toasts already reported, so each print reports only new ones.
     */
    private int toastsSeen = 0;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Billing binds with this action and package. The package manager is taught a service for
        // it, and the application's bind is answered with a StandInPlayStore binder, so the SDK
        // finds a store to connect to.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter(bind.getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store, new StandInPlayStore(app));

        System.out.println("> start");
        // With -1 the game expects no result, so none is delivered when it finishes.
        launch(new Intent(app, MainActivity.class), -1);
        settle();
        String steps = System.getProperty("start.steps", "");
        // The empty property is checked first because splitting an empty string still yields one
        // empty step.
        for (String step : steps.isEmpty() ? new String[0] : steps.split("\n")) {
            // Once every activity has finished, the remaining steps are skipped.
            if (stack.isEmpty()) break;
            System.out.println("> " + step);
            // Threads alive before the step are noted, so only threads the step started are
            // awaited, each for at most 2000 ms. Daemon threads are left running.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            step(step.trim().split("\\s+"));
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!before.contains(thread) && !thread.isDaemon()) thread.join(2000);
            }
            settle();
        }
    }

    private void step(String[] words) throws Exception {
        Activity top = stack.get(stack.size() - 1).get();
        if (words[0].equals("back")) {
            top.onBackPressed();
        } else if (words[0].equals("click")) {
            // The word after click is a view id name in the app's package. The view's centre in
            // the window gets a down and an up event at the same instant, so its click listener
            // fires through normal touch handling.
            View view = top.findViewById(top.getResources().getIdentifier(words[1], "id", top.getPackageName()));
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            top.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        } else {
            call(words);
        }
    }

    /** The SDK's public call of that name and number of arguments. */
    private void call(String[] words) throws Exception {
        // Instance methods run on the game activity at the bottom of the stack, and static ones
        // ignore it.
        Object game = stack.get(0).get();
        // The first match wins, searched in this class order. Overloads are told apart only by
        // their argument count.
        for (Class<?> type : new Class<?>[] {AdsManager.class, FirebaseLc.class, IabLc.class}) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1
                        && Modifier.isPublic(method.getModifiers())) {
                    Object[] args = new Object[words.length - 1];
                    for (int i = 0; i < args.length; i++) {
                        // A boolean parameter gets Boolean.parseBoolean of its word, so "true" in
                        // any case is true and anything else false; every other parameter gets the
                        // word itself. For example, "payItem gem true" matches a two-parameter
                        // payItem and passes "gem", then Boolean.TRUE if that parameter is
                        // boolean.
                        boolean flag = method.getParameterTypes()[i] == boolean.class;
                        args[i] = flag ? (Object) Boolean.parseBoolean(words[i + 1]) : words[i + 1];
                    }
                    // An exception thrown by the call ends the run, and main prints its trace.
                    Object answer = method.invoke(game, args);
                    if (method.getReturnType() != void.class) System.out.println("  answer: " + answer);
                    return;
                }
            }
        }
        System.out.println("  no such call: " + String.join(" ", words));
    }

    /** As Android would: starts what was started, hands back results, closes what finished. */
    private void settle() {
        // Rounds repeat until one starts nothing and closes nothing, since an activity that was
        // started or resumed may start or finish others in turn.
        for (boolean changed = true; changed; ) {
            changed = false;
            // Runs every task posted to the main thread so far.
            shadowOf(Looper.getMainLooper()).idle();
            IntentForResult started;
            ArrayList<IntentForResult> starts = new ArrayList<>();
            // Each popped start is put at the front of the list, which reverses the order in which
            // they were popped.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
                starts.add(0, started);
            }
            for (IntentForResult start : starts) {
                if (start.intent.getComponent() == null) {
                    System.out.println("  intent for another app: " + start.intent.getAction() + " " + start.intent.getData());
                } else {
                    launch(start.intent, start.requestCode);
                    changed = true;
                }
            }
            int top = stack.size() - 1;
            // The walk goes top-down, so removals do not shift the indexes still to visit. A
            // finished activity with a request code of at least 0 hands its result to the one
            // below it before it is destroyed.
            for (int i = top; i >= 0; i--) {
                Activity activity = stack.get(i).get();
                if (!activity.isFinishing()) continue;
                if (requestCodes.get(i) >= 0 && i > 0) {
                    shadowOf(stack.get(i - 1).get()).callOnActivityResult(requestCodes.get(i),
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                // Only the top was resumed; the activities below it were already paused and
                // stopped by launch.
                if (i == top) stack.get(i).pause().stop();
                stack.remove(i).destroy();
                requestCodes.remove(i);
                changed = true;
            }
            // If the top went away, the new top returns through restart and resume. For example,
            // with [MainActivity, LcAdsV2] and LcAdsV2 finishing, LcAdsV2 is paused, stopped and
            // destroyed, and MainActivity is restarted and resumed.
            if (stack.size() - 1 < top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        }
        print();
    }

    private void launch(Intent intent, int requestCode) {
        // The activity underneath is paused and stopped before the new one is set up.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        Class<? extends Activity> type;
        try {
            // An unknown class name ends the run with an exception.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup() takes the new activity through create, start and resume and makes it visible.
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requestCodes.add(requestCode);
    }

    private void print() {
        // Only the newest toast is printed, even if several appeared since the last print.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) {
            System.out.println("  the game has closed");
            return;
        }
        Activity top = stack.get(stack.size() - 1).get();
        System.out.println("  screen: " + top.getClass().getSimpleName());
        print(top.getWindow().getDecorView());
    }

    private void print(View view) {
        // Views that are invisible or gone are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only ids in the app's own resource space, with top byte 0x7f, are named; framework ids
        // and NO_ID print empty. For example, NO_ID is -1, whose top byte is 0xff.
        String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        // TextView covers its subclasses, so buttons and edit fields also print with their text.
        if (view instanceof TextView) {
            System.out.println("    " + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof com.google.android.gms.ads.AdView) {
            System.out.println("    AdMob banner");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
