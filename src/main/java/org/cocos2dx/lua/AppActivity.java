/*
 * Starts the game screen: on creation it builds the AppInterface that Lua calls go through and
 * hands it to AgentHelper, and on destruction it hands it back to AgentHelper before the engine
 * shuts down.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Static, and shared with the job handlers and tests; -1 is the value the money-change test
     * resets to before its run, meaning no earlier amount.
     */
    public static int gold = -1;
    public static int level;

    private AppInterface _appInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _appInterface = new AppInterface(this);
        AgentHelper.OnCreate(_appInterface);
    }

    @Override
    protected void onDestroy() {
        AgentHelper.OnDestroy(_appInterface);
        super.onDestroy();
    }
}
