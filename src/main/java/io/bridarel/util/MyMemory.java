/*
 * Stores app state as key-value preferences through one static Prefser instance, with a typed
 * getter and setter per key. init must run before any other method, because every method uses the
 * prefser field that init creates. Some keys are scoped. Cached responses are keyed by the
 * request's toKey, the authenticated user by the stored project container id, and note containers
 * and row-open counts by an id suffix. Every getter supplies a default for an absent key, such as
 * -1 for ids, null for stored objects and an empty collection for lists and maps.
 */
package io.bridarel.util;

import com.github.pwittchen.prefser.library.Prefser;
import com.github.pwittchen.prefser.library.TypeToken;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.core.ProjectCore;
import io.bridarel.core.UserAuth;
import io.bridarel.preview.project.module.note.NoteContainer;
import io.bridarel.util.internet.MyRequest;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.userinput.UserInput;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MyMemory {
    private static String keyTestString = "test_string";
    private static String keyProjectContainerCore = "project_container_core";
    private static String keyProjectContainerId = "project_container_id";
    private static String keyCurrentProjectId = "project_id";
    private static String keyMyRequestCachedResponse = "my_request_cached_response";
    /**
     * Ends with an underscore because the project container id is appended, so container 7 gives
     * the key "authenticated_user_7".
     */
    private static String keyAuthenticatedUser = "authenticated_user_";
    private static String keyUserConfigValues = "userConfigValues";
    private static String keyUserInputs = "userInputs";
    private static String keyDeviceId = "deviceId";
    private static String keyGcmRegistrationToken = "gcmRegistrationToken";
    private static String keyLocalNoteContainer = "localNoteContainer";
    private static String keyForceRefreshConversationsFromServer = "forceRefreshConversationsFromServer";
    private static String keyCustomListRowOpened = "customListRowOpened";
    private static String keyLastCustomListRowArticleSwipe = "lastCustomListRowArticleSwipe";

    /**
     * Null until init runs.
     */
    private static Prefser prefser;

    public static void init() {
        prefser = new Prefser(BaseApplication.getAppContext());
    }

    /**
     * Clears the whole Prefser store, including cached responses, the device id and the token, not
     * just the project container keys.
     */
    public static void reset() {
        prefser.clear();
    }

    /**
     * Removes only the container, its id, the current project id and the user inputs.
     * Authenticated users, cached responses and config values stay. A later container reads its
     * user under its own id.
     */
    public static void resetProjectContainerVars() {
        prefser.remove(keyProjectContainerCore);
        prefser.remove(keyProjectContainerId);
        prefser.remove(keyCurrentProjectId);
        prefser.remove(keyUserInputs);
    }

    public static String getTestString() {
        return prefser.get(keyTestString, String.class, "default_value");
    }

    public static void setTestString(String testString) {
        prefser.put(keyTestString, testString);
    }

    /**
     * Also stores the container's id under its own key, which getAuthenticatedUser and
     * setAuthenticatedUser use to scope the user key. Call this before setting the user.
     */
    public static void setProjectContainerCore(ProjectContainerCore projectContainerCore) {
        prefser.put(keyProjectContainerCore, projectContainerCore);
        _setProjectContainerId(projectContainerCore.getId());
    }

    public static ProjectContainerCore getProjectContainerCore() {
        return prefser.get(keyProjectContainerCore, ProjectContainerCore.class, null);
    }

    private static void _setProjectContainerId(int projectContainerId) {
        prefser.put(keyProjectContainerId, projectContainerId);
    }

    /**
     * Returns -1 when no container has been stored, so user reads and writes then use
     * "authenticated_user_-1".
     */
    public static int _getProjectContainerId() {
        return prefser.get(keyProjectContainerId, Integer.class, -1);
    }

    /**
     * Needs a stored container, because getProjectContainerCore defaults to null. The current
     * project id passed to the lookup defaults to -1 when unset.
     */
    public static ProjectCore getCurrentProjectCore() {
        return getProjectContainerCore().getProjectCoreByProjectId(getCurrentProjectId());
    }

    public static void setCurrentProjectId(int projectId) {
        prefser.put(keyCurrentProjectId, projectId);
    }

    public static int getCurrentProjectId() {
        return prefser.get(keyCurrentProjectId, Integer.class, -1);
    }

    public static MyResponse getMyRequestCachedResponse(MyRequest myRequest) {
        // Entries are keyed by toKey, so two requests that produce the same toKey value share one
        // cached response.
        return prefser.get(keyMyRequestCachedResponse+myRequest.toKey(), MyResponse.class, null);
    }

    public static void setMyRequestCachedResponse(MyRequest myRequest, MyResponse myResponse) {
        prefser.put(keyMyRequestCachedResponse+myRequest.toKey(), myResponse);
    }

    public static AuthenticatedUser getAuthenticatedUser() {
        return prefser.get(keyAuthenticatedUser+ _getProjectContainerId(), AuthenticatedUser.class, null);
    }

    /**
     * Also copies the user's config values to the unscoped userConfigValues key, replacing those
     * of any earlier user, whichever container that user belonged to.
     */
    public static void setAuthenticatedUser(AuthenticatedUser authenticatedUser) {
        prefser.put(keyAuthenticatedUser + _getProjectContainerId(), authenticatedUser);
        MyMemory.setUserConfigValues(authenticatedUser.getUserObject().getConfigValues());
    }

    /**
     * Returns null when no user is stored for the current container id or when that user has no
     * UserAuth.
     */
    public static UserAuth getUserAuth() {
        AuthenticatedUser authUser = MyMemory.getAuthenticatedUser();
        if (authUser != null) {
            UserAuth auth = authUser.getUserAuth();
            if (auth != null) {
                return auth;
            }
        }
        return null;
    }

    public static HashMap<String, String> getUserConfigValues() {
        return prefser.get(keyUserConfigValues, HashMap.class, new HashMap<>());
    }

    public static void setUserConfigValues(HashMap<String, String> userConfig) {
        prefser.put(keyUserConfigValues, userConfig);
    }

    public static ArrayList<UserInput> getUserInputs() {
        // The TypeToken keeps UserInput as the element type for reading the list back, which a
        // plain ArrayList.class would not carry.
        return prefser.get(keyUserInputs, new TypeToken<ArrayList<UserInput>>() {}, new ArrayList<UserInput>());
    }

    public static void setUserInputs(ArrayList<UserInput> theUserInputs) {
        prefser.put(keyUserInputs, theUserInputs);
    }

    public static String getDeviceId() {
        return prefser.get(keyDeviceId, String.class, "");
    }

    public static void setDeviceId(String theDeviceId) {
        prefser.put(keyDeviceId, theDeviceId);
    }

    public static String getGcmRegistrationToken() {
        return prefser.get(keyGcmRegistrationToken, String.class, "-1");
    }

    public static void setGcmRegistrationToken(String token) {
        prefser.put(keyGcmRegistrationToken, token);
    }

    public static NoteContainer getLocalNoteContainer(int pmnhId) {
        // Each note container has its own key; for example, id 5 gives "localNoteContainer_5".
        // Returns null when nothing has been saved for that id.
        return prefser.get(keyLocalNoteContainer+"_"+Integer.toString(pmnhId), NoteContainer.class, null);
    }

    public static void setLocalNoteContainer(NoteContainer localNoteContainer, int pmnhId) {
        prefser.put(keyLocalNoteContainer+"_"+Integer.toString(pmnhId), localNoteContainer);
    }

    public static Boolean getForceRefreshConversationsFromServer() {
        return prefser.get(keyForceRefreshConversationsFromServer, Boolean.class, false);
    }

    public static void setForceRefreshConversationsFromServer(Boolean shouldForceRefresh) {
        prefser.put(keyForceRefreshConversationsFromServer, shouldForceRefresh);
    }

    public static int getCustomListRowOpenedCount(int pmclrhId) {
        return prefser.get(keyCustomListRowOpened+"_"+Integer.toString(pmclrhId), Integer.class, 0);
    }

    public static void incrementCustomListRowOpenedCount(int pmclrhId) {
        // Read-then-write of the stored count. An unseen id 12 reads the default 0 and stores 1
        // under "customListRowOpened_12".
        prefser.put(keyCustomListRowOpened+"_"+Integer.toString(pmclrhId), getCustomListRowOpenedCount(pmclrhId)+1);
    }

    public static Date getLastCustomListRowArticleSwipe() {
        // Defaults to new Date(0), the epoch, so an unset value is earlier than any recorded
        // swipe.
        return prefser.get(keyLastCustomListRowArticleSwipe, Date.class, new Date(0));
    }

    public static void setLastCustomListRowArticleSwipe(Date lastSwipe) {
        prefser.put(keyLastCustomListRowArticleSwipe, lastSwipe);
    }

}
