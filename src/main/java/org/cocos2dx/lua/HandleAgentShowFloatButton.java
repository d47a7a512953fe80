package org.cocos2dx.lua;

import cn.uc.gamesdk.UCGameSDK;

import org.json.JSONObject;

/**
 * Shows the float button at the JSON x and y position with the given visibility, on the UI thread.
 */
class HandleAgentShowFloatButton implements IHandler {

    @Override
    public String handle(final AppInterface app, final String fun, final String arg, final String key)
            throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The button is created before the JSON is parsed, so a bad argument still
                    // leaves a created but unshown button.
                    AgentHelper.CreateFloatButton(app);
                    JSONObject jsonArg = new JSONObject(arg);
                    double x = jsonArg.getDouble("x");
                    double y = jsonArg.getDouble("y");
                    // The key spelling visable must match the caller's JSON.
                    boolean visable = jsonArg.getBoolean("visable");
                    UCGameSDK.defaultSDK().showFloatButton(app._activity, x, y, visable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return "";
    }
}
