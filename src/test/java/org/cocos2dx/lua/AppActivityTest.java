/*
 * Checks that a freshly set-up AppActivity answers a valid agent_init: among the bridge stub's log
 * lines there must be a jsonCallback with key k1 and result true.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsAndAnswersAgentInit() {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppInterface.call("agent_init", "{\"logLevel\":2,\"debugMode\":false,\"enablePayHistory\":true,"
                + "\"enableLogout\":true,\"cpId\":20087,\"gameId\":119474}", "k1");
        boolean answered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            // |= keeps answered true once any line matches, whatever lines follow it.
            answered |= item.msg.equals("jsonCallback {\"fun\":\"agent_init\",\"key\":\"k1\",\"result\":\"true\"}");
        }
        assertTrue(answered);
    }
}
