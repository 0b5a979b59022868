// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Content (portal, gallery, custom list, FAQ, custom module) only reads data (BackendServer.CONTENT_PATHS).
 * The favourite list is the data's FavoriteListObject for the pmId (name, colours, images) with "rows" = the custom
 * list rows the user has favourited: for each row, the newest favourite the user committed with user/commitUserInputs
 * (pcuihId 1, pmId = the row's custom list module, arg1 = the row id, arg2 "1" on / "0" off) in project pId is "1".
 * The rows are looked up in the data's custom list content of that module; "pmId" is that custom list module's pmId
 * (the app uses it for the favourites toggled on the favourite list), or stays as in the data with no favourites.
 */
final class ContentEndpoints {

    static final String GET_FAVORITE_LIST = "modules/favoriteList/getFavoriteList";
    static final String GET_CUSTOM_LIST = "modules/customList/getCustomListContainer";

    private static final ObjectMapper mapper = new ObjectMapper();

    static void register(BackendServer server, Map<String, BackendServer.Endpoint> endpoints) {
        endpoints.put(GET_FAVORITE_LIST, form -> getFavoriteList(server, form));
    }

    static BackendServer.Reply getFavoriteList(BackendServer server, Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        ObjectNode favoriteList = (ObjectNode) mapper.readTree(server.content(GET_FAVORITE_LIST, form).body);
        int pId = server.intField(form, "pId");

        // the newest favourite per row ("<pmId>/<row id>"), in the order the rows were first favourited
        Map<String, JsonNode> newest = new LinkedHashMap<>();
        for (JsonNode userInput : user.userInputs) {
            if (userInput.path("pcuihId").asInt() != 1 || userInput.path("pId").asInt() != pId) {
                continue;
            }
            String key = userInput.path("pmId").asInt() + "/" + userInput.path("arg1").asText();
            JsonNode kept = newest.get(key);
            if (kept == null || _isNewer(userInput, kept)) {
                newest.put(key, userInput);
            }
        }

        ArrayNode rows = favoriteList.putArray("rows");
        for (JsonNode favorite : newest.values()) {
            if (!favorite.path("arg2").asText().equals("1")) {
                continue;
            }
            JsonNode row = _customListRow(server, favorite.path("pmId").asInt(), favorite.path("arg1").asText());
            if (row != null) {
                rows.add(row);
                favoriteList.put("pmId", favorite.path("pmId").asInt());
            }
        }
        return server.json(favoriteList);
    }

    private static boolean _isNewer(JsonNode userInput, JsonNode than) {
        long timestamp = userInput.path("timestamp").asLong();
        long thanTimestamp = than.path("timestamp").asLong();
        return timestamp != thanTimestamp ? timestamp > thanTimestamp : userInput.path("localId").asInt() > than.path("localId").asInt();
    }

    /** The row with the id in the custom list content of module pmId, or null. */
    private static JsonNode _customListRow(BackendServer server, int pmId, String rowId) throws Exception {
        Form lookup = new Form();
        lookup.getFields().put("pmId", Integer.toString(pmId));
        JsonNode container;
        try {
            container = mapper.readTree(server.content(GET_CUSTOM_LIST, lookup).body);
        } catch (BackendServer.Failure noContent) {
            return null;
        }
        for (JsonNode customList : container.path("customLists")) {
            for (JsonNode row : customList.path("rows")) {
                if (row.path("id").asText().equals(rowId)) {
                    return row;
                }
            }
        }
        return null;
    }
}
