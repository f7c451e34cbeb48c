/*
 * Stand-in for the channel SDK's callback interface (the SDK can't be had here): the SDK answers
 * each request with an action code and its parameters.
 */
package com.sy.framework;

import java.util.Map;

public interface SYSDKListener
{
	void onCallBack(int action, Map<String, String> params);
}
