package lc.lcsdk;

import com.unity3d.player.UnityPlayerActivity;

/** The game's activity: Unity's player activity, with the SDK's parts added by its subclasses. */
public class PlayGameLc extends UnityPlayerActivity {
}
