// Stand-in for the LayaAir engine's ConchJNI, which is not rebuilt here: instead of running the
// script in the game's JavaScript engine, RunJS writes it to android.util.Log under the tag
// "ConchJNI", where the start's log and the tests see each call that the bridge makes.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.i(TAG, script);
    }
}
