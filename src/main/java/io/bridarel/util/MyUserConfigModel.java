/*
 * Reads and updates per-user configuration values. retrieveValue reads the map cached in MyMemory;
 * updateUserConfig sends changed keys to the server and, once the response parses, writes the
 * server's values into the cached authenticated user and hands them to the optional callback.
 */
package io.bridarel.util;

import com.google.gson.Gson;

import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.UserObject;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;

public class MyUserConfigModel {

    public static String retrieveValue(String key) {
        // Returns null for a key absent from the cached map.
        return MyMemory.getUserConfigValues().get(key);
    }

    public static void updateUserConfig(HashMap<String, String> updatedKeys, final MyGenericCallback myGenericCallback) {
        MyRequestHelper myRequestHelper = new MyRequestHelper();

        HashMap<String, String> postPairs = new HashMap<String, String>();

        // The whole map travels as one JSON object string in the userConfigKeys form field, e.g. a
        // map holding theme=dark becomes {"theme":"dark"}.
        String updateConfigKeysString = new Gson().toJson(updatedKeys);
        postPairs.put("userConfigKeys", updateConfigKeysString);

        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.COMMIT_USER_CONFIG_VALUES))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        MyJSONParse.asyncParse(responseString, HashMap.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object object) {
                                // The parsed response replaces all config values on the cached
                                // user, not just the submitted keys, and the user is stored back
                                // into MyMemory before the callback runs.
                                HashMap<String, String> configValues = (HashMap<String, String>) object;
                                AuthenticatedUser authenticatedUser = MyMemory.getAuthenticatedUser();
                                UserObject userObject = authenticatedUser.getUserObject();
                                userObject.setConfigValues(configValues);
                                authenticatedUser.setUserObject(userObject);
                                MyMemory.setAuthenticatedUser(authenticatedUser);
                                if (myGenericCallback != null) {
                                    myGenericCallback.onCallback(configValues);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(MyResponse myResponse, IOException exception) {
                        // On failure only a log line is written; myGenericCallback is not invoked
                        // and the cached values stay unchanged.
                        MyLog.quickLog("Failed to update user config values.");
                    }
                });
    }

}
