package stubs.wallet;

import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wallet server stand-in: a small working replacement for the wallet's backend, on loopback, for
 * tests and the app's start. It keeps one user in memory: a wallet per coin (GTPLUS, BTC, GCT,
 * GTFTA) with address and balance, the transactions (paged), notifications and exchange rates;
 * it does exchanges and sends against the balances, refreshes the user signature with the PIN and
 * hands out the seed backup (back-office credentials Base64-encoded, as the app decodes them).
 * Start: {@code new WalletServer("1234").start(0)} (0 = a free port), or main(port, pin).
 */
public class WalletServer {
    public static final String[] COINS = {"GTPLUS", "BTC", "GCT", "GTFTA"};
    static final int PAGE_SIZE = 10;
    static final String[] WORDS = {"apple", "brave", "cable", "dune", "eagle", "fabric", "giant", "harbor", "island", "jungle", "kettle", "lemon", "marble", "noble", "orbit", "pepper", "quartz", "river", "saddle", "timber", "unique", "velvet", "walnut", "yellow"};

    final SecureRandom random = new SecureRandom();
    final Map<String, String> addresses = new HashMap<>();
    final Map<String, BigDecimal> balances = new HashMap<>();
    final Map<String, BigDecimal> usdPrices = new HashMap<>();
    /** Newest first; each entry also holds its "coin". */
    public final List<Map<String, Object>> transactions = new ArrayList<>();
    public final List<Map<String, Object>> notifications = new ArrayList<>();
    final String pin;
    public final String backofficeUsername = "bo-" + hex(4);
    public final String backofficePass = hex(8);
    public final List<String> seed = new ArrayList<>();
    public String userSignature = "";
    HttpServer server;

    public WalletServer(String pin) {
        this.pin = pin;
        String[] prices = {"1.00", "40000", "0.25", "2.50"};
        String[] deposits = {"150", "0.5", "400", "80"};
        for (int i = 0; i < COINS.length; i++) {
            String coin = COINS[i];
            addresses.put(coin, coin.equals("BTC") ? "1" + hex(16) : "0x" + hex(20));
            balances.put(coin, BigDecimal.ZERO);
            usdPrices.put(coin, new BigDecimal(prices[i]));
            for (int n = 1; n <= 3; n++) {
                deposit(coin, new BigDecimal(deposits[i]).multiply(BigDecimal.valueOf(n)), "0x" + hex(20));
            }
        }
        for (int i = 0; i < 12; i++) seed.add(WORDS[random.nextInt(WORDS.length)]);
    }

    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        WalletServer walletServer = new WalletServer(args.length > 1 ? args[1] : "1234");
        System.out.println("Wallet server at " + walletServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        Object body;
        try {
            body = route(path, params);
        } catch (RuntimeException e) {
            body = answer(false, "Bad request: " + e.getMessage(), null);
        }
        byte[] bytes = (body instanceof String ? (String) body : new Moshi.Builder().build().adapter(Object.class).toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", body instanceof String ? "text/html" : "application/json");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(bytes);
        }
    }

    Object route(String[] path, Map<String, String> p) {
        switch (path[0]) {
            case "wallets":
                if (path.length > 2) return answer(true, null, transactionsOf(path[1]));
                return answer(true, null, wallet(path[1]));
            case "transactions":
                return page(Integer.parseInt(p.get("page")));
            case "rates":
                return rate(p.get("from"), p.get("to"), p.get("amount"));
            case "exchange":
                return exchange(p.get("from"), p.get("to"), p.get("amount"));
            case "send":
                return send(p.get("coin"), p.get("address"), p.get("amount"));
            case "notifications":
                if (path.length > 2) return read(Integer.parseInt(path[1]));
                return answer(true, null, notifications);
            case "user":
                return path[1].equals("signature") ? refreshSignature(p.get("user_signature"), p.get("pin")) : backupSeed(p.get("user_signature"), p.get("pin"));
            case "explorer":
                StringBuilder html = new StringBuilder("<html><body><h1>Wallets</h1>");
                for (String coin : COINS) html.append("<p>").append(coin).append(' ').append(balances.get(coin).toPlainString()).append(' ').append(addresses.get(coin)).append("</p>");
                return html.append("</body></html>").toString();
            default:
                return null;
        }
    }

    public Map<String, Object> wallet(String coin) {
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("coin", coin);
        wallet.put("address", addresses.get(coin));
        wallet.put("balance", balances.get(coin).toPlainString());
        return wallet;
    }

    public List<Map<String, Object>> transactionsOf(String coin) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : transactions) if (t.get("coin").equals(coin)) list.add(t);
        return list;
    }

    Map<String, Object> page(int page) {
        int totalPages = Math.max(1, (transactions.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min((page - 1) * PAGE_SIZE, transactions.size());
        Map<String, Object> answer = answer(true, null, new ArrayList<>(transactions.subList(from, Math.min(from + PAGE_SIZE, transactions.size()))));
        answer.put("total_pages", totalPages);
        return answer;
    }

    BigDecimal rateOf(String from, String to) {
        return usdPrices.get(from).divide(usdPrices.get(to), 8, RoundingMode.HALF_UP);
    }

    Map<String, Object> rate(String from, String to, String amount) {
        BigDecimal value = amount(amount);
        if (value == null) return answer(false, "Enter an amount to exchange", null);
        Map<String, Object> rate = new LinkedHashMap<>();
        rate.put("from", from);
        rate.put("to", to);
        rate.put("rate", rateOf(from, to).stripTrailingZeros().toPlainString());
        rate.put("amount", value.multiply(rateOf(from, to)).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        return answer(true, null, rate);
    }

    Map<String, Object> exchange(String from, String to, String amount) {
        BigDecimal value = amount(amount);
        if (value == null) return answer(false, "Enter an amount to exchange", null);
        if (balances.get(from).compareTo(value) < 0) return answer(false, "Insufficient " + from + " balance", null);
        BigDecimal received = value.multiply(rateOf(from, to)).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros();
        balances.put(from, balances.get(from).subtract(value));
        record(from, "out", value, BigDecimal.ZERO, addresses.get(from), addresses.get(to));
        deposit(to, received, addresses.get(from));
        String message = "Exchanged " + value.toPlainString() + " " + from + " for " + received.toPlainString() + " " + to;
        notify("Exchange", message);
        return answer(true, message, wallet(from));
    }

    Map<String, Object> send(String coin, String address, String amount) {
        BigDecimal value = amount(amount);
        BigDecimal fee = new BigDecimal(coin.equals("BTC") ? "0.0001" : "0.01");
        if (value == null || address == null || address.isEmpty()) return answer(false, "Enter an address and an amount", null);
        if (balances.get(coin).compareTo(value.add(fee)) < 0) return answer(false, "Insufficient " + coin + " balance", null);
        balances.put(coin, balances.get(coin).subtract(value).subtract(fee));
        record(coin, "out", value, fee, address, addresses.get(coin));
        String message = "Sent " + value.toPlainString() + " " + coin + " to " + address;
        notify("Sent", message);
        return answer(true, message, wallet(coin));
    }

    Map<String, Object> read(int id) {
        for (Map<String, Object> n : notifications) {
            if (((Number) n.get("id")).intValue() == id) {
                n.put("read", true);
                return answer(true, null, n);
            }
        }
        return answer(false, "No such notification", null);
    }

    Map<String, Object> refreshSignature(String signature, String givenPin) {
        // A device without a signature yet, or with the current one, may get a new one with the PIN.
        boolean signatureOk = signature == null || signature.isEmpty() || signature.equals(userSignature);
        Map<String, Object> answer = answer(signatureOk && pin.equals(givenPin), signatureOk && !pin.equals(givenPin) ? "Wrong PIN" : null, null);
        answer.put("signature_status", signatureOk ? "success" : "expired");
        if (Boolean.TRUE.equals(answer.get("status"))) answer.put("data", credentials(false));
        return answer;
    }

    Map<String, Object> backupSeed(String signature, String givenPin) {
        if (userSignature.isEmpty() || !userSignature.equals(signature)) return answer(false, "Signature expired: refresh it with the PIN", null);
        if (!pin.equals(givenPin)) return answer(false, "Wrong PIN", null);
        return answer(true, null, credentials(true));
    }

    Map<String, Object> credentials(boolean withSeed) {
        userSignature = hex(16);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_signature", userSignature);
        if (withSeed) {
            Base64.Encoder base64 = Base64.getEncoder();
            data.put("backoffice_username", base64.encodeToString(backofficeUsername.getBytes(StandardCharsets.UTF_8)));
            data.put("backoffice_pass", base64.encodeToString(backofficePass.getBytes(StandardCharsets.UTF_8)));
            data.put("seed", seed);
        }
        return data;
    }

    void deposit(String coin, BigDecimal value, String from) {
        balances.put(coin, balances.get(coin).add(value));
        record(coin, "in", value, BigDecimal.ZERO, addresses.get(coin), from);
        notify("Received", "Received " + value.toPlainString() + " " + coin);
    }

    void record(String coin, String type, BigDecimal value, BigDecimal fee, String to, String from) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("coin", coin);
        t.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        t.put("amount", value.toPlainString() + " " + coin);
        t.put("status", "completed");
        t.put("to", to);
        t.put("from", from);
        t.put("fee", fee.toPlainString());
        t.put("type", type);
        transactions.add(0, t);
    }

    void notify(String title, String message) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", notifications.size() + 1);
        n.put("title", title);
        n.put("message", message);
        n.put("read", false);
        notifications.add(0, n);
    }

    static Map<String, Object> answer(boolean status, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    static BigDecimal amount(String text) {
        try {
            BigDecimal value = new BigDecimal(text);
            return value.signum() > 0 ? value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
