// Stand-in for Unity's UnityPlayer view (unity-classes.jar, not served by any registry): only the members the app calls.
// UnitySendMessage prints what the game would receive and keeps it in `messages` as "obj.method: msg".
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Unity calls method on GameObject obj; this only prints and records.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = obj + "." + method + ": " + msg;
        System.out.println("UnitySendMessage " + line);
        messages.add(line);
    }
}
