/*
 * Parses JSON text with Jackson on a background AsyncTask, either into one instance of a given
 * class or into an ArrayList of that class. The result is handed to a callback in onPostExecute,
 * which AsyncTask runs on the main thread. Two callback kinds are supported: MyJSONParseCallback
 * gets only a result, while MyAdvancedJSONParseCallback also gets a failure hook. Each public call
 * builds a new one-shot ParseJsonTask and starts it, and the constructor that is used decides
 * which callback field is set.
 */
package io.bridarel.util;

import android.os.AsyncTask;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MyJSONParse {

    /********************************************************
     * To handle post parse processes
     */
    public static void asyncParseToArrayList(final String theData, final Class<?> parseToType, final MyJSONParseCallback jsonParseInterface) {
        // The trailing true asks the task to parse a JSON array into an ArrayList.
        new ParseJsonTask(theData, parseToType, jsonParseInterface, true).execute();
    }

    public static void asyncParse(final String theData, final Class<?> parseToType, final MyJSONParseCallback jsonParseInterface) {
        new ParseJsonTask(theData, parseToType, jsonParseInterface, false).execute();
    }

    public static void asyncParseToArrayList(final String theData, final Class<?> parseToType, final MyAdvancedJSONParseCallback jsonParseInterface) {
        new ParseJsonTask(theData, parseToType, jsonParseInterface, true).execute();
    }

    public static void asyncParse(final String theData, final Class<?> parseToType, final MyAdvancedJSONParseCallback jsonParseInterface) {
        new ParseJsonTask(theData, parseToType, jsonParseInterface, false).execute();
    }

    /********************************************************
     * To handle parse background processes
     * MyJSONParseCallback to hand off parsed data to callee
     * MyAdvancedJSONParseCallback for more control (onParseFailed)
     */
    private static class ParseJsonTask extends AsyncTask {
        Class<?> parseToType;
        String theData;
        MyJSONParseCallback jsonParseInterface;
        MyAdvancedJSONParseCallback advancedJsonParseInterface;
        /**
         * Set in doInBackground and read in onPostExecute to choose between the success and
         * failure calls of the advanced callback.
         */
        Boolean exception = false;
        Boolean multiple = false;
        /**
         * Each constructor sets only one callback field, and onPostExecute checks whether the
         * advanced field is non-null to decide where the result goes.
         */
        public ParseJsonTask(String theMyData, Class<?> theParseToType, MyAdvancedJSONParseCallback theJsonParseInterface, Boolean moreThanOne) {
            parseToType = theParseToType;
            theData = theMyData;
            advancedJsonParseInterface = theJsonParseInterface;
            multiple = moreThanOne;
        }
        public ParseJsonTask(String theMyData, Class<?> theParseToType, MyJSONParseCallback theJsonParseInterface, Boolean moreThanOne) {
            parseToType = theParseToType;
            theData = theMyData;
            jsonParseInterface = theJsonParseInterface;
            multiple = moreThanOne;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            Object returnObject = null;
            try {
                if (multiple) {
                    ObjectMapper mapper = new ObjectMapper();
                    // Dates must match this pattern. Because unknown properties are not treated as
                    // errors, JSON fields that have no match on the target class are skipped.
                    SimpleDateFormat daf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    mapper.setDateFormat(daf);
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // The collection type is ArrayList of parseToType, so the input
                    // "[{...},{...}]" gives an ArrayList of two parseToType instances.
                    returnObject = mapper.readValue(theData, mapper.getTypeFactory().constructCollectionType(ArrayList.class, parseToType));
                } else {
                    ObjectMapper mapper = new ObjectMapper();
                    SimpleDateFormat daf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    mapper.setDateFormat(daf);
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    returnObject = mapper.readValue(theData, parseToType);
                }

            } catch (Exception e) {
                exception = true;
                if (advancedJsonParseInterface!=null) {
                    // The exception itself becomes the task result, so that onPostExecute can cast
                    // it back and pass it to onParseFailed.
                    returnObject = e;
                } else {
                    //call looper prepare, since this will happen in the background
                    if (Looper.myLooper() == null) {
                        // quickLog may show a Toast, and on a background thread a Toast needs a
                        // prepared Looper.
                        Looper.prepare();
                    }
                    MyLog.quickLog(e.toString());
                }
            }
            return returnObject;
        }

        @Override
        protected void onPostExecute(Object returnedObject) {
            if (advancedJsonParseInterface!=null) {
                if (!exception) {
                    advancedJsonParseInterface.onParseFinished(returnedObject);
                } else {
                    advancedJsonParseInterface.onParseFailed((Exception) returnedObject);
                }
            } else {
                // If parsing failed, this callback receives null, because the exception is only
                // logged.
                jsonParseInterface.onParseFinished(returnedObject);
            }

        }
    }

}
