/*
 * Host activity whose IabLc parent starts billing set-up before anything else here runs; it then
 * records its requested orientation, passes itself to ApplicationLc.getInstance().addActivity and
 * starts AdsManager with itself as the shared activity. Each lifecycle callback calls the parent
 * first and then forwards to AdsManager, so the ad SDKs follow the same start, pause and destroy
 * sequence as the activity.
 */
package lc.lcsdk;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import lc.lcsdk.lc.ApplicationLc;

public class MainActivity extends IabLc {

    /**
     * Holds the orientation read in onCreate; it stays portrait until an instance is created.
     */
    public static int main_orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //初始化
        super.onCreate(savedInstanceState);

        main_orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // getRequestedOrientation overwrites the landscape value set just above, so the field ends
        // up as whatever orientation was requested for this activity.
        main_orientation = getRequestedOrientation();

        ApplicationLc.getInstance().addActivity(this);

        // super.onCreate has already started the billing bind, so ads start after billing.
        init();
    }

    private void init() {
        //初始化admob
        AdsManager.init(this);
    }

    private void addLog() {

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        LogLc.textView = new EditText(this);
        this.addContentView(LogLc.textView, flp);
    }

    /**
     * Wires button1, button2 and button3 to an interstitial, a rewarded video and the banner; the
     * layout must contain those ids.
     */
    private void Test() {
        Button button1 = this.findViewById(R.id.button1);
        button1.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        AdsManager.showInterstitialAd();
                    }
                });

        Button button2 = this.findViewById(R.id.button2);
        button2.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        AdsManager.showRewardedVideoAd();
                    }
                });

        Button button3 = this.findViewById(R.id.button3);
        button3.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        AdsManager.displayBanner();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        AdsManager.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        AdsManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        AdsManager.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        AdsManager.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        AdsManager.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AdsManager.onDestroy();
    }

    /**
     * super is not called, so back presses here reach only the mediation adapters.
     */
    @Override
    public void onBackPressed() {
        AdsManager.onBackPressed();
    }
}
