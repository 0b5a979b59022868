package io.bridarel.util;

/**
 * Bridarel Client-side settings for use cases during various phases of development
 */
public class MySwitches {

    //////////////////////
    /// VALUES
    /////////////////////
    public static int ENVIRONMENT_DEVELOPMENT = 1;
    public static int ENVIRONMENT_PRODUCTION = 2;

    public static int LOG_LEVEL_ON = 1;
    public static int LOG_LEVEL_OFF = 2;

    //////////////////////
    /// ENVIRONMENT
    /////////////////////
    public static int getEnvironmentType() {
        int myReturn = ENVIRONMENT_PRODUCTION;
        //TODO edit this during development mode. Default is production.
        return myReturn;
    }

    //////////////////////
    /// LOGGING ON/OFF
    /////////////////////
    public static int getLoggingLevel() {
        int myReturn = LOG_LEVEL_ON;
        return myReturn;
    }



}
