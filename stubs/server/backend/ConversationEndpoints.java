// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package backend;

import java.util.Map;

final class ConversationEndpoints {

    static void register(BackendServer server, Map<String, BackendServer.Endpoint> endpoints) {
    }
}
