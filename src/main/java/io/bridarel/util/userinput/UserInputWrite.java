/*
 * Records user actions as local UserInput records through UserInputHelper, each method choosing a
 * numeric type code (1 to 7, or 12), a module id and the argument slots to fill. Every method
 * except moduleOpened stores the record and then tries to send all pending records to the server.
 * Numeric arguments are turned into text, and empty middle slots push long payloads into arg4.
 */
package io.bridarel.util.userinput;

import io.bridarel.preview.project.module.ModuleModel;

public class UserInputWrite {

    public static void customListFavorite(int pmId, int pmclrhId, int active)
    {
        // Type code 1; arg1 holds pmclrhId and arg2 the active flag as text, so active 1 becomes
        // "1".
        UserInput userInput =  UserInputHelper.createUserInput(1, ModuleModel.ID_MODULE_CUSTOM_LIST, pmId
                , Integer.toString(pmclrhId)
                , Integer.toString(active));

        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void surveyRadioAnswer(int pmId, int pmsqdId, String answer)
    {
        UserInput userInput =  UserInputHelper.createUserInput(2, ModuleModel.ID_MODULE_SURVEY, pmId
                , Integer.toString(pmsqdId)
                , answer);

        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void surveyCheckboxAnswer(int pmId, int pmsqdId, String pipeSeparatedAnswerString)
    {
        // The two empty strings fill arg2 and arg3 so the answer string lands in arg4;
        // createUserInput fills arg5 with "".
        UserInput userInput =  UserInputHelper.createUserInput(3, ModuleModel.ID_MODULE_SURVEY, pmId
                , Integer.toString(pmsqdId)
                , ""
                , ""
                , pipeSeparatedAnswerString);

        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void surveyOpenResponseAnswer(int pmId, int pmsqdId, String response)
    {
        UserInput userInput =  UserInputHelper.createUserInput(4, ModuleModel.ID_MODULE_SURVEY, pmId
                , Integer.toString(pmsqdId)
                , ""
                , ""
                , response);

        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void surveyFinished(int pmId, int pmshId)
    {
        UserInput userInput =  UserInputHelper.createUserInput(5, ModuleModel.ID_MODULE_SURVEY, pmId
                , Integer.toString(pmshId));

        UserInputHelper.storeAndCommitUserInput(userInput);
    }


    public static void pushNotificationClicked(int pnId)
    {
        // pushNotificationClicked is a special case -- module ID does not matter
        UserInput userInput =  UserInputHelper.createUserInput(6, -1, -1
                , Integer.toString(pnId));

        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void noteContainerSubmission(int pmId, int pmnhId, String noteContainerJson)
    {
        UserInput userInput =  UserInputHelper.createUserInput(7, ModuleModel.ID_MODULE_NOTE, pmId
                , Integer.toString(pmnhId)
                , ""
                , ""
                , noteContainerJson);

        UserInputHelper.storeAndCommitUserInput(userInput);
    }

    public static void moduleOpened(int pmId, int pmhId, int lockedOut)
    {
        // Type code 12 takes the module header id from the caller rather than from a module
        // constant.
        UserInput userInput =  UserInputHelper.createUserInput(12, pmhId, pmId
                , Integer.toString(lockedOut));

        // Only stores the record; it stays at commit status 0 until a later commitUserInputs call
        // sends it.
        UserInputHelper.storeUserInput(userInput);
    }
}
