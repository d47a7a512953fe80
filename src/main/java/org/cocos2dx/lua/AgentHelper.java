/*
 * Wraps the UCGameSDK float button. Creating it registers a listener whose SDK callbacks are moved
 * onto the GL thread and reported as an open or close event. Removing it destroys the button, and
 * the lifecycle hooks call these two methods.
 */
package org.cocos2dx.lua;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

public class AgentHelper {
    public static void CreateFloatButton(final AppInterface app) {
        try {
            UCCallbackListener<String> listener = new UCCallbackListener<String>() {
                @Override
                public void callback(final int _code, final String msg) {
                    Log.i("agent-handler", "float-button callback: code=" + _code + ", msg=" + msg);
                    app._activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // -700: opened, -701: closed
                            String result = "";
                            // Any other code leaves result empty, so the event still fires with an
                            // empty string.
                            if (-700 == _code) {
                                result = "open";
                            } else if (-701 == _code) {
                                result = "close";
                            }
                            AppInterface.jsonCallback("event_agent_sdk_ui", "", result);
                        }
                    });
                }
            };
            // Exceptions from the SDK are printed and swallowed, so callers never see a failure.
            UCGameSDK.defaultSDK().createFloatButton(app._activity, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void DestoryFloatButton(AppInterface app) {
        try {
            UCGameSDK.defaultSDK().destoryFloatButton(app._activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // floatButton
    public static void OnCreate(AppInterface app) {
        CreateFloatButton(app);
    }

    /**
     * Undoes OnCreate by destroying the button through the same activity.
     */
    public static void OnDestroy(AppInterface app) {
        DestoryFloatButton(app);
    }
}
