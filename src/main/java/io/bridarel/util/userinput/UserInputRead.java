/*
 * Answers questions about past user actions by querying stored UserInput records in Realm, each
 * method filtering on a fixed pcuihId code and on arg1 holding the given id as a decimal string.
 */
package io.bridarel.util.userinput;

import io.bridarel.base.BaseApplication;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

public class UserInputRead {

    public static Realm getRealm()
    {
        // Every query method here gets its Realm instance through this call, built from the
        // application context.
        return Realm.getInstance(BaseApplication.getAppContext());
    }

    // get last favorite value for a list row
    // return 0 if never set (not favorite by default)
    public static int customListRowFavoriteStatus(int pmclrhId)
    {
        int result = 0;

        Realm realm = UserInputRead.getRealm();
        // The false flag sorts by timestamp descending, so first() below is the newest matching
        // record and older values are ignored.
        RealmResults<UserInput> userInputs = realm.where(UserInput.class)
                .equalTo("pcuihId", 1)
                .equalTo("arg1", Integer.toString(pmclrhId))
                .findAllSorted("timestamp", false);

        if (!userInputs.isEmpty()) {
            UserInput userInput = userInputs.first();
            String arg2 = userInput.getArg2();
            // arg2 must hold a decimal integer; any other text makes parseInt throw
            // NumberFormatException out of this method.
            result = Integer.parseInt(arg2);
        }

        return result;
    }

    public static Boolean hasSurveyBeenFinished(int pmshId)
    {
        Realm realm = UserInputRead.getRealm();
        RealmResults<UserInput> userInputs = realm.where(UserInput.class)
                .equalTo("pcuihId", 5)
                .equalTo("arg1", Integer.toString(pmshId))
                .findAll();

        // Any single matching record counts, however many exist.
        return userInputs.size() >= 1;
    }

    public static Boolean hasNoteContainerBeenSubmittedInLastXMinutes(int minutes, int pmnhId)
    {
        long time = new Date().getTime();
        // The L suffix makes the multiplication long, so large minute counts do not overflow int;
        // for 5 minutes the cutoff is 300000 ms before now, and greaterThan excludes a record
        // stamped exactly at it.
        Date someMinutesAgo = new Date(time - (minutes * 60000L));

        Realm realm = UserInputRead.getRealm();
        RealmResults<UserInput> userInputs = realm.where(UserInput.class)
                .equalTo("pcuihId", 7)
                .equalTo("arg1", Integer.toString(pmnhId))
                .greaterThan("timestamp", someMinutesAgo)
                .findAll();

        return userInputs.size() >= 1;
    }
}
