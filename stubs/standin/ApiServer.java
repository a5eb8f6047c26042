// Stand-in for the VPN service's HTTP API server (accounts, codes, server list) and its VPN servers
// (UDP echo sockets with a reply delay); keeps everything in memory and prints e-mailed codes.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final long TRIAL_SECONDS = 3600, TRIAL_BYTES = 1_000_000_000L;
    // id, type, name, country, region, reply delay ms
    private static final Object[][] SERVERS = {
        {1, "vless", "Frankfurt", "DE", 2, 150}, {2, "vless", "Amsterdam", "NL", 1, 10},
        {3, "vless", "Paris", "FR", 3, 60}, {4, "dns_tunnel", "DNS tunnel", "DE", 4, 1}};

    private static final class Account {
        String email, password;
        boolean verified, disabled, trialUsed;
        long trialStartMillis, paidUntil;
    }

    private static final class Err extends Exception {
        final int status;
        Err(int status, String code) { super(code, null, false, false); this.status = status; }
    }

    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();   // token -> email
    private final Map<String, String> codes = new HashMap<>();    // email|purpose -> pending code
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Long> lastSent = new HashMap<>();
    private final Map<String, String> lastStatus = new HashMap<>(); // email -> last state reported
    private final List<DatagramSocket> udp = new ArrayList<>();
    private final ScheduledExecutorService echoes = Executors.newScheduledThreadPool(2, ApiServer::daemon);
    private final ExecutorService pool = Executors.newFixedThreadPool(4, ApiServer::daemon);
    private HttpServer http;
    private long resendMillis = 30_000;
    private volatile boolean down;

    private ApiServer() {}

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        for (Object[] row : SERVERS) s.openEcho((Integer) row[5]);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String configUrl() { return "http://127.0.0.1:" + port() + "/api/v1/c"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        echoes.shutdownNow();
        synchronized (udp) { for (DatagramSocket d : udp) d.close(); }
    }

    public synchronized String lastCode(String email) { return lastCodes.get(norm(email)); }

    public synchronized String lastStatus(String email) { return lastStatus.get(norm(email)); }

    public synchronized void makePaid(String email, long expiresAtEpochSeconds) {
        Account a = accounts.get(norm(email));
        if (a != null) a.paidUntil = expiresAtEpochSeconds;
    }

    public synchronized void endTrial(String email) {
        Account a = accounts.get(norm(email));
        if (a != null) a.trialUsed = true;
    }

    public synchronized void disable(String email) {
        Account a = accounts.get(norm(email));
        if (a != null) a.disabled = true;
    }

    public synchronized void setResendIntervalMillis(long ms) { resendMillis = ms; }

    /** While down, each HTTP request is dropped unanswered, as when no server answers. */
    public void setDown(boolean d) { down = d; }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println(s.configUrl());
        Thread.currentThread().join();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "api-stand-in");
        t.setDaemon(true);
        return t;
    }

    private void openEcho(int delayMs) throws IOException {
        DatagramSocket d = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        synchronized (udp) { udp.add(d); }
        Thread t = daemon(() -> {
            byte[] buf = new byte[65535];
            while (!d.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    d.receive(p);
                    DatagramPacket reply = new DatagramPacket(
                            java.util.Arrays.copyOf(p.getData(), p.getLength()), p.getLength(), p.getSocketAddress());
                    echoes.schedule(() -> { try { d.send(reply); } catch (IOException ignored) {} },
                            delayMs, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    if (d.isClosed()) return;
                }
            }
        });
        t.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        if (down) { ex.close(); return; }
        int status = 200;
        JSONObject out;
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject in = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            synchronized (this) { out = route(method + " " + path, in, token); }
        } catch (Err e) {
            status = e.status;
            out = error(e.getMessage());
        } catch (JSONException e) {
            status = 400;
            out = error("bad_request");
        } catch (Exception e) {
            status = 500;
            out = error("server_error");
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static JSONObject error(String code) {
        try { return new JSONObject().put("error", code); } catch (JSONException e) { throw new RuntimeException(e); }
    }

    private JSONObject route(String route, JSONObject in, String token) throws Exception {
        String email = norm(in.optString("email", ""));
        Account a = accounts.get(email);
        switch (route) {
            case "POST /api/v1/auth/register":
                if (!EMAIL.matcher(email).matches()) throw new Err(400, "invalid_email");
                if (in.optString("password", "").length() < 8) throw new Err(400, "weak_password");
                if (a != null) throw new Err(409, "exists");
                a = new Account();
                a.email = email;
                a.password = in.optString("password");
                accounts.put(email, a);
                mail(email, "verify");
                return ok();
            case "POST /api/v1/auth/verify":
                takeCode(email, "verify", in);
                a.verified = true;
                return session(a);
            case "POST /api/v1/auth/login":
                if (a == null || !a.password.equals(in.optString("password", ""))) throw new Err(401, "bad_login");
                if (a.disabled) throw new Err(403, "disabled");
                if (!a.verified) {
                    mail(email, "verify");
                    throw new Err(403, "not_verified");
                }
                return session(a);
            case "POST /api/v1/auth/resend": {
                String purpose = in.optString("purpose", "");
                if (!purpose.equals("verify") && !purpose.equals("reset")) throw new Err(400, "bad_request");
                Long last = lastSent.get(email);
                if (last != null && System.currentTimeMillis() - last < resendMillis) throw new Err(429, "too_soon");
                if (a != null) mail(email, purpose);
                return ok();
            }
            case "POST /api/v1/auth/forgot":
                if (!EMAIL.matcher(email).matches()) throw new Err(400, "invalid_email");
                if (a != null) mail(email, "reset");
                return ok();
            case "POST /api/v1/auth/reset":
                if (a == null || !in.optString("code", "").equals(codes.get(email + "|reset"))) throw new Err(400, "bad_code");
                if (in.optString("password", "").length() < 8) throw new Err(400, "weak_password");
                codes.remove(email + "|reset");
                a.password = in.optString("password");
                a.verified = true;
                return session(a);
            case "POST /api/v1/auth/logout":
                if (token == null || tokens.remove(token) == null) throw new Err(401, "login_required");
                return ok();
            case "POST /api/v1/auth/google":
                throw new Err(503, "google_unavailable");
            case "GET /api/v1/me":
                return account(authed(token));
            case "GET /api/v1/c": {
                authed(token);
                JSONArray list = new JSONArray();
                for (int i = 0; i < SERVERS.length; i++) {
                    Object[] r = SERVERS[i];
                    list.put(new JSONObject().put("id", r[0]).put("type", r[1]).put("name", r[2]).put("country", r[3])
                            .put("address", "127.0.0.1").put("port", udp.get(i).getLocalPort()).put("region", r[4]));
                }
                return new JSONObject().put("servers", list);
            }
            case "POST /api/v1/status": {
                Account me = authed(token);
                lastStatus.put(me.email, in.optString("state"));
                if ("on".equals(in.optString("state"))) {
                    String plan = plan(me);
                    if (plan.equals("none")) throw new Err(403, "no_plan");
                    if (plan.equals("trial") && me.trialStartMillis == 0) me.trialStartMillis = System.currentTimeMillis();
                }
                return ok();
            }
            default:
                throw new Err(404, "not_found");
        }
    }

    private static String norm(String email) { return email == null ? "" : email.trim().toLowerCase(Locale.ROOT); }

    private static JSONObject ok() throws JSONException { return new JSONObject().put("ok", true); }

    private void mail(String email, String purpose) {
        String code = String.format(Locale.ROOT, "%06d", rnd.nextInt(1_000_000));
        codes.put(email + "|" + purpose, code);
        lastCodes.put(email, code);
        lastSent.put(email, System.currentTimeMillis());
        System.out.println("[api stand-in] code for " + email + " (" + purpose + "): " + code);
    }

    private void takeCode(String email, String purpose, JSONObject in) throws Err {
        String code = in.optString("code", "");
        if (code.isEmpty() || !code.equals(codes.get(email + "|" + purpose)) || !accounts.containsKey(email))
            throw new Err(400, "bad_code");
        codes.remove(email + "|" + purpose);
    }

    private Account authed(String token) throws Err {
        Account a = token == null ? null : accounts.get(tokens.get(token));
        if (a == null) throw new Err(401, "login_required");
        if (a.disabled) throw new Err(403, "disabled");
        return a;
    }

    private JSONObject session(Account a) throws JSONException {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), a.email);
        return new JSONObject().put("token", sb.toString()).put("account", account(a));
    }

    private static long trialLeft(Account a) {
        if (a.trialUsed) return 0;
        if (a.trialStartMillis == 0) return TRIAL_SECONDS;
        return Math.max(0, TRIAL_SECONDS - (System.currentTimeMillis() - a.trialStartMillis) / 1000);
    }

    private static String plan(Account a) {
        if (a.paidUntil > 0) return a.paidUntil > System.currentTimeMillis() / 1000 ? "paid" : "none";
        return trialLeft(a) > 0 ? "trial" : "none";
    }

    private static JSONObject account(Account a) throws JSONException {
        long left = trialLeft(a), now = System.currentTimeMillis() / 1000;
        String plan = plan(a), trial = left == 0 ? "used" : a.trialStartMillis == 0 ? "none" : "active";
        long secs = plan.equals("paid") ? a.paidUntil - now : plan.equals("trial") ? left : 0;
        long bytes = plan.equals("paid") ? -1 : plan.equals("trial") ? TRIAL_BYTES : 0;
        return new JSONObject().put("email", a.email).put("plan", plan).put("trial", trial)
                .put("remaining_seconds", secs).put("remaining_bytes", bytes)
                .put("expires_at", plan.equals("paid") ? a.paidUntil : 0);
    }
}
