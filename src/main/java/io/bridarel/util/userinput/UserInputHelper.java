package io.bridarel.util.userinput;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps user inputs in Realm and posts them to the server. commitStatus is 0 when never sent, 2
 * when sent and awaiting an answer, and 1 when the server confirmed it.
 */
public class UserInputHelper {

    // stores user inputs locally for now
    // they are committed with separate logic
    public static void storeUserInput(UserInput userInput)
    {
        Realm realm = Realm.getInstance(BaseApplication.getAppContext());

        // need to increment next primary key value locally
        long nextPrimaryKey = realm.where(UserInput.class).maximumInt("localId") + 1;
        userInput.setLocalId((int)nextPrimaryKey);

        realm.beginTransaction();
        realm.copyToRealm(userInput);
        realm.commitTransaction();
    }

    // adds user input to the server if not yet committed
    // or was committed more than "X" minutes ago
    public static void commitUserInputs()
    {
        long time = new Date().getTime();

        int numMinutes = 10;
        // 10 minutes is 600000 ms, so a status-2 input becomes eligible again once its last
        // attempt is more than 10 minutes old.
        Date someMinutesAgo = new Date(time - (numMinutes * 60000L));

        // look up all user inputs
        // find all user inputs that have not yet been submitted
        // or were submitted to server but it was a while ago (it might have failed)
        Realm realm = Realm.getInstance(BaseApplication.getAppContext());
        // Status-1 inputs are never picked up again.
        RealmResults<UserInput> userInputs = realm.where(UserInput.class)
                .equalTo("commitStatus", 0)
                .or()
                .equalTo("commitStatus", 2)
                .lessThan("lastCommitAttemptDate", someMinutesAgo)
                .findAll();

        // convert user inputs to Java arrayList
        // prevents us from getting weird results later on due to change in realm record while
        // asynchronously waiting for response
        ArrayList<UserInput> userInputsInter = new ArrayList<UserInput>();
        for (UserInput userInput : userInputs)
        {
            userInputsInter.add(userInput);
        }

        // immediately update "commit status" to 2
        // this will prevent this code from running and submitting these user inputs again
        // until X minutes pass (see above) -- at which point we assume that it failed
        // and want to try again
        realm.beginTransaction();
        // Inputs are marked 2 before the request goes out, so another call within ten minutes
        // skips them instead of sending them twice.
        for (UserInput userInput : userInputsInter)
        {
            userInput.setCommitStatus(2);
            userInput.setLastCommitAttemptDate(new Date());
            realm.copyToRealm(userInput);
        }
        realm.commitTransaction();

        // convert to JSON (a JSON array)
        String userInputsJson;
        StringWriter sw = new StringWriter();
        ObjectMapper mapper = new ObjectMapper();

        try {
            // No early return on an empty list, so a JSON array is posted even when nothing was
            // picked.
            mapper.writeValue(sw, userInputsInter);
            userInputsJson = sw.toString();
            sw.close();
        }
        catch (Exception e)
        {
            MyLog.quickLog(e.toString());
            // The inputs are already marked 2 at this point, so they are picked up again after ten
            // minutes.
            return;
        }

        // set up post pairs
        Map<String, String> postPairs = new HashMap<String, String>();
        postPairs.put("userInputs", userInputsJson);

        MyRequestHelper helper = new MyRequestHelper();
        helper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.COMMIT_USER_INPUTS))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    // Nothing is reset here. The inputs stay at status 2 and are resent once ten
                    // minutes pass.
                    @Override
                    public void onFailure(MyResponse response, IOException e) {

                    }

                    @Override
                    public void onSuccess(MyResponse response, String responseString) {

                        boolean inTransaction = false;
                        try {
                            // response should be a JSON array containing all of the local IDs of
                            // the user inputs that were successfully committed in the server
                            // deserialize these
                            ObjectMapper mapper = new ObjectMapper();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            mapper.setDateFormat(format);
                            // Jackson reads small JSON numbers as Integer, so contains() matches
                            // the boxed local ID. An ID read as Long would not match, and that
                            // input stays at 2.
                            ArrayList<Integer> localIds = mapper.readValue(responseString, ArrayList.class);

                            // for all user inputs in this session,
                            // if local ID exists in localIDs variable
                            // set its commit status to 1
                            realm.beginTransaction();
                            // This lets the catch cancel only a transaction that was actually
                            // begun.
                            inTransaction = true;
                            for (UserInput userInput : userInputsInter)
                            {
                                if (localIds.contains(userInput.getLocalId()))
                                {
                                    userInput.setCommitStatus(1);
                                }

                                // Every sent input is written back. Inputs missing from the answer
                                // keep status 2 and are resent later.
                                realm.copyToRealm(userInput);
                            }
                            realm.commitTransaction();
                        }
                        catch (Exception e)
                        {
                            // the answer could not be read or the update failed: the inputs are sent again later
                            MyLog.quickLog("Failed to mark the committed user inputs: " + e.toString());
                            if (inTransaction) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                });
    }

    /**
     * The input is stored before committing, so this commit includes it.
     */
    public static void storeAndCommitUserInput(UserInput userInput)
    {
        UserInputHelper.storeUserInput(userInput);
        UserInputHelper.commitUserInputs();
    }

    public static UserInput createUserInput(int pcuihId, int pmhId, int pmId, String arg1)
    {
        return UserInputHelper.createUserInput(pcuihId, pmhId, pmId, arg1, "", "", "", "");
    }

    public static UserInput createUserInput(int pcuihId, int pmhId, int pmId, String arg1, String arg2)
    {
        return UserInputHelper.createUserInput(pcuihId, pmhId, pmId, arg1, arg2, "", "", "");
    }

    public static UserInput createUserInput(int pcuihId, int pmhId, int pmId, String arg1, String arg2, String arg3)
    {
        return UserInputHelper.createUserInput(pcuihId, pmhId, pmId, arg1, arg2, arg3, "", "");
    }

    public static UserInput createUserInput(int pcuihId, int pmhId, int pmId, String arg1, String arg2, String arg3, String arg4)
    {
        return UserInputHelper.createUserInput(pcuihId, pmhId, pmId, arg1, arg2, arg3, arg4, "");
    }

    /**
     * The user, container and project IDs are read from MyMemory when the input is created. Null
     * arg2 to arg5 become empty strings, while arg1 is passed on as given. The id is always 0.
     */
    public static UserInput createUserInput(int pcuihId, int pmhId, int pmId, String arg1, String arg2, String arg3, String arg4, String arg5)
    {
        int pcuId = MyMemory.getAuthenticatedUser().getUserObject().getId();
        int pcId = MyMemory._getProjectContainerId();
        int pId = MyMemory.getCurrentProjectId();
        Date timestamp = new Date();

        return UserInputHelper.rawCreateUserInput(0, pcuihId, pcuId, pcId, pId, pmhId, pmId, arg1
                , arg2 == null ? "" : arg2
                , arg3 == null ? "" : arg3
                , arg4 == null ? "" : arg4
                , arg5 == null ? "" : arg5
                , timestamp);
    }

    /**
     * Every field is set exactly as given, with no null checks or defaults.
     */
    public static UserInput rawCreateUserInput(int id, int pcuihId, int pcuId, int pcId, int pId, int pmhId, int pmId, String arg1, String arg2, String arg3, String arg4, String arg5, Date timestamp)
    {
        UserInput userInput = new UserInput();
        userInput.setId(id);
        userInput.setPcuihId(pcuihId);
        userInput.setPcuId(pcuId);
        userInput.setPcId(pcId);
        userInput.setpId(pId);
        userInput.setPmhId(pmhId);
        userInput.setPmId(pmId);
        userInput.setArg1(arg1);
        userInput.setArg2(arg2);
        userInput.setArg3(arg3);
        userInput.setArg4(arg4);
        userInput.setArg5(arg5);
        userInput.setTimestamp(timestamp);

        return userInput;
    }
}
