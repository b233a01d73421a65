/* Stand-in for the Unity engine: the Activity that hosts the game. Not the engine itself. */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
