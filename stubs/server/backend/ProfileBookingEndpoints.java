// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Profile, booking and check-in.
 *
 * Profile
 *   profile/submitProfileDetails {profileDetailsString: JSON array of ProfileDetail} → each sent detail is merged
 *       into the user's profileObject (by id; the sent keys over the kept ones, so one edited detail keeps the rest),
 *       answers the whole ProfileObject {"id", "profileDetails"}.
 *   upload/upload {upload_path, one file part} → the file is kept (in memory) as upload_path + a new name; answers
 *       that path as a JSON string, e.g. "core/profile/3f2a….png" (nothing here serves the public asset root).
 *   validator/validate {validatorId, inputJson: {"pcId", "<key>": text}} → {"success": 1, "issues": []} or
 *       {"success": 0, "issues": ["<why>"]}: 1 "email" well formed; 2 "username" 3+ letters, digits, '.' or '_' and
 *       not the username of another user of the container (a detail validated by 2: arg4 of a text detail, arg5 of
 *       a text+confirm detail); 3 "password" 6+ characters; 4 "fullname" not blank.
 * Booking
 *   getBookingSystem {pmId} → content[path][pmId]; it also reads the booths of that booking system, so that the lines
 *   they start with are there before the user's bookings are asked for. The booths of a booking system are
 *   content["modules/booking/getBooths"]["<pmbsId>"]: an array of BookingBooth ("id", "name", "description", "icon",
 *   "textColor", "bgColor") with two keys never sent: "managerIds" (ids of the users who manage the booth) and
 *   "bookings" (its line to start with: {"pcuId", "status" (0), "user": UserObject when not a known user}). Lines
 *   are kept in memory; a line's active bookings have status 0 (waiting) or 4 (called); 1 success, 2 cancelled,
 *   3 no show.
 *   getBooths {pmbsId} → [BookingBooth] with numberInQueue, userPositionInQueue, userIsManager for the user.
 *   getBoothBookings {pmbbId} → the booth's [BookingObject] (line order, all statuses, each with user and booth).
 *   getUserBookings {pcuId} → that user's [BookingObject].
 *   createBooking {pmbbId} → the user joins the end of the line; answers the booth's bookings.
 *   cancelBooking {pmbbbId, typeOfBookingsToReturn "user"|"booth"} → the user's own waiting booking gets status 2;
 *       answers the user's or the booth's bookings.
 *   markBooking {pmbbbId, status 4|1|3} → a manager of the booth marks an active booking; answers the booth's bookings.
 *   sendAlert {pmbbbId} → a manager alerts the user of a called booking (kept as "notified" 1); answers 1.
 *   Refusals answer a JSON string (the app shows it).
 * Check-in
 *   modules/checkIn/getCheckInSystem {pmId} → content[path][pmId] with "checkedIn" 1 on the locations the user
 *       checked in at (so it is not in CONTENT_PATHS).
 *   modules/checkIn/attemptCheckIn {pmcilId, lat, long} → 1 (kept) when the sent position is within
 *       CHECK_IN_RADIUS_METRES of the location's lat/longi, else 0.
 */
final class ProfileBookingEndpoints {

    static final String GET_BOOKING_SYSTEM = "modules/booking/getBookingSystem";
    static final String GET_BOOTHS = "modules/booking/getBooths";
    static final String GET_CHECK_IN_SYSTEM = "modules/checkIn/getCheckInSystem";
    static final double CHECK_IN_RADIUS_METRES = 100;

    private static final ObjectMapper mapper = new ObjectMapper();

    private final BackendServer server;
    /* Booking: booths by id (as in the data), the lines of the booking systems read so far */
    private final Map<Integer, ObjectNode> booths = new HashMap<>();
    private final Set<String> boothsRead = new HashSet<>();
    private final List<ObjectNode> bookings = new ArrayList<>();
    private final Map<Integer, ObjectNode> bookingUsers = new HashMap<>();
    private int nextBookingId = 1;
    /* Check-in: locations by id (from the check-in systems answered), check-ins by user */
    private final Map<Integer, JsonNode> checkInLocations = new HashMap<>();
    private final Map<Integer, Set<Integer>> checkIns = new HashMap<>();
    /* Profile: the uploaded files by path */
    private final Map<String, byte[]> uploads = new HashMap<>();

    private ProfileBookingEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server, Map<String, BackendServer.Endpoint> endpoints) {
        ProfileBookingEndpoints e = new ProfileBookingEndpoints(server);
        endpoints.put("profile/submitProfileDetails", e::submitProfileDetails);
        endpoints.put("upload/upload", e::upload);
        endpoints.put("validator/validate", e::validate);
        endpoints.put(GET_BOOKING_SYSTEM, e::getBookingSystem);
        endpoints.put(GET_BOOTHS, e::getBooths);
        endpoints.put("modules/booking/getBoothBookings", e::getBoothBookings);
        endpoints.put("modules/booking/getUserBookings", e::getUserBookings);
        endpoints.put("modules/booking/createBooking", e::createBooking);
        endpoints.put("modules/booking/cancelBooking", e::cancelBooking);
        endpoints.put("modules/booking/markBooking", e::markBooking);
        endpoints.put("modules/booking/sendAlert", e::sendAlert);
        endpoints.put(GET_CHECK_IN_SYSTEM, e::getCheckInSystem);
        endpoints.put("modules/checkIn/attemptCheckIn", e::attemptCheckIn);
    }

    /* Profile */

    BackendServer.Reply submitProfileDetails(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        JsonNode sent = server.jsonField(form, "profileDetailsString");
        if (!sent.isArray()) {
            throw new BackendServer.Failure(400, "profileDetailsString is not a JSON array");
        }
        JsonNode profileObject = user.userObject.get("profileObject");
        if (profileObject == null || !profileObject.isObject()) {
            profileObject = user.userObject.putObject("profileObject");
            ((ObjectNode) profileObject).put("id", user.getId());
            ((ObjectNode) profileObject).putArray("profileDetails");
        }
        ArrayNode kept = (ArrayNode) profileObject.get("profileDetails");
        for (JsonNode detail : sent) {
            ObjectNode same = null;
            for (JsonNode old : kept) {
                if (old.path("id").asInt() == detail.path("id").asInt()) {
                    same = (ObjectNode) old;
                }
            }
            if (same == null) {
                kept.add(detail.deepCopy());
            } else {
                same.setAll((ObjectNode) detail);
            }
        }
        return server.json(profileObject);
    }

    BackendServer.Reply upload(Form form) throws Exception {
        server.authenticatedUser(form);
        String uploadPath = form.get("upload_path", "");
        if (uploadPath.startsWith("/") || uploadPath.contains("..")) {
            throw new BackendServer.Failure(400, "Bad upload_path: " + uploadPath);
        }
        if (form.getFiles().size() != 1) {
            throw new BackendServer.Failure(400, "Expected one file, got " + form.getFiles().size());
        }
        Form.FilePart file = form.getFiles().values().iterator().next();
        String extension = file.filename.contains(".") ? file.filename.substring(file.filename.lastIndexOf('.')) : "";
        String path = uploadPath + UUID.randomUUID() + extension;
        uploads.put(path, file.bytes);
        return server.json(mapper.getNodeFactory().textNode(path));
    }

    BackendServer.Reply validate(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        JsonNode input = server.jsonField(form, "inputJson");
        String issue;
        switch (server.intField(form, "validatorId")) {
            case 1:
                String email = input.path("email").asText("").trim();
                issue = email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? null : "That is not a valid e-mail address.";
                break;
            case 2:
                String username = input.path("username").asText("").trim();
                issue = !username.matches("[A-Za-z0-9._]{3,}")
                        ? "Usernames have at least 3 characters: letters, digits, '.' or '_'."
                        : _usernameTaken(user, username) ? "That username is already taken." : null;
                break;
            case 3:
                issue = input.path("password").asText("").length() >= 6 ? null : "Passwords must be at least 6 characters.";
                break;
            case 4:
                issue = input.path("fullname").asText("").isBlank() ? "Please enter your full name." : null;
                break;
            default:
                throw new BackendServer.Failure(400, "Unknown validatorId: " + form.get("validatorId"));
        }
        ObjectNode answer = mapper.createObjectNode();
        answer.put("success", issue == null ? 1 : 0);
        ArrayNode issues = answer.putArray("issues");
        if (issue != null) {
            issues.add(issue);
        }
        return server.json(answer);
    }

    private boolean _usernameTaken(BackendServer.User user, String username) {
        for (BackendServer.User other : server.users.values()) {
            if (other == user || other.pcId != user.pcId) {
                continue;
            }
            for (JsonNode detail : other.userObject.path("profileObject").path("profileDetails")) {
                boolean isUsername = (detail.path("pvhId").asInt() == 1 && detail.path("arg4").asText().equals("2"))
                        || (detail.path("pvhId").asInt() == 3 && detail.path("arg5").asText().equals("2"));
                if (isUsername && detail.path("value").asText().equalsIgnoreCase(username)) {
                    return true;
                }
            }
        }
        return false;
    }

    /* Booking */

    BackendServer.Reply getBookingSystem(Form form) throws Exception {
        BackendServer.Reply bookingSystem = server.content(GET_BOOKING_SYSTEM, form);
        try {
            _readBooths(mapper.readTree(bookingSystem.body).path("id").asText());
        } catch (BackendServer.Failure noBooths) {
            // a booking system without booths in the data
        }
        return bookingSystem;
    }

    BackendServer.Reply getBooths(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        ArrayNode answer = mapper.createArrayNode();
        for (JsonNode booth : _readBooths(form.get("pmbsId", ""))) {
            answer.add(_boothFor(booths.get(booth.path("id").asInt()), user));
        }
        return server.json(answer);
    }

    BackendServer.Reply getBoothBookings(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        return _boothBookings(_booth(server.intField(form, "pmbbId")), user);
    }

    BackendServer.Reply getUserBookings(Form form) throws Exception {
        server.authenticatedUser(form);
        return _userBookings(server.intField(form, "pcuId"));
    }

    BackendServer.Reply createBooking(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        ObjectNode booth = _booth(server.intField(form, "pmbbId"));
        int boothId = booth.path("id").asInt();
        for (ObjectNode booking : bookings) {
            if (booking.path("boothId").asInt() == boothId && booking.path("pcuId").asInt() == user.getId() && _active(booking)) {
                return _error("You are already in this line.");
            }
        }
        _addBooking(boothId, user.getId(), 0, user.userObject);
        return _boothBookings(booth, user);
    }

    BackendServer.Reply cancelBooking(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        ObjectNode booking = _booking(server.intField(form, "pmbbbId"));
        if (booking == null || booking.path("pcuId").asInt() != user.getId()) {
            return _error("You have no such booking.");
        }
        if (booking.path("status").asInt() != 0) {
            return _error("This booking can no longer be cancelled.");
        }
        booking.put("status", 2);
        if (form.get("typeOfBookingsToReturn", "").equals("booth")) {
            return _boothBookings(booths.get(booking.path("boothId").asInt()), user);
        }
        return _userBookings(user.getId());
    }

    BackendServer.Reply markBooking(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        ObjectNode booking = _booking(server.intField(form, "pmbbbId"));
        int status = server.intField(form, "status");
        if (booking == null || !_manages(user, booths.get(booking.path("boothId").asInt()))) {
            return _error("Only a manager of this booth can mark its bookings.");
        }
        if (status != 4 && status != 1 && status != 3) {
            return _error("Unknown booking status: " + status);
        }
        if (!_active(booking)) {
            return _error("This booking is no longer in the line.");
        }
        booking.put("status", status);
        return _boothBookings(booths.get(booking.path("boothId").asInt()), user);
    }

    BackendServer.Reply sendAlert(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        ObjectNode booking = _booking(server.intField(form, "pmbbbId"));
        if (booking == null || !_manages(user, booths.get(booking.path("boothId").asInt()))) {
            return _error("Only a manager of this booth can alert its bookings.");
        }
        if (booking.path("status").asInt() != 4) {
            return server.json(mapper.getNodeFactory().numberNode(0));
        }
        booking.put("notified", 1);
        return server.json(mapper.getNodeFactory().numberNode(1));
    }

    /** The booths of a booking system (read once from the data, with the lines they start with). */
    private JsonNode _readBooths(String pmbsId) throws Exception {
        JsonNode data = mapper.readTree(server.content(GET_BOOTHS, _query(pmbsId)).body);
        if (boothsRead.add(pmbsId)) {
            for (JsonNode booth : data) {
                booths.put(booth.path("id").asInt(), (ObjectNode) booth.deepCopy());
                for (JsonNode booking : booth.path("bookings")) {
                    // the booked user: a known user, else the booking's "user"
                    int pcuId = booking.path("pcuId").asInt();
                    BackendServer.User known = server.users.get(pcuId);
                    ObjectNode bookingUser = known != null ? known.userObject : booking.path("user").isObject()
                            ? (ObjectNode) booking.get("user").deepCopy() : mapper.createObjectNode().put("id", pcuId);
                    _addBooking(booth.path("id").asInt(), pcuId, booking.path("status").asInt(0), bookingUser);
                }
            }
        }
        return data;
    }

    private ObjectNode _booth(int boothId) throws BackendServer.Failure {
        ObjectNode booth = booths.get(boothId);
        if (booth == null) {
            throw new BackendServer.Failure(404, "Unknown booth " + boothId + " (its booths were never listed)");
        }
        return booth;
    }

    private ObjectNode _booking(int bookingId) {
        for (ObjectNode booking : bookings) {
            if (booking.path("id").asInt() == bookingId) {
                return booking;
            }
        }
        return null;
    }

    private void _addBooking(int boothId, int pcuId, int status, ObjectNode userObject) {
        ObjectNode booking = mapper.createObjectNode();
        booking.put("id", nextBookingId);
        booking.put("pmbbbId", nextBookingId++);
        booking.put("pcuId", pcuId);
        booking.put("status", status);
        booking.put("notified", 0);
        booking.put("timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        booking.put("boothId", boothId);
        bookings.add(booking);
        bookingUsers.put(booking.path("id").asInt(), userObject);
    }

    private static boolean _active(JsonNode booking) {
        return booking.path("status").asInt() == 0 || booking.path("status").asInt() == 4;
    }

    /** A booth as the user sees it: the line's size, the user's place in it (1-based, -1 when out), manager or not. */
    private ObjectNode _boothFor(ObjectNode booth, BackendServer.User user) {
        return _boothFor(booth, user.getId(), _manages(user, booth));
    }

    private ObjectNode _boothFor(ObjectNode booth, int userId, boolean manager) {
        ObjectNode answer = booth.deepCopy();
        answer.remove("managerIds");
        answer.remove("bookings");
        int inQueue = 0;
        int userPosition = -1;
        for (ObjectNode booking : bookings) {
            if (booking.path("boothId").asInt() == booth.path("id").asInt() && _active(booking)) {
                inQueue++;
                if (booking.path("pcuId").asInt() == userId && userPosition == -1) {
                    userPosition = inQueue;
                }
            }
        }
        answer.put("numberInQueue", inQueue);
        answer.put("userPositionInQueue", userPosition);
        answer.put("userIsManager", manager ? 1 : 0);
        return answer;
    }

    private boolean _manages(BackendServer.User user, ObjectNode booth) {
        for (JsonNode managerId : booth.path("managerIds")) {
            if (managerId.asInt() == user.getId()) {
                return true;
            }
        }
        return false;
    }

    private BackendServer.Reply _boothBookings(ObjectNode booth, BackendServer.User user) throws Exception {
        ArrayNode answer = mapper.createArrayNode();
        for (ObjectNode booking : bookings) {
            if (booking.path("boothId").asInt() == booth.path("id").asInt()) {
                answer.add(_bookingFor(booking, _boothFor(booth, user)));
            }
        }
        return server.json(answer);
    }

    private BackendServer.Reply _userBookings(int userId) throws Exception {
        ArrayNode answer = mapper.createArrayNode();
        for (ObjectNode booking : bookings) {
            if (booking.path("pcuId").asInt() == userId) {
                answer.add(_bookingFor(booking, _boothFor(booths.get(booking.path("boothId").asInt()), userId, false)));
            }
        }
        return server.json(answer);
    }

    /** A BookingObject: the booking with its booked user (id and profile) and its booth. */
    private ObjectNode _bookingFor(ObjectNode booking, ObjectNode booth) {
        ObjectNode answer = booking.deepCopy();
        answer.remove("boothId");
        JsonNode userObject = bookingUsers.get(booking.path("id").asInt());
        ObjectNode user = answer.putObject("user");
        user.put("id", userObject.path("id").asInt());
        if (userObject.path("profileObject").isObject()) {
            user.set("profileObject", userObject.get("profileObject").deepCopy());
        } else {
            user.putNull("profileObject");
        }
        user.putObject("configValues");
        answer.set("booth", booth);
        return answer;
    }

    /* Check-in */

    BackendServer.Reply getCheckInSystem(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        ObjectNode checkInSystem = (ObjectNode) mapper.readTree(server.content(GET_CHECK_IN_SYSTEM, form).body);
        for (JsonNode location : checkInSystem.path("checkInLocations")) {
            checkInLocations.put(location.path("id").asInt(), location.deepCopy());
            boolean checkedIn = checkIns.getOrDefault(user.getId(), new HashSet<>()).contains(location.path("id").asInt());
            ((ObjectNode) location).put("checkedIn", checkedIn ? 1 : 0);
        }
        return server.json(checkInSystem);
    }

    BackendServer.Reply attemptCheckIn(Form form) throws Exception {
        BackendServer.User user = server.authenticatedUser(form);
        int locationId = server.intField(form, "pmcilId");
        JsonNode location = checkInLocations.get(locationId);
        if (location == null) {
            throw new BackendServer.Failure(404, "Unknown check-in location " + locationId);
        }
        double lat;
        double longi;
        try {
            lat = Double.parseDouble(form.get("lat", ""));
            longi = Double.parseDouble(form.get("long", ""));
        } catch (NumberFormatException e) {
            throw new BackendServer.Failure(400, "lat/long are not numbers: " + form.get("lat") + ", " + form.get("long"));
        }
        if (_metresBetween(lat, longi, location.path("lat").asDouble(), location.path("longi").asDouble()) > CHECK_IN_RADIUS_METRES) {
            return server.json(mapper.getNodeFactory().numberNode(0));
        }
        checkIns.computeIfAbsent(user.getId(), id -> new HashSet<>()).add(locationId);
        return server.json(mapper.getNodeFactory().numberNode(1));
    }

    /** Great-circle distance (haversine). */
    private static double _metresBetween(double lat1, double long1, double lat2, double long2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLong = Math.toRadians(long2 - long1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLong / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /* Helpers */

    /** A form asking for content[path][key] (BackendServer.content reads the key from pmId). */
    private static Form _query(String key) {
        Form query = new Form();
        query.getFields().put("pmId", key);
        return query;
    }

    private BackendServer.Reply _error(String message) throws Exception {
        return server.json(mapper.getNodeFactory().textNode(message));
    }
}
