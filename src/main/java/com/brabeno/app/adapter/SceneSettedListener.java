/*
 * Callback that receives an id together with a map of string keys to string values.
 */
package com.brabeno.app.adapter;

import java.util.Map;

public interface SceneSettedListener {

    public void getSceneInfo(int id, Map<String,String> info);
}
