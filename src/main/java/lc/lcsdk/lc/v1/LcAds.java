/*
 * Full-screen cross-promotion activity that pages through the games held by GameAdManagerLc. It
 * shows each game's image in a ViewPager, that game's icon and name, and a row of dots that marks
 * the current page. onCreate picks a portrait or landscape layout from
 * MainActivity.main_orientation, registers with ApplicationLc, and finishes at once when there are
 * no games. Page changes update curGame, which the download button and any plain tap use to open
 * that game's store page. The flags bMove and bClickCloseBtn are shared by the listeners and
 * dispatchTouchEvent and decide whether a tap counts as a store click.
 */
package lc.lcsdk.lc.v1;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.eu.consent.EuConsentDialog;

import java.util.ArrayList;

import lc.lcsdk.AdsManager;
import lc.lcsdk.LogLc;
import lc.lcsdk.MainActivity;
import lc.lcsdk.R;
import lc.lcsdk.lc.ApplicationLc;
import lc.lcsdk.lc.GameAdLc;
import lc.lcsdk.lc.GameAdManagerLc;

public class LcAds extends Activity{
    /**
     * This is the same list object that GameAdManagerLc holds, not a copy. Index i matches page i,
     * dot i and entry i of mImageViews.
     */
    private ArrayList<GameAdLc> games;
    /**
     * The game whose package the download button and plain taps open. It is set in initView and
     * replaced in onPageSelected.
     */
    private GameAdLc curGame;
    /**
     * Index of the dot that is enabled now, so onPageSelected can disable it before it enables the
     * new one.
     */
    private int mBeforeIndex = 0;

    private ViewPager mViewPager;
    private ArrayList<ImageView> mImageViews;
    private TextView mName;
    private LinearLayout mGroupPoint;
    private ImageView iconIV;
    /**
     * The starting page. It must be below games.size(), because initView reads
     * games.get(curGameIndex) with it.
     */
    private int curGameIndex = 0;
    private boolean bClickCloseBtn = false;
    /**
     * Set by onPageScrolled and cleared on ACTION_DOWN. When it is true, the gesture moved the
     * pager, so the following ACTION_UP is not treated as a tap.
     */
    private boolean bMove = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( MainActivity.main_orientation ==  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ) {
        //竖屏显示
            setContentView(R.layout.activity_view_pager_portrait);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogLc.Log("portrait");
        }else {

        //横屏显示
        setContentView(R.layout.activity_view_pager);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            LogLc.Log("landscape");

        }
        ApplicationLc.getInstance().addActivity(this);


        games = GameAdManagerLc.getInstance(this).games;
        curGameIndex = GameAdManagerLc.getInstance(this).getFirstGameShowIndex();
        mBeforeIndex = curGameIndex;
        // This check comes before initView, which would throw on games.get(curGameIndex) for an
        // empty list. The return stops onCreate from building views after finish.
        if( games.size() == 0) {
            finish();
            return;
        }
        initView();
        mViewPager.setAdapter(new MyAdapter());
        // The page listener is added after setCurrentItem, so the starting page does not fire
        // onPageSelected. For that reason initView already fills in the name, the icon and the
        // dots for curGameIndex.
        mViewPager.setCurrentItem( curGameIndex);
        mViewPager.addOnPageChangeListener(new MyPageChangeListener());
     }

    private void init() {
        AdsManager.init(this);
    }

    private void addLog() {
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        LogLc.textView = new EditText(this);
        this.addContentView(LogLc.textView, frameParams);
    }


    private class MyPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            System.out.println("onPageScrolled");
            // Called while the pager moves, so any drag between ACTION_DOWN and ACTION_UP keeps
            // the release from opening the store.
            bMove = true;
        }

        @Override
        public void onPageSelected(int position) {
            System.out.println("onPageSelected ...");
            // Page position is also the games index. Example: going from page 0 to page 2 disables
            // dot 0, enables dot 2 and sets mBeforeIndex to 2.
            curGame = games.get(position);
            iconIV.setImageBitmap(curGame.iconBm);
            mName.setText(curGame.gameName);
            mGroupPoint.getChildAt(mBeforeIndex).setEnabled(false);
            mGroupPoint.getChildAt(position).setEnabled(true);
            mBeforeIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            System.out.println("onPageScrollStateChanged ...");
        }
    }

    /**
     * Initializes core components.
     */
    private void initView() {
        mViewPager = findViewById(R.id.viewPager);

        mGroupPoint = findViewById(R.id.ll_group_point);
        curGame = games.get(curGameIndex);
        mName = findViewById(R.id.consent);
        mName.setText(curGame.gameName);
        mImageViews = new ArrayList<ImageView>();
        iconIV = findViewById(R.id.gameIcon);
        iconIV.setImageBitmap(curGame.iconBm);
        Button downloadBtn = findViewById(R.id.download);
        downloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openGooglePlay( curGame.gamePackage);
            }
        });

        Button closeBtn = findViewById(R.id.close);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // The touch listener returns false so onClick still fires. The flag stops the
        // activity-wide ACTION_UP handler from opening the store when close is pressed, and when
        // download is, whose own click opens the store.
        bClickCloseBtn = false;
        View.OnTouchListener buttonTouch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bClickCloseBtn = true;
                return false;
            }
        };
        closeBtn.setOnTouchListener(buttonTouch);
        downloadBtn.setOnTouchListener(buttonTouch);


        // Builds one page image and one dot for each game. Every dot after the first gets a left
        // margin of 10 pixels, and point_selector draws the enabled dot differently from the
        // others.
        for (int i = 0; i < games.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(games.get(i).imageBm);
            mImageViews.add(imageView);
            ImageView pointView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.leftMargin = 10;
            }
            pointView.setLayoutParams(params);
            pointView
                    .setBackgroundResource(R.drawable.point_selector);
            // Only the dot of the starting game is enabled, which matches mBeforeIndex as set in
            // onCreate.
            if (i == curGameIndex) {
                pointView.setEnabled(true);
            } else {
                pointView.setEnabled(false);
            }
            mGroupPoint.addView(pointView);
        }
    }

    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Equals games.size(), because initView adds exactly one image for each game.
            return mImageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The same ImageView instance is reused for each position. destroyItem removes it from
            // the container first, and it must, because adding a view that still has a parent
            // throws IllegalStateException.
            ImageView icon = mImageViews.get(position);
            container.addView(icon);
            return icon;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view == object;
        }
    }

    private void openGooglePlay(String pkg) {
        try {
            if (checkPackage("com.android.vending")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.android.vending");
                intent.setData(Uri.parse("market://details?id=" + pkg));
                startActivity(intent);
            } else {
                Uri uri = Uri.parse("market://details?id=" + pkg);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Tests whether a package is present by asking for its launch intent. An installed package
     * with no launcher activity therefore returns false here.
     */
    private boolean checkPackage(String packageName) {
        PackageManager pm = getPackageManager();
        if (pm.getLaunchIntentForPackage(packageName) == null) {
            return false;
        }
        return true;
    }

    private void exit() {
        finish();
    }

    private void openDialog() {
        Intent intent = new Intent();
        intent.setClass(this, EuConsentDialog.class);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This sees every touch before child views. ACTION_DOWN clears bMove and bClickCloseBtn, and
        // an ACTION_UP with no scroll and no close- or download-button touch opens the store. The
        // event is still passed on to the children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bMove = false;
                bClickCloseBtn = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!bClickCloseBtn && !bMove) {
                    openGooglePlay(curGame.gamePackage);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
