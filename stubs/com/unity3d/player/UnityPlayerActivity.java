package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the Unity engine's activity, which runs the game; the game's screen is left out. */
public class UnityPlayerActivity extends Activity {
}
