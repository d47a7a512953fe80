/*
 * Contract for one job Lua can call: it takes the job name, argument and key, and returns its
 * answer as a string.
 */
package org.cocos2dx.lua;

interface IHandler {
    String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
