package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the Unity engine's player: prints and keeps each message that the game is sent. */
public class UnityPlayer {
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Unlike Unity, no game object's method is called here.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        messages.add(line);
        System.out.println("  Unity <- " + line);
    }
}
