package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

/**
 * Shared by the ad networks' stand-ins in stubs/ (no real SDK is served here). The system property
 * "standin.nofill" lists, comma-separated, the unit ids and networks ("admob", "chartboost",
 * "facebook", "ironsource") that give no fill; every other load fills.
 */
public final class StandIn {
    public static boolean fills(String... names) {
        String[] noFill = System.getProperty("standin.nofill", "").split(",");
        for (String name : names) {
            if (Arrays.asList(noFill).contains(name)) return false;
        }
        return true;
    }

    /** A network answers a load later, on the main looper. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Prints what a stand-in was told, so that a run shows it. */
    public static void told(String line) {
        System.out.println("  " + line);
    }
}
