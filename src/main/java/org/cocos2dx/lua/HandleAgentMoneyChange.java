package org.cocos2dx.lua;

import android.util.Log;

/**
 * Tracks the last gold amount reported as a decimal string, treating -1 in AppActivity.gold as not
 * yet set; on a drop it logs the spent amount, its tenth and the stored level.
 */
class HandleAgentMoneyChange implements IHandler {

    @Override
    public String handle(final AppInterface app, final String fun, final String arg, final String key)
            throws Exception {
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("HandleAgentMoneyChange======", arg);
                    if (AppActivity.gold == -1) {
                        AppActivity.gold = Integer.parseInt(arg);
                    } else {
                        if (Integer.parseInt(arg) < AppActivity.gold) {
                            // For example gold 500 and arg "420" give 80.0 and 8.0 in the log; a
                            // non-numeric arg throws before gold changes.
                            float xiaohao = AppActivity.gold - Integer.parseInt(arg);
                            Log.e("reyun========", "setEconomy====" + xiaohao + "====" + xiaohao / 10f + "===" + AppActivity.level);
                        }
                        AppActivity.gold = Integer.parseInt(arg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return "";
    }
}
