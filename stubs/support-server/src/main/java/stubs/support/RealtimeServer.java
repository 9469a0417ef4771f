// Support server stand-in, realtime part: a loopback websocket (org.java-websocket) speaking the
// Pusher channels protocol (version 7) that the SDK's Pusher client connects to. It issues socket
// ids, subscribes private and presence channels after verifying the HMAC-SHA256 signature the
// chat API's realtime auth issued, keeps presence members, answers pings, relays client events
// (the customer's typing, which it also records) and pushes the chat changes SupportState
// publishes (agent joined, typing, replies, chat ended) to the chat's channels.
package stubs.support;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import stubs.support.SupportState.Chat;

import static stubs.support.SupportServer.map;

public final class RealtimeServer extends WebSocketServer {

    /** One subscriber of a channel: its connection and, on presence channels, its member id. */
    private static final class Member {
        final WebSocket conn;
        final String userId;

        Member(WebSocket conn, String userId) { this.conn = conn; this.userId = userId; }
    }

    private final SupportState state;
    private final Map<WebSocket, String> socketIds = new ConcurrentHashMap<>();
    private final Map<String, List<Member>> channels = new ConcurrentHashMap<>();
    /** The customer's latest typing state per chat id, from its client events. */
    public final Map<String, Boolean> customerTyping = new ConcurrentHashMap<>();
    private final AtomicLong sockets = new AtomicLong(1000);
    private final CountDownLatch started = new CountDownLatch(1);

    public RealtimeServer(SupportState state, int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.state = state;
        setReuseAddr(true);
        state.addListener(this::onChatEvent);
    }

    /** Starts and waits until the socket is bound; getPort() then names the port. */
    public RealtimeServer begin() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/app/" + state.pusherKey + "?")) {
            send(conn, "pusher:error", null, map("code", 4001, "message", "App key not in use"));
            conn.close(4001, "App key not in use");
            return;
        }
        String socketId = sockets.incrementAndGet() + "." + sockets.incrementAndGet();
        socketIds.put(conn, socketId);
        send(conn, "pusher:connection_established", null, map("socket_id", socketId, "activity_timeout", 120));
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            Map<String, Object> m = SupportServer.cast(SupportServer.JSON.fromJson(message));
            String event = String.valueOf(m.get("event"));
            Object data = m.get("data");
            if (data instanceof String && event.startsWith("pusher:")) data = SupportServer.JSON.fromJson((String) data);
            if ("pusher:ping".equals(event)) {
                send(conn, "pusher:pong", null, map());
            } else if ("pusher:subscribe".equals(event)) {
                subscribe(conn, SupportServer.cast(data));
            } else if ("pusher:unsubscribe".equals(event)) {
                leave(conn, String.valueOf(SupportServer.cast(data).get("channel")));
            } else if (event.startsWith("client-")) {
                clientEvent(conn, event, String.valueOf(m.get("channel")), data);
            }
        } catch (Exception e) {
            send(conn, "pusher:error", null, map("code", 4200, "message", String.valueOf(e)));
        }
    }

    private void subscribe(WebSocket conn, Map<String, Object> data) throws Exception {
        String channel = String.valueOf(data.get("channel"));
        String channelData = data.get("channel_data") == null ? null : String.valueOf(data.get("channel_data"));
        String toSign = socketIds.get(conn) + ":" + channel + (channelData == null ? "" : ":" + channelData);
        String expected = state.pusherKey + ":" + SupportServer.hmac(state.pusherSecret, toSign);
        if (!expected.equals(data.get("auth"))) {
            send(conn, "pusher:error", null, map("code", null, "message", "Invalid signature for " + channel));
            return;
        }
        String userId = channelData == null ? null : String.valueOf(SupportServer.cast(SupportServer.JSON.fromJson(channelData)).get("user_id"));
        List<Member> members = channels.computeIfAbsent(channel, k -> new ArrayList<>());
        Map<String, Object> presence = null;
        synchronized (members) {
            members.removeIf(x -> x.conn == conn);
            members.add(new Member(conn, userId));
            if (channel.startsWith("presence-")) {
                Map<String, Object> hash = new LinkedHashMap<>();
                for (Member x : members) hash.put(x.userId, map());
                presence = map("presence", map("count", hash.size(), "ids", new ArrayList<>(hash.keySet()), "hash", hash));
                for (Member x : members) if (x.conn != conn) send(x.conn, "pusher_internal:member_added", channel, map("user_id", userId, "user_info", map()));
            }
        }
        send(conn, "pusher_internal:subscription_succeeded", channel, presence == null ? map() : presence);
    }

    private void leave(WebSocket conn, String channel) {
        List<Member> members = channels.get(channel);
        if (members == null) return;
        synchronized (members) {
            for (Member x : new ArrayList<>(members)) {
                if (x.conn != conn) continue;
                members.remove(x);
                if (x.userId != null) for (Member o : members) send(o.conn, "pusher_internal:member_removed", channel, map("user_id", x.userId));
            }
        }
    }

    /** A client event goes to the channel's other subscribers; the customer's typing is also kept. */
    private void clientEvent(WebSocket conn, String event, String channel, Object data) {
        List<Member> members = channels.get(channel);
        if (members == null || members.stream().noneMatch(x -> x.conn == conn) || channel.matches("^(?!private-|presence-).*")) {
            send(conn, "pusher:error", null, map("code", null, "message", "Client events need a subscribed private channel"));
            return;
        }
        String chatId = channel.replaceFirst("^(private|presence)-chat-", "");
        if (event.endsWith(".typing")) customerTyping.put(chatId, true);
        if (event.endsWith(".stopped-typing")) customerTyping.put(chatId, false);
        synchronized (members) {
            for (Member x : members) if (x.conn != conn) send(x.conn, event, channel, data);
        }
    }

    /** Chat changes from SupportState, as the events the SDK binds on the chat's channels. */
    private void onChatEvent(Chat chat, String eventName, Map<String, Object> data) {
        String privateChannel = "private-chat-" + chat.id, presenceChannel = "presence-chat-" + chat.id;
        switch (eventName) {
            case "agent.joined":
                broadcast(presenceChannel, eventName, data.get("author"));
                break;
            case "agent.typing":
            case "agent.stopped-typing":
                broadcast(presenceChannel, eventName.replace("agent.", "client-user."), map("user", data, "isNote", false));
                break;
            case "message.added":
                broadcast(privateChannel, eventName, map("data", map("chatId", chat.id, "eventId", data.get("id"))));
                break;
            default:
                broadcast(privateChannel, eventName, map("data", map("chatId", chat.id)));
        }
    }

    private void broadcast(String channel, String event, Object data) {
        List<Member> members = channels.get(channel);
        if (members == null) return;
        synchronized (members) {
            for (Member x : members) send(x.conn, event, channel, data);
        }
    }

    /** Sends one protocol message; data travels as a JSON string, as Pusher servers send it. */
    private static void send(WebSocket conn, String event, String channel, Object data) {
        Map<String, Object> m = map("event", event, "data", data instanceof String ? data : SupportServer.JSON.toJson(data));
        if (channel != null) m.put("channel", channel);
        if (conn.isOpen()) conn.send(SupportServer.JSON.toJson(m));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        socketIds.remove(conn);
        for (String channel : channels.keySet()) leave(conn, channel);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        started.countDown();
    }

    /** Whether a client is subscribed to the channel now (tests wait for it before acting as the agent). */
    public boolean hasSubscriber(String channel) {
        List<Member> members = channels.get(channel);
        return members != null && !members.isEmpty();
    }
}
