// Support server stand-in, state part: everything the support SDK's servers would hold, kept in
// memory per beacon (config, articles, agents, custom fields, customers, conversations with threads
// and attachments, live chats with their events). Requests and admin calls change it; answers are
// read from it. Realtime listeners (a later websocket part) are told of every chat change.
package stubs.support;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class SupportState {

    /** Told of chat changes, with a Pusher-style event name (e.g. "message.added") and payload. */
    public interface ChatListener {
        void onChatEvent(Chat chat, String eventName, Map<String, Object> data);
    }

    static final class Beacon {
        Map<String, Object> config;
        final List<Map<String, Object>> articles = new ArrayList<>();
        final List<Map<String, Object>> agents = new ArrayList<>();
        final List<Map<String, Object>> customFields = new ArrayList<>();
        final Map<String, Customer> customers = new LinkedHashMap<>();
    }

    static final class Customer {
        final long id;
        String email, deviceId, name, company, jobTitle, avatar, pushToken;
        Map<String, Object> attributes = new LinkedHashMap<>();
        final List<Conversation> conversations = new ArrayList<>();

        Customer(long id) { this.id = id; }
    }

    static final class Conversation {
        final long id;
        final Customer customer;
        String subject;
        Object customFields;
        final List<Map<String, Object>> threads = new ArrayList<>();
        final List<String> subscribedDevices = new ArrayList<>();

        Conversation(long id, Customer customer) { this.id = id; this.customer = customer; }
    }

    static final class Attachment {
        final long id;
        final String filename, mime;
        final byte[] data;

        Attachment(long id, String filename, String mime, byte[] data) {
            this.id = id; this.filename = filename; this.mime = mime; this.data = data;
        }
    }

    public static final class Chat {
        public final String id, beaconId, token;
        final Map<String, Object> customer;
        Map<String, Object> agent;
        final String createdAt;
        String updatedAt, closedAt;
        Integer rating;
        boolean beaconClosed;
        final List<Map<String, Object>> events = new ArrayList<>();

        Chat(String id, String beaconId, String token, Map<String, Object> customer) {
            this.id = id; this.beaconId = beaconId; this.token = token; this.customer = customer;
            this.createdAt = this.updatedAt = now();
        }
    }

    /** Chat tokens issued by the UI API: token to [beaconId, customer key]. */
    final Map<String, String[]> chatTokens = new LinkedHashMap<>();
    final Map<String, Beacon> beacons = new LinkedHashMap<>();
    final Map<String, Chat> chats = new LinkedHashMap<>();
    final Map<Long, Attachment> attachments = new LinkedHashMap<>();
    final List<ChatListener> listeners = new CopyOnWriteArrayList<>();
    final AtomicLong ids = new AtomicLong(1000);
    /** Pusher app key and secret the chat channels are signed with. */
    public final String pusherKey = "stub-key", pusherSecret = "stub-secret";

    /** The time to the millisecond in one width, so that the strings sort as the times do. */
    static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX").withZone(ZoneOffset.UTC).format(Instant.now());
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    synchronized Beacon beacon(String beaconId) {
        return beacons.computeIfAbsent(beaconId, k -> new Beacon());
    }

    public void addListener(ChatListener listener) {
        listeners.add(listener);
    }

    void publish(Chat chat, String eventName, Map<String, Object> data) {
        for (ChatListener l : listeners) l.onChatEvent(chat, eventName, data);
    }

    /** The customer an auth value ("Beacon Email=…,Signature=…" or "…,DeviceId=…") names, or null. */
    synchronized Customer customer(String beaconId, String auth, boolean create) {
        if (auth == null || !auth.startsWith("Beacon ")) return null;
        Map<String, String> parts = new LinkedHashMap<>();
        for (String p : auth.substring(7).split(",")) {
            int eq = p.indexOf('=');
            if (eq > 0) parts.put(p.substring(0, eq).trim(), p.substring(eq + 1));
        }
        String email = parts.getOrDefault("Email", ""), device = parts.get("DeviceId");
        String key = !email.isEmpty() && !"null".equals(email) ? email : device;
        if (key == null || key.isEmpty()) return null;
        Beacon beacon = beacon(beaconId);
        Customer c = beacon.customers.get(key);
        if (c == null && create) {
            c = new Customer(nextId());
            c.email = key.equals(email) ? email : null;
            c.deviceId = device;
            beacon.customers.put(key, c);
        }
        return c;
    }

    synchronized Conversation conversation(Customer customer, String id) {
        if (customer == null) return null;
        for (Conversation c : customer.conversations) if (String.valueOf(c.id).equals(id)) return c;
        return null;
    }

    /** The conversation with this id, whichever beacon and customer it is under; null when none. */
    synchronized Conversation anyConversation(String id) {
        for (Beacon b : beacons.values()) for (Customer c : b.customers.values()) {
            Conversation conv = conversation(c, id);
            if (conv != null) return conv;
        }
        return null;
    }

    synchronized Map<String, Object> addThread(Conversation conv, boolean fromCustomer, String text,
            List<?> attachmentIds, String agentName, String baseUrl) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", nextId());
        t.put("createdAt", now());
        t.put("body", text);
        t.put("preview", text.length() > 80 ? text.substring(0, 80) : text);
        t.put("type", "message");
        t.put("customerViewed", fromCustomer);
        t.put("createdBy", fromCustomer ? person("self", conv.customer.name, conv.customer.avatar)
                : person("user", agentName, null));
        List<Map<String, Object>> files = new ArrayList<>();
        if (attachmentIds != null) {
            for (Object idObj : attachmentIds) {
                Attachment a = attachments.get(Long.parseLong(String.valueOf(idObj).replaceAll("\\.0$", "")));
                if (a == null) continue;
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("id", a.id);
                f.put("filename", a.filename);
                f.put("mimeType", a.mime);
                f.put("createdAt", t.get("createdAt"));
                f.put("url", baseUrl + "files/" + a.id);
                files.add(f);
            }
        }
        t.put("attachments", files);
        conv.threads.add(0, t);
        return t;
    }

    static Map<String, Object> person(String type, String name, String image) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("type", type);
        p.put("name", name == null ? "" : name);
        p.put("initials", initials(name));
        p.put("image", image);
        return p;
    }

    static String initials(String name) {
        StringBuilder sb = new StringBuilder();
        if (name != null) for (String w : name.trim().split("\\s+")) if (!w.isEmpty()) sb.append(Character.toUpperCase(w.charAt(0)));
        return sb.toString();
    }

    /** A chat user in the UserApi shape, under both spellings the SDK's readers use. */
    static Map<String, Object> chatUser(long id, String type, String name, String photo) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", id);
        u.put("type", type);
        u.put("displayName", name);
        u.put("name", name);
        u.put("initials", initials(name));
        u.put("alternateName", initials(name));
        u.put("photo", photo);
        u.put("photoUrl", photo);
        return u;
    }

    synchronized Map<String, Object> addChatEvent(Chat chat, String id, String type, String body,
            Map<String, Object> author, List<Map<String, Object>> files) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", id == null ? UUID.randomUUID().toString() : id);
        e.put("type", type);
        e.put("body", body);
        e.put("createdAt", now());
        e.put("author", author);
        e.put("attachments", files == null ? new ArrayList<>() : files);
        e.put("unfurledMedia", new ArrayList<>());
        chat.events.add(e);
        chat.updatedAt = (String) e.get("createdAt");
        return e;
    }

    synchronized Map<String, Object> envelope(Chat chat) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", chat.id);
        m.put("createdAt", chat.createdAt);
        m.put("updatedAt", chat.updatedAt);
        m.put("closedAt", chat.closedAt);
        m.put("customer", chat.customer);
        m.put("createdBy", chat.customer);
        m.put("agent", chat.agent);
        List<String> channels = new ArrayList<>();
        channels.add("private-chat-" + chat.id);
        channels.add("presence-chat-" + chat.id);
        m.put("pusher", channels);
        List<String> realtime = new ArrayList<>();
        realtime.add("private-chat-" + chat.id);
        realtime.add("presence-chat-" + chat.id);
        m.put("realtimeChannels", realtime);
        return m;
    }

    // ---- agent actions (the admin call) ----

    synchronized Map<String, Object> agentJoins(Chat chat, String name) {
        chat.agent = chatUser(nextId(), "agent", name, null);
        Map<String, Object> e = addChatEvent(chat, null, "lineItem", name + " joined the chat", chat.agent, null);
        publish(chat, "agent.joined", e);
        return e;
    }

    synchronized Map<String, Object> agentReplies(Chat chat, String text) {
        if (chat.agent == null) agentJoins(chat, "Agent");
        Map<String, Object> e = addChatEvent(chat, null, "message", text, chat.agent, null);
        publish(chat, "message.added", e);
        return e;
    }

    synchronized Map<String, Object> endChat(Chat chat, boolean byAgent) {
        chat.closedAt = now();
        Map<String, Object> e = addChatEvent(chat, null, "lineItem", "The chat has ended",
                byAgent && chat.agent != null ? chat.agent : chat.customer, null);
        publish(chat, "chat.ended", e);
        return e;
    }
}
