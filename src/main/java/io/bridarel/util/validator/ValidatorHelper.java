/*
 * Checks a user-entered email, username, password or full name on the server. Each field method
 * puts the value and the current project container id into a JSON object, then a shared sender
 * posts that JSON with the validator id to the validate URL. Results reach the caller only through
 * ValidatorCallback: validate() fires onValidatorStart first, and the request then ends in
 * onFailure or, after asynchronous parsing into a ValidatorResponse, in onSuccess with both the
 * raw and the parsed response.
 */
package io.bridarel.util.validator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ValidatorHelper {

    /**
     * Each id is both the dispatch key in validate() and the validatorId value posted to the
     * server, so the two must stay in step.
     */
    public static final int ID_EMAIL_VALIDATOR = 1;
    public static final int ID_USERNAME_VALIDATOR = 2;
    public static final int ID_PASSWORD_VALIDATOR = 3;
    public static final int ID_FULLNAME_VALIDATOR = 4;

    public static void validate(int id, String input, ValidatorCallback validatorCallback)
    {
        validatorCallback.onValidatorStart();
        // An id matching no case sends no request, so the caller gets onValidatorStart but never
        // onSuccess or onFailure.
        switch (id)
        {
            case ID_EMAIL_VALIDATOR:
                ValidatorHelper.validateEmail(input, validatorCallback);
                break;
            case ID_USERNAME_VALIDATOR:
                ValidatorHelper.validateUsername(input, validatorCallback);
                break;
            case ID_PASSWORD_VALIDATOR:
                ValidatorHelper.validatePassword(input, validatorCallback);
                break;
            case ID_FULLNAME_VALIDATOR:
                ValidatorHelper.validateFullName(input, validatorCallback);
                break;
        }
    }

    public static void validateEmail(String email, final ValidatorCallback validatorCallback)
    {
        Map<String, String> inputMap = new HashMap<String, String>();
        inputMap.put("pcId", Integer.toString(MyMemory._getProjectContainerId()));
        inputMap.put("email", email);

        // The TypeToken keeps the generic Map<String, String> type, which Gson would otherwise
        // lose to erasure.
        Type typeOfInputMap = new TypeToken<Map<String, String>>(){}.getType();
        String inputJson = new Gson().toJson(inputMap, typeOfInputMap);

        // Calling this method directly, not through validate(), skips onValidatorStart.
        ValidatorHelper._sendValidatorRequest(inputJson, ValidatorHelper.ID_EMAIL_VALIDATOR, validatorCallback);
    }

    public static void validateUsername(String username, final ValidatorCallback validatorCallback)
    {
        Map<String, String> inputMap = new HashMap<String, String>();
        inputMap.put("pcId", Integer.toString(MyMemory._getProjectContainerId()));
        inputMap.put("username", username);

        Type typeOfInputMap = new TypeToken<Map<String, String>>(){}.getType();
        String inputJson = new Gson().toJson(inputMap, typeOfInputMap);

        ValidatorHelper._sendValidatorRequest(inputJson, ValidatorHelper.ID_USERNAME_VALIDATOR, validatorCallback);
    }

    public static void validatePassword(String password, final ValidatorCallback validatorCallback)
    {
        Map<String, String> inputMap = new HashMap<String, String>();
        inputMap.put("pcId", Integer.toString(MyMemory._getProjectContainerId()));
        inputMap.put("password", password);

        Type typeOfInputMap = new TypeToken<Map<String, String>>(){}.getType();
        String inputJson = new Gson().toJson(inputMap, typeOfInputMap);

        ValidatorHelper._sendValidatorRequest(inputJson, ValidatorHelper.ID_PASSWORD_VALIDATOR, validatorCallback);
    }

    public static void validateFullName(String fullname, final ValidatorCallback validatorCallback)
    {
        Map<String, String> inputMap = new HashMap<String, String>();
        inputMap.put("pcId", Integer.toString(MyMemory._getProjectContainerId()));
        inputMap.put("fullname", fullname);

        Type typeOfInputMap = new TypeToken<Map<String, String>>(){}.getType();
        String inputJson = new Gson().toJson(inputMap, typeOfInputMap);

        ValidatorHelper._sendValidatorRequest(inputJson, ValidatorHelper.ID_FULLNAME_VALIDATOR, validatorCallback);
    }

    /**
     * Posts two form pairs: inputJson, the already-encoded JSON sent as one string, and
     * validatorId as a decimal string.
     */
    private static void _sendValidatorRequest(String inputJson, int validatorId, final ValidatorCallback validatorCallback)
    {
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("inputJson", inputJson);
        postPairs.put("validatorId", Integer.toString(validatorId));

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.VALIDATE))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse response, IOException e) {
                        // The IOException and response are dropped; the caller only receives this
                        // fixed message.
                        validatorCallback.onFailure("Request to server failed");
                    }

                    @Override
                    public void onSuccess(MyResponse response, final String responseString) {
                        try
                        {
                            // onSuccess is called only from the parse callback, passing the
                            // untouched response string alongside the parsed object.
                            MyJSONParse.asyncParse(responseString, ValidatorResponse.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(final Object result) {

                                    // The cast expects the parser to deliver a ValidatorResponse,
                                    // as requested by the class passed to asyncParse.
                                    ValidatorResponse validatorResponse = (ValidatorResponse) result;

                                    validatorCallback.onSuccess(responseString, validatorResponse);
                                }
                            });
                        }
                        catch (Exception e)
                        {
                            // Exceptions thrown while starting the parse are logged and reported
                            // with the same message as transport failures, so the caller cannot
                            // tell the two apart.
                            MyLog.quickLog(e.toString());
                            validatorCallback.onFailure("Request to server failed");
                        }
                    }
                });
    }
}
