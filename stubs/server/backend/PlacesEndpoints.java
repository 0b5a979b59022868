// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

/**
 * Places (map, floor plan, survey, twitter feed, note). Map, floor plan, survey and twitter feed only read data
 * (BackendServer.CONTENT_PATHS). The note header is the data's NoteHeader for the pmId with
 * "mostRecentNoteContainerJson" = the note container the user last submitted for that header (user input pcuihId 7,
 * arg1 = the header id, arg4 = the container JSON, committed with user/commitUserInputs); with none submitted, the
 * data's value ("" when the data has none).
 */
final class PlacesEndpoints {

    static final String GET_NOTE_HEADER = "modules/note/getNoteHeader";

    private static final ObjectMapper mapper = new ObjectMapper();

    static void register(BackendServer server, Map<String, BackendServer.Endpoint> endpoints) {
        endpoints.put(GET_NOTE_HEADER, form -> getNoteHeader(server, form));
    }

    static BackendServer.Reply getNoteHeader(BackendServer server, Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        ObjectNode noteHeader = (ObjectNode) mapper.readTree(server.content(GET_NOTE_HEADER, form).body);
        String pmnhId = noteHeader.path("id").asText();

        String mostRecent = noteHeader.path("mostRecentNoteContainerJson").asText("");
        for (JsonNode userInput : user.userInputs) {
            if (userInput.path("pcuihId").asInt() == 7 && userInput.path("arg1").asText().equals(pmnhId)) {
                mostRecent = userInput.path("arg4").asText("");
            }
        }
        noteHeader.put("mostRecentNoteContainerJson", mostRecent);
        return server.json(noteHeader);
    }
}
