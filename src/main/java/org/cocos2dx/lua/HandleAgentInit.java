/*
 * Initializes the UCGameSDK from a JSON argument on the UI thread. It maps the logLevel number to
 * an SDK log level and builds game parameters from the feature flags and ids. It then registers a
 * logout listener that raises a global event, fixes landscape orientation, and starts
 * initialization, whose callback answers the caller. Both listeners move their results to the GL
 * thread before calling jsonCallback.
 */
package org.cocos2dx.lua;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import org.json.JSONObject;

class HandleAgentInit implements IHandler {

    @Override
    public String handle(final AppInterface app, final String fun, final String arg, final String key) throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonArg = new JSONObject(arg);

                    UCLogLevel logLevel = UCLogLevel.DEBUG;
                    // For example logLevel 0 gives ERROR, 1 gives WARN, and 2 or any other number
                    // gives DEBUG; a missing key throws and aborts initialization.
                    switch (jsonArg.getInt("logLevel")) {
                        case 0:
                            logLevel = UCLogLevel.ERROR;
                            break;
                        case 1:
                            logLevel = UCLogLevel.WARN;
                            break;
                        default:
                            logLevel = UCLogLevel.DEBUG;
                            break;
                    }
                    boolean debugMode = jsonArg.getBoolean("debugMode");

                    // All these keys are required; a missing one throws JSONException, which the
                    // catch below only prints, so no init callback is ever sent.
                    GameParamInfo paramInfo = new GameParamInfo();
                    // 开启SDK支付历史记录接口
                    // 开启SDK切换账号接口
                    paramInfo.setFeatureSwitch(new FeatureSwitch(jsonArg.getBoolean("enablePayHistory"), jsonArg.getBoolean("enableLogout")));
                    paramInfo.setCpId(jsonArg.getInt("cpId"));
                    paramInfo.setGameId(jsonArg.getInt("gameId"));
                    // The server id is fixed at zero here rather than read from the argument.
                    paramInfo.setServerId(0);

                    UCCallbackListener<String> logout_listener = new UCCallbackListener<String>() {
                        @Override
                        public void callback(final int _code, final String msg) {
                            Log.i("agent-handler", "logout callback: code=" + _code + ", msg=" + msg);
                            app._activity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Logout is reported as a global event with an empty key,
                                    // since it is not a reply to any particular call.
                                    AppInterface.jsonCallback("event_agent_logout", "", _code == 0 ? "true" : "false");
                                }
                            });
                        }
                    };
                    UCGameSDK.defaultSDK().setLogoutNotifyListener(logout_listener);
                    UCCallbackListener<String> init_listener = new UCCallbackListener<String>() {
                        @Override
                        public void callback(final int _code, final String msg) {
                            Log.i("agent-handler", "init callback: code=" + _code + ", msg=" + msg);
                            app._activity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 成功 code == 0
                                    AppInterface.jsonCallback(fun, key, _code == 0 ? "true" : "false");
                                }
                            });
                        }
                    };
                    UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
                    // SDK初始化
                    UCGameSDK.defaultSDK().initSDK(app._activity, logLevel, debugMode, paramInfo, init_listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Returns at once with an empty string; success or failure arrives later through
        // jsonCallback with the caller's fun and key.
        return "";
    }

}
