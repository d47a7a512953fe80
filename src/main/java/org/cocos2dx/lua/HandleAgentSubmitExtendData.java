package org.cocos2dx.lua;

import android.util.Log;

import cn.uc.gamesdk.UCGameSDK;

import org.json.JSONObject;

/**
 * Passes a typed JSON data object to the SDK's submitExtendData on the UI thread, returning an
 * empty string at once with no later callback.
 */
class HandleAgentSubmitExtendData implements IHandler {

    @Override
    public String handle(final AppInterface app, final String fun, final String arg, final String key) throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonArg = new JSONObject(arg);
                    String type = jsonArg.getString("type");
                    JSONObject data = jsonArg.getJSONObject("data");
                    UCGameSDK.defaultSDK().submitExtendData(type, data);
                    Log.i("agent-handler", type);
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a null message into the text null, so the log call
                    // always gets a string.
                    Log.e("agent-handler", String.valueOf(e.getMessage()));
                }
            }
        });
        return "";
    }

}
