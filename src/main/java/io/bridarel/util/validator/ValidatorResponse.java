package io.bridarel.util.validator;

import java.util.ArrayList;

/**
 * The server's answer to a validation: success 1 or 2 means the input is valid; issues holds the
 * messages explaining why it is not.
 */
public class ValidatorResponse {
    private int success;
    private ArrayList<String> issues;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ArrayList<String> getIssues() {
        return issues;
    }

    public void setIssues(ArrayList<String> issues) {
        this.issues = issues;
    }
}
