package org.cocos2dx.lua;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

/**
 * Opens the SDK user center on the UI thread and answers the caller asynchronously: the SDK
 * callback hops to the GL thread and reports true for code 0, false otherwise, under the caller's
 * function name and key.
 */
class HandleAgentEnterUserCenter implements IHandler {

    @Override
    public String handle(final AppInterface app, final String fun, String arg, final String key) throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCCallbackListener<String> listener = new UCCallbackListener<String>() {
                        @Override
                        public void callback(final int _code, final String msg) {
                            Log.i("agent-handler", "enter_user_center callback: code=" + _code + ", msg=" + msg);
                            app._activity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppInterface.jsonCallback(fun, key, _code == 0 ? "true" : "false");
                                }
                            });
                        }
                    };
                    // The application context, not the activity, is passed here; SDK exceptions
                    // are only printed, so in that case no callback reaches the caller.
                    UCGameSDK.defaultSDK().enterUserCenter(app._activity.getApplicationContext(), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The immediate return is empty; the real result arrives later through jsonCallback.
        return "";
    }
}
