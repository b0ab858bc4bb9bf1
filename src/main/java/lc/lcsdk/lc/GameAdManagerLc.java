/*
 * A lazily made singleton that parses games.json from assets once, at construction, into the
 * public games list, then hands out a rotating start index over it. Any failure while reading
 * stops the parse and keeps the games added so far: a missing file, bad JSON, a missing key or an
 * unopenable image. The error is only logged, so callers must handle an empty list, as AdsExitLc
 * does.
 */
package lc.lcsdk.lc;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import lc.lcsdk.LogLc;

/** The maker's games, read once from assets/games.json (name, package, icon and page image of each). */
public class GameAdManagerLc {
    private static GameAdManagerLc instance;
    public ArrayList<GameAdLc> games = new ArrayList<GameAdLc>();
    private int nextShowIndex = 0;

    public static GameAdManagerLc getInstance(Context context) {
        if (instance == null) {
            // Built only once, so the file is read once per process, and later contexts are
            // ignored.
            instance = new GameAdManagerLc(context.getApplicationContext());
        }
        return instance;
    }

    private GameAdManagerLc(Context context) {
        AssetManager assets = context.getAssets();
        try (InputStream in = assets.open("games.json")) {
            // The \A delimiter makes the Scanner return the whole stream as one token. An empty
            // file makes next() throw, which the catch turns into an empty list.
            JSONArray list = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < list.length(); i++) {
                JSONObject jo = list.getJSONObject(i);
                GameAdLc game = new GameAdLc();
                game.gameName = jo.getString("name");
                game.gamePackage = jo.getString("package");
                game.iconBm = bitmap(assets, jo.getString("icon"));
                game.imageBm = bitmap(assets, jo.getString("image"));
                games.add(game);
            }
        } catch (Exception e) {
            LogLc.Log("Games not read: " + e);
        }
    }

    private static Bitmap bitmap(AssetManager assets, String name) throws IOException {
        try (InputStream in = assets.open(name)) {
            // decodeStream returns null for data it cannot decode, so a game's bitmap may be null.
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The game that a showing starts at: the next one each time, 0 when there are none. */
    public int getFirstGameShowIndex() {
        if (games.isEmpty()) return 0;
        // With three games, successive calls return 0, 1, 2, 0 and so on; the counter advances on
        // every call.
        int index = nextShowIndex % games.size();
        nextShowIndex++;
        return index;
    }
}
