/*
 * Maps string keys to backend endpoint descriptors. Each public key constant names one endpoint,
 * private fields hold the full address built from a root chosen once at class load, and getMyURL
 * turns a key into a fresh MyUrl, adding cache flags for some lookups. Roots come from JVM system
 * properties when set, otherwise from the environment type reported by MySwitches. All addresses
 * except the project container asset root are fixed at class initialization; that one is rebuilt
 * on every lookup from the current project container id in MyMemory.
 */
package io.bridarel.util.internet;

import io.bridarel.util.MyMemory;
import io.bridarel.util.MySwitches;

public class MyUrlConfig {

    // __URL_KEY
    public static String TEST = "URL_KEY_TEST";
    /**
     * getMyURL compares key values with equals, so each key needs a string unlike every other key.
     * If two keys shared a value, the branch listed first in getMyURL would answer for both.
     */
    public static String GET_PROJECT_CONTAINER_CORE = "URL_KEY_GET_PROJECT_CONTAINER_CORE";
    public static String COMMIT_USER_CONFIG_VALUES = "URL_COMMIT_USER_CONFIG_VALUES";
    public static String GET_CUSTOM_LIST = "URL_KEY_GET_CUSTOM_LIST";
    public static String GET_GALLERY = "URL_KEY_GET_GALLERY";
    public static String GET_PORTAL = "URL_KEY_GET_PORTAL";

    public static String GET_FAQ = "URL_KEY_GET_FAQ";
    public static String GET_FAVORITE_LIST = "URL_KEY_GET_FAVORITE_LIST";
    public static String GET_MAP = "URL_KEY_GET_MAP";
    public static String GET_SURVEY = "URL_KEY_GET_SURVEY";
    public static String GET_FLOOR_PLAN = "URL_KEY_GET_FLOOR_PLAN";
    public static String GET_TWITTER_FEED = "URL_KEY_GET_TWITTER_FEED";
    public static String GET_NOTE = "URL_KEY_GET_NOTE";
    public static String GET_CHECK_IN = "URL_KEY_GET_CHECK_IN";
    public static String GET_CONVERSATION_SYSTEM = "URL_KEY_GET_CONVERSATION_SYSTEM";
    public static String GET_CUSTOM_HEADER = "URL_KEY_GET_CUSTOM_HEADER";
    public static String UPLOAD = "URL_KEY_UPLOAD";
    public static String VALIDATE = "URL_KEY_VALIDATE";
    public static String SUBMIT_PROFILE_DETAILS = "URL_KEY_SUBMIT_PROFILE_DETAILS";
    public static String CHECK_IN = "URL_KEY_CHECK_IN";
    public static String LOGIN_NEW_ANONYMOUS_USER = "URL_KEY_LOGIN_NEW_ANONYMOUS_USER";
    public static String COMMIT_USER_INPUTS = "URL_KEY_COMMIT_USER_INPUTS";
    /**
     * These two keys resolve to asset roots rather than endpoints. The project container root is
     * rebuilt on every lookup; the public root is fixed at class load.
     */
    public static String PROJECT_CONTAINER_ASSET_ROOT = "URL_KEY_PROJECT_CONTAINER_ASSET_ROOT";
    public static String PUBLIC_ASSET_ROOT = "URL_KEY_PUBLIC_ASSET_ROOT";
    /**
     * Resolves through getMyURL to URL_MOSQUITTO_BROKER, a tcp address taken from its own property
     * or default rather than a path under URL_ROOT.
     */
    public static String MOSQUITTO_BROKER = "URL_MOSQUITTO_BROKER";
    public static String SEND_CONVERSATION_USER_INPUT = "URL_KEY_SEND_CONVERSATION_USER_INPUT";
    public static String GET_CONVERSATION_USER_INPUTS = "URL_KEY_GET_CONVERSATION_USER_INPUTS";
    public static String GET_CONVERSATIONS = "URL_KEY_GET_CONVERSATIONS";
    public static String SEND_INITIAL_MESSAGE = "URL_KEY_SEND_INITIAL_MESSAGE";
    public static String QUERY_USERS = "URL_KEY_QUERY_USERS";
    public static String GET_NEW_MESSAGE_USER_SUGGESTIONS = "URL_KEY_GET_NEW_MESSAGE_USER_SUGGESTIONS";
    public static String GET_CHANNEL = "URL_KEY_GET_CHANNEL";

    public static String SUBSCRIBE_TO_CHANNEL = "URL_KEY_SUBSCRIBE_TO_CHANNEL";
    public static String CREATE_CHANNEL = "URL_KEY_CREATE_CHANNEL";
    /**
     * Of the booking keys, only GET_BOOKING_SYSTEM gets cache flags in getMyURL. Booth lists,
     * bookings and the write actions get the single-argument MyUrl.
     */
    public static String GET_BOOKING_SYSTEM = "URL_KEY_GET_BOOKING_SYSTEM";
    public static String GET_BOOTHS = "URL_KEY_GET_BOOTHS";
    public static String GET_BOOTH_BOOKINGS = "URL_KEY_GET_BOOTH_BOOKINGS";
    public static String GET_USER_BOOKINGS = "URL_KEY_GET_USER_BOOKINGS";

    public static String CREATE_BOOKING = "URL_KEY_CREATE_BOOKING";
    public static String CANCEL_BOOKING = "URL_KEY_CANCEL_BOOKING";
    public static String MARK_BOOKING = "URL_KEY_MARK_BOOKING";
    public static String SEND_ALERT = "URL_KEY_SEND_ALERT";

    // __ROOT_URL
    static String URL_ROOT = getUrlRootRoot() + "app/";
    // __PUBLIC_ASSET_ROOT
    private static String URL_PUBLIC_ASSET_ROOT = System.getProperty("bridarel.asset_root", "http://cdn.appbackend.example/");

    // __ACTUAL_URL
    private static String URL_GET_PROJECT_CONTAINER_CORE = URL_ROOT + "main/getProjectContainerCore";
    /**
     * Each endpoint field joins URL_ROOT, which ends in "app/", to a path with no leading slash.
     * URL_ROOT must stay declared above these fields, because Java rejects a forward reference to
     * a static field by simple name in an initializer. Example: with bridarel.url_root set to R
     * ending in a slash, this field becomes R + "app/main/test".
     */
    private static String URL_TEST = URL_ROOT + "main/test";
    private static String URL_COMMIT_USER_CONFIG_VALUES = URL_ROOT + "user/commitUserConfigValues";
    private static String URL_GET_CUSTOM_HEADER = URL_ROOT + "modules/custom/getCustomHeader";
    private static String URL_GET_CONVERSATION_SYSTEM = URL_ROOT + "modules/conversation/getConversationSystem";
    private static String URL_GET_CHECK_IN = URL_ROOT + "modules/checkIn/getCheckInSystem";
    private static String URL_GET_NOTE = URL_ROOT + "modules/note/getNoteHeader";
    private static String URL_GET_TWITTER_FEED = URL_ROOT + "modules/twitterFeed/getTwitterFeedContainer";
    private static String URL_GET_FLOOR_PLAN = URL_ROOT + "modules/floorPlan/getFloorPlanContainer";
    private static String URL_GET_SURVEY = URL_ROOT + "modules/survey/getSurveys";
    private static String URL_GET_MAP = URL_ROOT + "modules/map/getMap";
    private static String URL_GET_FAVORITE_LIST = URL_ROOT + "modules/favoriteList/getFavoriteList";
    private static String URL_GET_FAQ = URL_ROOT + "modules/faq/getFaq";
    private static String URL_GET_PORTAL = URL_ROOT + "modules/portal/getPortal";
    private static String URL_GET_GALLERY = URL_ROOT + "modules/gallery/getGalleries";
    private static String URL_GET_CUSTOM_LIST = URL_ROOT + "modules/customList/getCustomListContainer";
    private static String URL_UPLOAD = URL_ROOT + "upload/upload";
    private static String URL_VALIDATE = URL_ROOT + "validator/validate";
    private static String URL_SUBMIT_PROFILE_DETAILS = URL_ROOT + "profile/submitProfileDetails";
    private static String URL_CHECK_IN = URL_ROOT + "modules/checkIn/attemptCheckIn";
    private static String URL_LOGIN_NEW_ANONYMOUS_USER = URL_ROOT + "user/loginNewAnonymousUser";
    private static String URL_COMMIT_USER_INPUTS = URL_ROOT + "user/commitUserInputs";
    /**
     * Conversation endpoints share the modules/conversation/ prefix. In getMyURL the suggestion
     * lookup and all three channel lookups carry cache flags, while sending input, fetching
     * conversations or user inputs, initial messages and user queries do not.
     */
    private static String URL_SEND_CONVERSATION_USER_INPUT = URL_ROOT + "modules/conversation/sendConversationUserInput";
    private static String URL_GET_CONVERSATION_USER_INPUTS = URL_ROOT + "modules/conversation/getConversationUserInputs";
    private static String URL_GET_CONVERSATIONS = URL_ROOT + "modules/conversation/getConversations";
    private static String URL_SEND_INITIAL_MESSAGE = URL_ROOT + "modules/conversation/sendInitialMessage";
    private static String URL_QUERY_USERS = URL_ROOT + "modules/conversation/queryUsers";
    private static String URL_GET_NEW_MESSAGE_USER_SUGGESTIONS = URL_ROOT + "modules/conversation/getNewMessageUserSuggestions";
    private static String URL_GET_CHANNEL = URL_ROOT + "modules/conversation/getChannel";
    private static String URL_CREATE_CHANNEL = URL_ROOT + "modules/conversation/createChannel";
    private static String URL_SUBSCRIBE_TO_CHANNEL = URL_ROOT + "modules/conversation/subscribeToChannel";
    private static String URL_GET_BOOKING_SYSTEM = URL_ROOT + "modules/booking/getBookingSystem";
    private static String URL_GET_BOOTHS = URL_ROOT + "modules/booking/getBooths";
    private static String URL_GET_BOOTH_BOOKINGS = URL_ROOT + "modules/booking/getBoothBookings";
    private static String URL_GET_USER_BOOKINGS = URL_ROOT + "modules/booking/getUserBookings";

    private static String URL_CREATE_BOOKING = URL_ROOT + "modules/booking/createBooking";
    private static String URL_CANCEL_BOOKING = URL_ROOT + "modules/booking/cancelBooking";
    private static String URL_MARK_BOOKING = URL_ROOT + "modules/booking/markBooking";
    private static String URL_SEND_ALERT = URL_ROOT + "modules/booking/sendAlert";


    /**
     * Set once during class initialization, after every endpoint field above; getMyURL returns it
     * for the MOSQUITTO_BROKER key. The lookup reads this public field on each call, so assigning
     * it later changes what that key returns.
     */
    public static String URL_MOSQUITTO_BROKER = getMosquittoUrl();

    /**
     * Tests the key against each constant in turn with equals and returns a new MyUrl for the
     * first match, or null when nothing matches. A null key throws NullPointerException at the
     * first key.equals call. Lookups such as galleries, maps, surveys and channels use the
     * three-argument constructor with MyUrl's default POST caching flags. The others use the
     * one-argument constructor, whose defaults live in MyUrl.
     */
    public static MyUrl getMyURL(String key) {
        // Each key declared above has its own branch here. A new key needs a key constant, an
        // address field and a branch placed before the final null.
        return key.equals(TEST) ? new MyUrl(URL_TEST)
                : key.equals(GET_PROJECT_CONTAINER_CORE) ? new MyUrl(URL_GET_PROJECT_CONTAINER_CORE)
                : key.equals(COMMIT_USER_CONFIG_VALUES) ? new MyUrl(URL_COMMIT_USER_CONFIG_VALUES)
                : key.equals(GET_GALLERY) ? new MyUrl(URL_GET_GALLERY, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_PORTAL) ? new MyUrl(URL_GET_PORTAL, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_CUSTOM_LIST) ? new MyUrl(URL_GET_CUSTOM_LIST, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_FAQ) ? new MyUrl(URL_GET_FAQ, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_FAVORITE_LIST) ? new MyUrl(URL_GET_FAVORITE_LIST)
                : key.equals(GET_MAP) ? new MyUrl(URL_GET_MAP, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_SURVEY) ? new MyUrl(URL_GET_SURVEY, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_FLOOR_PLAN) ? new MyUrl(URL_GET_FLOOR_PLAN, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_TWITTER_FEED) ? new MyUrl(URL_GET_TWITTER_FEED, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_NOTE) ? new MyUrl(URL_GET_NOTE, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_CHECK_IN) ? new MyUrl(URL_GET_CHECK_IN, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_CONVERSATION_SYSTEM) ? new MyUrl(URL_GET_CONVERSATION_SYSTEM, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_CUSTOM_HEADER) ? new MyUrl(URL_GET_CUSTOM_HEADER, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(SEND_CONVERSATION_USER_INPUT) ? new MyUrl(URL_SEND_CONVERSATION_USER_INPUT)
                : key.equals(GET_CONVERSATIONS) ? new MyUrl(URL_GET_CONVERSATIONS)
                : key.equals(GET_BOOKING_SYSTEM) ? new MyUrl(URL_GET_BOOKING_SYSTEM, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_BOOTHS) ? new MyUrl(URL_GET_BOOTHS)
                : key.equals(GET_BOOTH_BOOKINGS) ? new MyUrl(URL_GET_BOOTH_BOOKINGS)
                : key.equals(GET_USER_BOOKINGS) ? new MyUrl(URL_GET_USER_BOOKINGS)
                : key.equals(CREATE_BOOKING) ? new MyUrl(URL_CREATE_BOOKING)
                : key.equals(CANCEL_BOOKING) ? new MyUrl(URL_CANCEL_BOOKING)
                : key.equals(MARK_BOOKING) ? new MyUrl(URL_MARK_BOOKING)
                : key.equals(SEND_ALERT) ? new MyUrl(URL_SEND_ALERT)
                : key.equals(SEND_INITIAL_MESSAGE) ? new MyUrl(URL_SEND_INITIAL_MESSAGE)
                : key.equals(QUERY_USERS) ? new MyUrl(URL_QUERY_USERS)
                : key.equals(GET_NEW_MESSAGE_USER_SUGGESTIONS) ? new MyUrl(URL_GET_NEW_MESSAGE_USER_SUGGESTIONS, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(GET_CHANNEL) ? new MyUrl(URL_GET_CHANNEL, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(SUBSCRIBE_TO_CHANNEL) ? new MyUrl(URL_SUBSCRIBE_TO_CHANNEL, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(CREATE_CHANNEL) ? new MyUrl(URL_CREATE_CHANNEL, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST)
                : key.equals(SUBMIT_PROFILE_DETAILS) ? new MyUrl(URL_SUBMIT_PROFILE_DETAILS)
                : key.equals(UPLOAD) ? new MyUrl(URL_UPLOAD)
                : key.equals(VALIDATE) ? new MyUrl(URL_VALIDATE)
                : key.equals(LOGIN_NEW_ANONYMOUS_USER) ? new MyUrl(URL_LOGIN_NEW_ANONYMOUS_USER)
                : key.equals(CHECK_IN) ? new MyUrl(URL_CHECK_IN)
                : key.equals(COMMIT_USER_INPUTS) ? new MyUrl(URL_COMMIT_USER_INPUTS)
                : key.equals(PROJECT_CONTAINER_ASSET_ROOT) ? new MyUrl(_getProjectContainerAssetRoot())
                : key.equals(PUBLIC_ASSET_ROOT) ? new MyUrl(URL_PUBLIC_ASSET_ROOT)
                : key.equals(MOSQUITTO_BROKER) ? new MyUrl(URL_MOSQUITTO_BROKER)
                : key.equals(GET_CONVERSATION_USER_INPUTS) ? new MyUrl(URL_GET_CONVERSATION_USER_INPUTS) : null;
    }

    /**
     * Runs on every lookup, so the result follows the current project container id, unlike the
     * other addresses that are fixed at class load. Example: with public asset root A
     * (bridarel.asset_root, read once) and id 42, it returns A + "core/projectcontainers/42/". A
     * should end in a slash, since no separator is inserted.
     */
    private static String _getProjectContainerAssetRoot() {
        return URL_PUBLIC_ASSET_ROOT + "core/projectcontainers/" + MyMemory._getProjectContainerId() + "/";
    }

    /**
     * Picks the backend root. The bridarel.url_root system property wins when set; otherwise the
     * environment type from MySwitches selects the development or production host. Any other type
     * yields the text "Invalid Development Type", which URL_ROOT extends to "Invalid Development
     * Typeapp/" and every endpoint inherits. A property value should end in a slash, because
     * "app/" is appended with no separator.
     */
    private static String getUrlRootRoot() {
        return System.getProperty("bridarel.url_root") != null ? System.getProperty("bridarel.url_root")
                : MySwitches.getEnvironmentType() == MySwitches.ENVIRONMENT_DEVELOPMENT ? "http://dev.appbackend.example/"
                : MySwitches.getEnvironmentType() == MySwitches.ENVIRONMENT_PRODUCTION ? "https://appbackend.example/"
                : "Invalid Development Type";
    }

    /**
     * Chooses the broker address the same way as getUrlRootRoot but from the bridarel.broker_url
     * property, with port 1883 in both defaults. It runs only once, when URL_MOSQUITTO_BROKER is
     * initialized, so setting the property after class load changes nothing.
     */
    private static String getMosquittoUrl() {
        return System.getProperty("bridarel.broker_url") != null ? System.getProperty("bridarel.broker_url")
                : MySwitches.getEnvironmentType() == MySwitches.ENVIRONMENT_DEVELOPMENT ? "tcp://dev.appbackend.example:1883"
                : MySwitches.getEnvironmentType() == MySwitches.ENVIRONMENT_PRODUCTION ? "tcp://mosquitto.appbackend.example:1883"
                : "Invalid Development Type";
    }


}
