// Stand-in for the cocos2d-x engine's activity (the engine is not part of this repo):
// a plain Activity, so that the game's launcher activity runs in its Android host.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
