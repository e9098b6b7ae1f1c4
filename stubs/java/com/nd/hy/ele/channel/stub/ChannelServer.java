// Stand-in for the e-learning channel services of com.nd.sdp.component.ele-channel, which can't be had: a small HTTP
// server on 127.0.0.1 that plays both the channel gateway (echannel_new_host: the channels that a role sees, a channel's
// sections) and the
// content service's static files (cdn_echannel_new_host with cs_service_name: a channel's plates, a content
// library's index and resource files, its catalog tree). It keeps channels, their plates and libraries, and answers
// from the path that it is sent: the channel id, the library id and the role tag in it pick the data. It is also the
// search component's gateway (com.nd.sdp.component.elsearch.ele-search, echannelgateway_host): it searches the titles
// of the libraries' resources for the words of a keyword, by resource group (the resource's type), and serves them
// whole as the search's offline package (/search-data), which the search SDK downloads and searches itself.
package com.nd.hy.ele.channel.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelServer {
    private static final Gson GSON = new Gson();
    private static final Pattern PLATES = Pattern.compile("/v2/app/channels/([^/]+)/sections/");
    /** The gateway's sections of a channel (V1), which the channel's data provider asks for. */
    private static final Pattern SECTIONS = Pattern.compile("/v1/app/channels/([^/]+)/sections$");
    private static final Pattern LIBRARY_INDEX = Pattern.compile("/v1/libraries/([^/]+)/contents/actions/full/adapter/");
    private static final Pattern LIBRARY_PART = Pattern.compile("/library-parts/([^/]+)\\.json");
    private static final Pattern CATALOGS = Pattern.compile("/v1/catalogs/libraries/([^/]+)/");
    private static final Pattern WINDOW = Pattern.compile("^/windows/([^/]+)$");

    private final HttpServer server;
    /** Each channel: id, title, roles (empty: every role sees it). */
    private final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> plates = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> libraries = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> catalogs = new LinkedHashMap<>();
    /** The items of each window plate, by plate id. */
    private final Map<String, List<Map<String, Object>>> windows = new LinkedHashMap<>();
    /** The search's title of each resource group (a resource type). */
    private final Map<String, String> groupTitles = new LinkedHashMap<>();

    public ChannelServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A channel that the roles given see (every role when none is given). */
    public synchronized void addChannel(String id, String title, String... roles) {
        Map<String, Object> channel = new LinkedHashMap<>();
        channel.put("id", id);
        channel.put("title", title);
        channel.put("mobile_url", "cmp://com.nd.sdp.component.ele-channel/newchannel?channel_id=" + id);
        channel.put("mobile_enabled", true);
        channel.put("role_config", roles.length == 0 ? 0 : 1);
        channel.put("roles", Arrays.asList(roles));
        channels.put(id, channel);
        plates.put(id, new ArrayList<>());
    }

    /** A banner plate of the channel, a picture for each title. */
    public synchronized void addBanner(String channelId, String... titles) {
        addPictures(channelId, 1, null, titles);
    }

    /** An icon navigation plate of the channel, an icon for each title; like the plates above, it names no column count. */
    public synchronized void addIconNav(String channelId, String title, String... titles) {
        addPictures(channelId, 3, title, titles);
    }

    private void addPictures(String channelId, int type, String plateTitle, String... titles) {
        List<Map<String, Object>> pictures = new ArrayList<>();
        for (String title : titles) {
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("title", title);
            picture.put("channel_id", channelId);
            picture.put("mobile_picture_url", baseUrl() + "/pictures/" + title.hashCode() + ".png");
            pictures.add(picture);
        }
        addPlate(channelId, type, plateTitle, pictures, null);
    }

    /**
     * A window plate of the channel that shows these resources (a course each): the plate names the address of its
     * dynamic data (the window's items), which the server answers at /windows/{plate id}; the gateway's sections
     * (V1) carry the items themselves.
     */
    public synchronized void addWindow(String channelId, String title, String... resources) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < resources.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", resources[i]);
            item.put("unit_id", channelId + "-res-" + i);
            item.put("library_content_id", channelId + "-res-" + i);
            item.put("resource_type", "open-course");
            items.add(item);
        }
        Map<String, Object> plate = addPlate(channelId, 2, title, null, null);
        String plateId = (String) plate.get("id");
        windows.put(plateId, items);
        Map<String, Object> dynamicData = new LinkedHashMap<>();
        dynamicData.put("url", baseUrl() + "/windows/" + plateId);
        dynamicData.put("method", "get");
        Map<String, Object> dataConfig = new LinkedHashMap<>();
        dataConfig.put("dynamic_data", dynamicData);
        plate.put("data_config", dataConfig);
    }

    /** A plate of the channel that lists the resources of a content library, with its catalog filter. */
    public synchronized void addLibraryPlate(String channelId, String title, String libraryId) {
        addPlate(channelId, 9, title, null, libraryId);
    }

    /** A resource of a content library that is underway (time status 2), filed under the catalogs given. */
    public synchronized void addResource(String libraryId, String id, String title, String... catalogIds) {
        addResourceOfType("open-course", libraryId, id, title, catalogIds);
    }

    /** A resource of that type (its group in the search, titled as named). */
    public synchronized void addResourceOfType(String type, String libraryId, String id, String title, String... catalogIds) {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("activity_total_count", "1");
        Map<String, Object> resource = new LinkedHashMap<>();
        resource.put("resource_id", id);
        resource.put("unit_id", id);
        resource.put("title", title);
        resource.put("type", type);
        resource.put("resource_type", type);
        resource.put("library_id", libraryId);
        resource.put("catalog_ids", Arrays.asList(catalogIds));
        resource.put("time_status", 2);
        resource.put("extra", extra);
        libraries.computeIfAbsent(libraryId, k -> new ArrayList<>()).add(resource);
    }

    /** The title of a resource group in the search's tabs. */
    public synchronized void nameGroup(String type, String title) {
        groupTitles.put(type, title);
    }

    /** The catalog tree of a content library: a root with these catalogs (id, title, id, title…). */
    public synchronized void setCatalogs(String libraryId, String... idsAndTitles) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (int i = 0; i + 1 < idsAndTitles.length; i += 2) {
            Map<String, Object> child = new LinkedHashMap<>();
            child.put("id", idsAndTitles[i]);
            child.put("title", idsAndTitles[i + 1]);
            child.put("parent_id", libraryId);
            children.add(child);
        }
        Map<String, Object> root = new LinkedHashMap<>();
        root.put("id", libraryId);
        root.put("title", libraryId);
        root.put("next_level_name", "Catalog");
        root.put("children", children);
        catalogs.put(libraryId, root);
    }

    private Map<String, Object> addPlate(String channelId, int type, String title, List<Map<String, Object>> data, String libraryId) {
        Map<String, Object> display = new LinkedHashMap<>();
        display.put("is_title_show", title != null);
        display.put("title", title);
        display.put("is_catalog_show", libraryId != null);
        // a library plate lists the resources that are underway
        display.put("filter_type", libraryId != null ? 2 : 0);
        display.put("show_type", 1);
        display.put("mobile_show", true);
        // on a phone: up to four items, in a grid of two columns
        Map<String, Object> mobile = new LinkedHashMap<>();
        mobile.put("display_num", 4);
        mobile.put("column_num", 2);
        mobile.put("row_num", 2);
        mobile.put("display_type", 2);
        display.put("mobile", mobile);
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("display", display);
        if (libraryId != null) {
            Map<String, Object> settingData = new LinkedHashMap<>();
            settingData.put("library_id", libraryId);
            settingData.put("title", title);
            setting.put("data", settingData);
        }
        Map<String, Object> plate = new LinkedHashMap<>();
        List<Map<String, Object>> channelPlates = plates.get(channelId);
        plate.put("id", channelId + "-plate-" + channelPlates.size());
        plate.put("channel_id", channelId);
        plate.put("type", type);
        plate.put("setting", setting);
        if (data != null) {
            plate.put("section_data_list", data);
        }
        channelPlates.add(plate);
        return plate;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object answer;
        int status = 200;
        synchronized (this) {
            Matcher m;
            if (path.endsWith("/v1/search/tabs")) {
                answer = searchTabs(query(exchange, "keyword"));
            } else if (path.endsWith("/v1/search/resources")) {
                answer = searchResources(exchange);
            } else if (path.endsWith("/search-data")) {
                answer = searchData();
            } else if (path.endsWith("/v1/app/channels")) {
                answer = channelsOf(query(exchange, "role_tag"));
            } else if ((m = PLATES.matcher(path)).find() && plates.containsKey(m.group(1))) {
                answer = plates.get(m.group(1));
            } else if ((m = SECTIONS.matcher(path)).find() && plates.containsKey(m.group(1))) {
                List<Map<String, Object>> sections = new ArrayList<>();
                for (Map<String, Object> plate : plates.get(m.group(1))) {
                    Map<String, Object> section = new LinkedHashMap<>(plate);
                    if (windows.containsKey(plate.get("id"))) {
                        section.put("window_data_list", windows.get(plate.get("id")));
                    }
                    sections.add(section);
                }
                answer = sections;
            } else if ((m = WINDOW.matcher(path)).find() && windows.containsKey(m.group(1))) {
                Map<String, Object> dynamic = new LinkedHashMap<>();
                dynamic.put("items", windows.get(m.group(1)));
                answer = dynamic;
            } else if ((m = LIBRARY_INDEX.matcher(path)).find() && libraries.containsKey(m.group(1))) {
                Map<String, Object> index = new LinkedHashMap<>();
                index.put("timestamp", String.valueOf(libraries.get(m.group(1)).size()));
                index.put("files", Arrays.asList("/library-parts/" + m.group(1) + ".json"));
                answer = index;
            } else if ((m = LIBRARY_PART.matcher(path)).find() && libraries.containsKey(m.group(1))) {
                answer = libraries.get(m.group(1));
            } else if ((m = CATALOGS.matcher(path)).find() && catalogs.containsKey(m.group(1))) {
                answer = catalogs.get(m.group(1));
            } else {
                status = 404;
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("code", "CHANNEL/NOT_FOUND");
                error.put("message", "no such data: " + path);
                answer = error;
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The resources whose title holds a word of the keyword (any case). */
    private List<Map<String, Object>> found(String keyword) {
        List<Map<String, Object>> found = new ArrayList<>();
        String[] words = keyword == null ? new String[0] : keyword.trim().toLowerCase().split("\\s+");
        for (List<Map<String, Object>> resources : libraries.values()) {
            for (Map<String, Object> resource : resources) {
                String title = ((String) resource.get("title")).toLowerCase();
                for (String word : words) {
                    if (!word.isEmpty() && title.contains(word)) {
                        found.add(resource);
                        break;
                    }
                }
            }
        }
        return found;
    }

    /** Every resource of the libraries, with its group (its type), the group's title and place among the groups. */
    private List<Map<String, Object>> searchData() {
        List<String> groups = new ArrayList<>(groupTitles.keySet());
        List<Map<String, Object>> items = new ArrayList<>();
        for (List<Map<String, Object>> resources : libraries.values()) {
            for (Map<String, Object> resource : resources) {
                String type = (String) resource.get("resource_type");
                Map<String, Object> item = new LinkedHashMap<>(resource);
                item.put("group_code", type);
                item.put("group_type_title", groupTitles.getOrDefault(type, type));
                item.put("group_sort_number", groups.contains(type) ? groups.indexOf(type) : groups.size());
                items.add(item);
            }
        }
        return items;
    }

    /** A tab for each resource group of the resources found, with how many it holds. */
    private List<Map<String, Object>> searchTabs(String keyword) {
        Map<String, Map<String, Object>> tabs = new LinkedHashMap<>();
        for (Map<String, Object> resource : found(keyword)) {
            String type = (String) resource.get("resource_type");
            Map<String, Object> tab = tabs.computeIfAbsent(type, k -> {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("group_code", k);
                t.put("title", groupTitles.getOrDefault(k, k));
                t.put("count", 0);
                return t;
            });
            tab.put("count", (Integer) tab.get("count") + 1);
        }
        return new ArrayList<>(tabs.values());
    }

    /** A page of the resources found, of the groups and libraries asked for (all when none is). */
    private Map<String, Object> searchResources(HttpExchange exchange) throws IOException {
        List<String> groups = queries(exchange, "group_code");
        List<String> libraryIds = queries(exchange, "library_id");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> resource : found(query(exchange, "keyword"))) {
            if ((groups.isEmpty() || groups.contains(resource.get("resource_type")))
                    && (libraryIds.isEmpty() || libraryIds.contains(resource.get("library_id")))) {
                items.add(resource);
            }
        }
        int size = Integer.parseInt(query(exchange, "page_size"));
        int from = Math.min(items.size(), Integer.parseInt(query(exchange, "page_no")) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", items.size());
        page.put("items", items.subList(from, Math.min(items.size(), from + size)));
        return page;
    }

    private List<Map<String, Object>> channelsOf(String roleTag) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> channel : channels.values()) {
            List<?> roles = (List<?>) channel.get("roles");
            if (roles.isEmpty() || (roleTag != null && roles.contains(roleTag))) {
                list.add(channel);
            }
        }
        return list;
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        List<String> values = queries(exchange, name);
        return values.isEmpty() ? null : values.get(0);
    }

    private static List<String> queries(HttpExchange exchange, String name) throws IOException {
        List<String> values = new ArrayList<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && pair.substring(0, equals).equals(name)) {
                    values.add(URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return values;
    }
}
