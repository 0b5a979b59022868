package io.bridarel.util.validator;

public interface ValidatorCallback {

    // called if the request to the server fails or its response cannot be parsed
    void onFailure(String message);

    // called with the raw response and its parsed form
    void onSuccess(String jsonString, ValidatorResponse response);
    void onValidatorStart();
}
