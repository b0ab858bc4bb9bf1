/*
 * Sends each SDK message to logcat under the tag LcSdk and, when an on-screen log view is set,
 * also appends it there as one line; a null view means logcat only.
 */
package lc.lcsdk;

import android.util.Log;
import android.widget.TextView;

public class LogLc {
    /** An on-screen log (addLog puts an EditText here); null when there is none. */
    public static TextView textView;

    public static void Log(final String msg) {
        Log.d("LcSdk", msg);
        if (textView != null) {
            // Callers log from worker threads too, so the view is written on its own thread.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    textView.append(msg + "\n");
                }
            });
        }
    }
}
