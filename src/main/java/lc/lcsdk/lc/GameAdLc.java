/*
 * A plain holder that GameAdManagerLc fills from one games.json entry.
 */
package lc.lcsdk.lc;

import android.graphics.Bitmap;

/** One of the maker's games that the house ads show. */
public class GameAdLc {
    public String gameName;
    public String gamePackage;
    public Bitmap iconBm;
    public Bitmap imageBm;
}
