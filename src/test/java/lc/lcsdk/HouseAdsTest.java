/*
 * Checks the cross-promotion screens: the LcAdsV2 pager over GameAdManagerLc's games and the
 * AdsExitLcV2 exit prompt. Robolectric records started activities without running them, so each
 * screen's intent is taken from the start queue and built by hand. Clicks and swipes then check
 * which store links are started and which screens finish.
 */
package lc.lcsdk;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import lc.lcsdk.lc.GameAdLc;
import lc.lcsdk.lc.GameAdManagerLc;
import lc.lcsdk.lc.v2.AdsExitLcV2;
import lc.lcsdk.lc.v2.LcAdsV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class HouseAdsTest extends GameHarness {
    private LcAdsV2 openHouseAds() {
        AdsManager.showAdsLc();
        Intent intent = started();
        assertEquals(LcAdsV2.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LcAdsV2.class, intent).setup().get();
    }

    private void assertShows(LcAdsV2 ads, GameAdLc game, int page) {
        assertEquals(game.gameName, ((TextView) ads.findViewById(R.id.consent)).getText().toString());
        // assertSame: the icon must be the GameAdLc's own Bitmap, not an equal copy.
        assertSame(game.iconBm, ((BitmapDrawable) ((ImageView) ads.findViewById(R.id.gameIcon)).getDrawable()).getBitmap());
        ViewGroup dots = ads.findViewById(R.id.ll_group_point);
        // Exactly the dot at the page index is enabled; with 3 dots on page 1 the states must be
        // false, true, false.
        for (int i = 0; i < dots.getChildCount(); i++) assertEquals(i == page, dots.getChildAt(i).isEnabled());
    }

    @Test
    public void pagerShowsTheGamesAndOpensTheirStorePages() {
        startGame();
        ArrayList<GameAdLc> games = GameAdManagerLc.getInstance(app).games;
        assertEquals(3, games.size());

        LcAdsV2 ads = openHouseAds();
        // The pager's starting page is read, not assumed to be 0.
        int first = ((ViewPager) ads.findViewById(R.id.viewPager)).getCurrentItem();
        assertShows(ads, games.get(first), first);

        // Wraps around: from page 2 of 3 it goes back to 0.
        int next = (first + 1) % games.size();
        ((ViewPager) ads.findViewById(R.id.viewPager)).setCurrentItem(next);
        assertShows(ads, games.get(next), next);

        ads.findViewById(R.id.download).performClick();
        assertEquals("market://details?id=" + games.get(next).gamePackage, started().getDataString());

        long now = SystemClock.uptimeMillis();
        // A tap at (5, 5), down and up at the same instant, must open the same store page as the
        // download button.
        ads.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ads.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("market://details?id=" + games.get(next).gamePackage, started().getDataString());

        ads.findViewById(R.id.close).performClick();
        assertTrue(ads.isFinishing());

        // A reopened screen must start one page further on, e.g. on 1 after 0, so the first game
        // shown changes each time.
        assertEquals((first + 1) % games.size(), ((ViewPager) openHouseAds().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void noGamesClosesTheHouseAdsAtOnce() {
        startGame();
        ArrayList<GameAdLc> games = GameAdManagerLc.getInstance(app).games;
        ArrayList<GameAdLc> kept = new ArrayList<GameAdLc>(games);
        // The list is emptied in place, so the manager's own list changes; the finally block puts
        // the games back even if the assertion fails.
        games.clear();
        try {
            // With no games the screen must finish during setup rather than show an empty pager.
            assertTrue(openHouseAds().isFinishing());
        } finally {
            games.addAll(kept);
        }
    }

    private AdsExitLcV2 openExit() {
        AdsManager.showAdsExitLc();
        Intent intent = started();
        assertEquals(AdsExitLcV2.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AdsExitLcV2.class, intent).setup().get();
    }

    @Test
    public void exitScreenLeavesTheGameOrStays() {
        MainActivity main = startGame();
        AdsExitLcV2 exit = openExit();
        exit.findViewById(R.id.download).performClick();
        // Only the prefix of the store link is checked.
        assertTrue(started().getDataString().startsWith("market://details?id=com.example.game"));
        // cancel closes the prompt only; the game keeps running.
        exit.findViewById(R.id.cancel).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());

        exit = openExit();
        // exit finishes both the prompt and MainActivity.
        exit.findViewById(R.id.exit).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(main.isFinishing());
    }
}
