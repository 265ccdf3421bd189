// A stand-in for the listings API (APIClient.BASE_URL) that the tests and the local start talk to
// instead of the real service. It is not part of the app: it serves the data file over HTTP on
// 127.0.0.1 and computes every answer from that data and the request.
package listings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Data file layout: {@code countries} [{id, name}], {@code cities} [{id, name, countryId}],
 * {@code cityParts} [{id, name, cityId, zipcode}], {@code contacts} {id: contact} and
 * {@code offers}. An offer holds the fields of the full offer shape plus the server-only fields
 * category, cityPartId, contactId, active (default true), isNewConstructionProject and parentId.
 * What an offer leaves out is filled in when loading: the address city, quarter, country and
 * zipcode from its city part, the contact (unless given inline) from contactId, href from the id,
 * and images given as plain URLs become {"540c": url}. The strings the app reads left out default
 * to "", the attribute lists to [], top and isRegistered to false; a null given in the data stays
 * null, and other fields (e.g. pricePerSquareMeterRange, floor) stay absent.
 */
public final class ListingsServer {
    private static final int PAGE_SIZE = 50;
    private static final String HREF = "https://www.listings.example/oglas/";
    private static final String[] ATTRIBUTE_LISTS = {"estateEquipmentValues", "transportAvailabilityValues",
            "typeAppartmentCategories", "typeHouseCategories", "typeBusinessCategories", "realEstateStates",
            "heatingSystemValues", "heatingSourceValues", "equipment", "utilities"};
    private static final String[] SERVER_ONLY = {"category", "cityPartId", "contactId", "active",
            "isNewConstructionProject", "parentId"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Map<String, JsonObject> countries = new LinkedHashMap<>();
    private final Map<String, JsonObject> cities = new LinkedHashMap<>();
    private final Map<String, JsonObject> cityParts = new LinkedHashMap<>();
    private final Map<String, Offer> offers = new LinkedHashMap<>();

    /** One offer: its full shape as served, and the fields the server filters on. */
    private static final class Offer {
        JsonObject full;
        String id;
        String category;
        String cityPartId;
        String cityId;
        String countryId;
        String parentId;
        boolean active;
        boolean project;

        String get(String name) {
            return str(full, name);
        }

        String attribute(String name) {
            return str(full.getAsJsonObject("attributes"), name);
        }

        List<String> slugs(String... lists) {
            List<String> result = new ArrayList<>();
            for (String list : lists) {
                JsonElement values = full.getAsJsonObject("attributes").get(list);
                for (JsonElement e : values.isJsonArray() ? values.getAsJsonArray() : new JsonArray()) {
                    result.add(slug(e.getAsString()));
                }
            }
            return result;
        }
    }

    private ListingsServer(String dataFile, int port) throws IOException {
        load(Path.of(dataFile));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ListingsServer start(String dataFile, int port) throws IOException {
        return new ListingsServer(dataFile, port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ListingsServer s = start(System.getProperty("listings.data", "stubs/listings.json"), port);
        System.out.println(s.url());
    }

    // ---- loading

    private void load(Path file) throws IOException {
        JsonObject root;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        }
        index(root.getAsJsonArray("countries"), countries);
        index(root.getAsJsonArray("cities"), cities);
        index(root.getAsJsonArray("cityParts"), cityParts);
        JsonObject contacts = root.has("contacts") ? root.getAsJsonObject("contacts") : new JsonObject();
        for (JsonElement e : root.getAsJsonArray("offers")) {
            Offer offer = toOffer(e.getAsJsonObject(), contacts);
            offers.put(offer.id, offer);
        }
    }

    private static void index(JsonArray array, Map<String, JsonObject> into) {
        if (array != null) {
            for (JsonElement e : array) {
                into.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
            }
        }
    }

    private Offer toOffer(JsonObject data, JsonObject contacts) {
        Offer o = new Offer();
        o.id = str(data, "id");
        o.category = str(data, "category");
        o.cityPartId = str(data, "cityPartId");
        o.parentId = str(data, "parentId");
        o.active = !data.has("active") || data.get("active").getAsBoolean();
        o.project = data.has("isNewConstructionProject") && data.get("isNewConstructionProject").getAsBoolean();

        JsonObject full = data.deepCopy();
        for (String name : SERVER_ONLY) {
            full.remove(name);
        }
        for (String name : new String[] {"title", "price", "transaction", "usableArea", "landArea", "groundType",
                "description", "virtualTourCode"}) {
            defaultTo(full, name, "");
        }
        if (!full.has("top")) {
            full.addProperty("top", false);
        }
        defaultTo(full, "href", HREF + o.id);
        JsonArray images = new JsonArray();
        if (data.has("images")) {
            for (JsonElement image : data.getAsJsonArray("images")) {
                images.add(image.isJsonPrimitive() ? image(image.getAsString()) : image);
            }
        }
        full.add("images", images);

        JsonObject address = child(full, "address");
        JsonObject part = cityParts.get(o.cityPartId);
        JsonObject city = part == null ? null : cities.get(str(part, "cityId"));
        JsonObject country = city == null ? null : countries.get(str(city, "countryId"));
        o.cityId = city == null ? null : str(city, "id");
        o.countryId = country == null ? null : str(country, "id");
        defaultTo(address, "city", city == null ? "" : str(city, "name"));
        defaultTo(address, "quarter", part == null ? "" : str(part, "name"));
        defaultTo(address, "country", country == null ? "" : str(country, "name"));
        defaultTo(address, "zipcode", part == null || str(part, "zipcode") == null ? "" : str(part, "zipcode"));
        defaultTo(address, "street", "");

        if (!full.has("contact")) {
            String contactId = str(data, "contactId");
            JsonElement contact = contactId == null ? null : contacts.get(contactId);
            full.add("contact", contact == null ? new JsonObject() : contact.deepCopy());
        }

        JsonObject attributes = child(full, "attributes");
        for (String list : ATTRIBUTE_LISTS) {
            if (!attributes.has(list)) {
                attributes.add(list, new JsonArray());
            }
        }
        if (!attributes.has("isRegistered")) {
            attributes.addProperty("isRegistered", false);
        }
        o.full = full;
        return o;
    }

    private static JsonObject child(JsonObject parent, String name) {
        if (!parent.has(name) || !parent.get(name).isJsonObject()) {
            parent.add(name, new JsonObject());
        }
        return parent.getAsJsonObject(name);
    }

    private static void defaultTo(JsonObject o, String name, String value) {
        if (!o.has(name)) {
            o.addProperty(name, value);
        }
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!"GET".equals(exchange.getRequestMethod())) {
                status = 405;
                body = error("method not allowed");
            } else {
                body = answer(path, query);
                if (body == null) {
                    status = 404;
                    body = error("not found");
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("listings: " + status + " " + exchange.getRequestURI());
    }

    /** Returns the answer for a path, or null for 404. */
    private Object answer(String path, Map<String, List<String>> q) {
        switch (path) {
            case "api2/advertisements": {
                List<Offer> found = offers.values().stream()
                        .filter(o -> o.active && !o.project)
                        .filter(matcher(q))
                        .sorted(order(first(q, "sort")))
                        .collect(Collectors.toList());
                return listItems(page(found, first(q, "page")));
            }
            case "api2/getAdvertisementById": {
                Offer o = offers.get(first(q, "id"));
                return o == null ? null : o.full;
            }
            case "api2/getAdvertisementsByIds": {
                JsonArray result = new JsonArray();
                for (String id : all(q, "advertisementsIds[]")) {
                    Offer o = offers.get(id);
                    if (o != null) {
                        result.add(favoriteItem(o));
                    }
                }
                return result;
            }
            case "api2/newConstructionProjects": {
                List<Offer> found = offers.values().stream()
                        .filter(o -> o.active && o.project)
                        .sorted(newestFirst())
                        .collect(Collectors.toList());
                return listItems(page(found, first(q, "page")));
            }
            case "api2/newConstructionProjectsChildren": {
                String parent = first(q, "id");
                return listItems(offers.values().stream()
                        .filter(o -> o.active && parent != null && parent.equals(o.parentId))
                        .sorted(newestFirst())
                        .collect(Collectors.toList()));
            }
            case "api2/locations/filterLocations":
                return filterLocations(first(q, "searchTerm"), first(q, "countryId"));
            case "api2/locations/countriesWithOffers": {
                Set<String> withOffers = offers.values().stream()
                        .filter(o -> o.active && o.countryId != null)
                        .map(o -> o.countryId)
                        .collect(Collectors.toSet());
                JsonArray result = new JsonArray();
                for (JsonObject c : countries.values()) {
                    if (withOffers.contains(str(c, "id"))) {
                        result.add(location(c));
                    }
                }
                return result;
            }
            default:
                return null;
        }
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            q.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The first non-blank value of a parameter, or null. */
    private static String first(Map<String, List<String>> q, String name) {
        List<String> values = all(q, name);
        return values.isEmpty() ? null : values.get(0);
    }

    /** The non-blank values of a parameter, trimmed, in the order given. */
    private static List<String> all(Map<String, List<String>> q, String name) {
        return q.getOrDefault(name, List.of()).stream()
                .map(String::trim)
                .filter(v -> !v.isEmpty())
                .collect(Collectors.toList());
    }

    // ---- filters and order

    private Predicate<Offer> matcher(Map<String, List<String>> q) {
        List<Predicate<Offer>> tests = new ArrayList<>();
        String transaction = first(q, "transactionType");
        if (transaction != null) {
            tests.add(o -> o.get("transaction").toLowerCase(Locale.ROOT).equals(transaction.toLowerCase(Locale.ROOT)));
        }
        String category = first(q, "categoryType");
        if (category != null) {
            tests.add(o -> category.equals(o.category));
        }
        addRange(tests, q, "priceRange", o -> o.get("price"));
        addRange(tests, q, "surfaceArea", o -> o.get("usableArea"));
        addRange(tests, q, "roomsCount", o -> o.attribute("roomsCount"));
        addRange(tests, q, "landArea", o -> o.get("landArea"));
        Set<String> places = new HashSet<>(all(q, "cityPartIds[]"));
        if (!places.isEmpty()) {
            tests.add(o -> places.contains(o.cityPartId) || places.contains(o.cityId) || places.contains(o.countryId));
        }
        addAnyOf(tests, q, "realEstateStates[]", "realEstateStates");
        addAnyOf(tests, q, "realEstateTypes[]",
                "typeAppartmentCategories", "typeHouseCategories", "typeBusinessCategories");
        addAnyOf(tests, q, "heatingSystem[]", "heatingSystemValues");
        Set<String> floors = new HashSet<>(all(q, "floors[]"));
        Set<String> positions = new HashSet<>(all(q, "positions[]"));
        if (!floors.isEmpty() || !positions.isEmpty()) {
            tests.add(o -> {
                String floor = o.attribute("floor");
                return floor != null && (floors.contains(floor) || positions.contains(slug(floor)));
            });
        }
        // The app sends isLastFloor=true for its "not the last floor" choice.
        if (flag(q, "isLastFloor")) {
            tests.add(o -> {
                String floor = o.attribute("floor");
                return floor != null && !floor.isEmpty() && !floor.equals(o.attribute("floorTotal"));
            });
        }
        if (flag(q, "onlyWithPhotos")) {
            tests.add(o -> o.full.getAsJsonArray("images").size() > 0);
        }
        if (flag(q, "onlyWith3DTour")) {
            tests.add(o -> !o.get("virtualTourCode").isEmpty());
        }
        if (flag(q, "isRegistered")) {
            tests.add(o -> o.full.getAsJsonObject("attributes").get("isRegistered").getAsBoolean());
        }
        return o -> tests.stream().allMatch(t -> t.test(o));
    }

    private static boolean flag(Map<String, List<String>> q, String name) {
        return "true".equalsIgnoreCase(first(q, name));
    }

    /** Inclusive bounds name + "From" / name + "To"; an offer without a number fails a given bound. */
    private static void addRange(List<Predicate<Offer>> tests, Map<String, List<String>> q, String name,
                                 Function<Offer, String> value) {
        Double from = number(first(q, name + "From"));
        Double to = number(first(q, name + "To"));
        if (from == null && to == null) {
            return;
        }
        tests.add(o -> {
            Double v = number(value.apply(o));
            return v != null && (from == null || v >= from) && (to == null || v <= to);
        });
    }

    private static void addAnyOf(List<Predicate<Offer>> tests, Map<String, List<String>> q, String param,
                                 String... lists) {
        Set<String> wanted = new HashSet<>(all(q, param));
        if (!wanted.isEmpty()) {
            tests.add(o -> o.slugs(lists).stream().anyMatch(wanted::contains));
        }
    }

    private static Comparator<Offer> order(String sort) {
        Comparator<Offer> byId = Comparator.comparing(o -> o.id);
        Comparator<Offer> byPrice = Comparator.comparing(o -> number(o.get("price")),
                Comparator.nullsLast(Comparator.naturalOrder()));
        Comparator<Offer> order;
        switch (sort == null ? "" : sort) {
            case "datumu_nanize":
                order = newestFirst();
                break;
            case "datumu_navise":
                order = Comparator.comparing(o -> o.get("timePosted"));
                break;
            case "ceni_nanize":
                order = Comparator.comparing((Offer o) -> number(o.get("price")),
                        Comparator.nullsLast(Comparator.reverseOrder()));
                break;
            case "ceni_navise":
                order = byPrice;
                break;
            case "azurirani_nanize":
                order = Comparator.comparing((Offer o) -> o.get("timeChanged"), Comparator.reverseOrder());
                break;
            default:
                order = Comparator.comparing((Offer o) -> !o.full.get("top").getAsBoolean())
                        .thenComparing(newestFirst());
        }
        return order.thenComparing(byId);
    }

    private static Comparator<Offer> newestFirst() {
        return Comparator.comparing((Offer o) -> o.get("timePosted"), Comparator.reverseOrder());
    }

    private static List<Offer> page(List<Offer> all, String page) {
        Double n = number(page);
        int p = n == null || n < 1 ? 1 : n.intValue();
        long from = (long) (p - 1) * PAGE_SIZE;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + PAGE_SIZE));
    }

    // ---- answers

    private static JsonArray listItems(List<Offer> list) {
        JsonArray result = new JsonArray();
        for (Offer o : list) {
            JsonObject item = basicItem(o);
            JsonArray images = o.full.getAsJsonArray("images");
            item.addProperty("image_main", images.size() == 0 ? "" : str(images.get(0).getAsJsonObject(), "540c"));
            item.addProperty("isNewConstructionProject", o.project);
            if (o.get("pricePerSquareMeterRange") != null) {
                item.addProperty("pricePerSquareMeterRange", o.get("pricePerSquareMeterRange"));
            }
            item.addProperty("top", o.full.get("top").getAsBoolean());
            result.add(item);
        }
        return result;
    }

    private static JsonObject favoriteItem(Offer o) {
        JsonObject item = basicItem(o);
        item.addProperty("active", o.active ? "1" : "0");
        return item;
    }

    private static JsonObject basicItem(Offer o) {
        JsonObject item = new JsonObject();
        item.addProperty("id", o.id);
        item.addProperty("title", o.get("title"));
        item.addProperty("cena", o.get("price"));
        item.addProperty("kvadratura", o.get("usableArea"));
        item.addProperty("grad", str(o.full.getAsJsonObject("address"), "city"));
        item.addProperty("deo_grada", str(o.full.getAsJsonObject("address"), "quarter"));
        item.addProperty("href", o.get("href"));
        item.add("images", o.full.getAsJsonArray("images").deepCopy());
        item.addProperty("virtual_tour", o.get("virtualTourCode").isEmpty() ? "0" : "1");
        return item;
    }

    private JsonArray filterLocations(String term, String countryId) {
        String wanted = slug(term == null ? "" : term);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject city : cities.values()) {
            if (countryId == null || countryId.equals(str(city, "countryId"))) {
                found.add(city);
            }
        }
        for (JsonObject part : cityParts.values()) {
            JsonObject city = cities.get(str(part, "cityId"));
            if (countryId == null || city != null && countryId.equals(str(city, "countryId"))) {
                found.add(part);
            }
        }
        JsonArray result = new JsonArray();
        found.stream()
                .filter(l -> slug(str(l, "name")).contains(wanted))
                .sorted(Comparator.comparing((JsonObject l) -> slug(str(l, "name")))
                        .thenComparing(l -> str(l, "name")).thenComparing(l -> str(l, "id")))
                .limit(20)
                .forEach(l -> result.add(location(l)));
        return result;
    }

    private static JsonObject location(JsonObject l) {
        JsonObject result = new JsonObject();
        result.addProperty("id", str(l, "id"));
        result.addProperty("name", str(l, "name"));
        return result;
    }

    private static JsonObject error(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("error", message);
        return result;
    }

    private static JsonObject image(String url) {
        JsonObject result = new JsonObject();
        result.addProperty("540c", url);
        return result;
    }

    // ---- helpers

    /** The app's slug rule: đ/Đ to dj/Dj, accents dropped, lower case, spaces to dashes. */
    static String slug(String s) {
        if (s == null) {
            return "";
        }
        String t = Normalizer.normalize(s.replace("đ", "dj").replace("Đ", "Dj"), Normalizer.Form.NFD);
        return t.replaceAll("[^\\p{ASCII}]", "").toLowerCase(Locale.ROOT).replace(" ", "-");
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Double number(String s) {
        if (s == null || s.isBlank()) {
            return null;
        }
        try {
            return Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
