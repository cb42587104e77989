// Stand-in for Unity's launcher activity (not rebuilt): registers itself as UnityPlayer's current
// activity and shows a plain view in place of the game's surface.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        // A blank view; no Unity engine starts.
        setContentView(new View(this));
    }
}
