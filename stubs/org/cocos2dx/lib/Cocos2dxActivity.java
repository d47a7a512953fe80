// Stand-in for the Cocos2d-x engine's activity: no GL view or GL thread here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /**
     * This stub runs the task at once on the caller's thread. Cocos2d-x queues it to the GL
     * thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
