/*
 * Builds the exit screen from activity_ads_exit. It shows one game from GameAdManagerLc with a
 * download button that opens the game's store page, or hides the game panel when no games were
 * read. The Exit and Cancel buttons are wired last and work either way.
 */
package lc.lcsdk.lc.v1;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lc.lcsdk.R;
import lc.lcsdk.lc.ApplicationLc;
import lc.lcsdk.lc.GameAdLc;
import lc.lcsdk.lc.GameAdManagerLc;

/**
 * Asks whether to leave the game, showing the next of the maker's games. Exit closes every
 * activity registered with ApplicationLc; Cancel closes this screen only.
 */
public class AdsExitLc extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_exit);

        // Reading the games here may parse games.json on the main thread if nothing has done so
        // yet.
        GameAdManagerLc gameAdManagerLc = GameAdManagerLc.getInstance(this);
        if (gameAdManagerLc.games.isEmpty()) {
            findViewById(R.id.game).setVisibility(View.GONE);
        } else {
            // Each opening advances the rotation, so the next exit screen shows the next game.
            final GameAdLc game = gameAdManagerLc.games.get(gameAdManagerLc.getFirstGameShowIndex());
            ((TextView) findViewById(R.id.consent)).setText(game.gameName);
            ((ImageView) findViewById(R.id.gameIcon)).setImageBitmap(game.iconBm);
            findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + game.gamePackage)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationLc.getInstance().exit();
                // finish() closes this screen whether or not it was in ApplicationLc's list.
                finish();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
