/*
 * Stand-in for the app's web service at Constant.BASE_URL, which can't be reached here: a small
 * working server on 127.0.0.1 that answers every call of UserService, ProductService and
 * NotificationService under /json/, in the envelope that WebServiceResult reads. Accounts, access
 * tokens, one-time codes, device tokens and alert settings live in memory; prices are read from a
 * JSON file on every request (stubs/prices.json is a sample). A one-time code is written to the
 * log, where the real service would mail it.
 *
 * Start: java webservice.StandInServer PORT PRICES_FILE (the README has the Maven command).
 */
package webservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class StandInServer {

    private static final String ROOT = "/json/";

    private static class Account {
        String username, name, email, phones, address, password, facebookToken, deviceToken;
        JsonArray settings = new JsonArray();
    }

    /** An answer with an error code and a message for the user. */
    private static class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Account> resetCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Path pricesFile;
    private final HttpServer server;

    private StandInServer(int port, Path pricesFile) throws IOException {
        this.pricesFile = pricesFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
        server.start();
    }

    public static StandInServer start(int port, Path pricesFile) throws IOException {
        return new StandInServer(port, pricesFile);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Stand-in web service at " + server.baseUrl());
    }

    /** The URL to give the app as its base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(body));
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;

        Map<String, Object> meta = new LinkedHashMap<>();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("meta", meta);
        try {
            answer.put("response", answer(exchange.getRequestURI().getPath().substring(ROOT.length()), params, body, token));
            meta.put("code", "SUCCESS");
            meta.put("message", "");
        } catch (Failure failure) {
            meta.put("code", failure.code);
            meta.put("message", failure.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String call, Map<String, String> p, String body, String token) throws Failure, IOException {
        switch (call) {
            case "user/login":
                return login(p.get("userName"), p.get("password"), p.get("token"), p.get("provider"));
            case "user/register":
                requireFreeUserName(p.get("userName"));
                Account account = new Account();
                account.username = p.get("userName");
                account.password = p.get("password");
                updateProfile(account, p);
                accounts.put(account.username, account);
                return user(account, null);
            case "user/forgotPassword":
                return forgotPassword(p.get("email"));
            case "user/forgotUpdatePassword":
                Account owner = resetCodes.remove(p.get("otpCode"));
                if (owner == null) {
                    throw new Failure("ERROR", "The code is wrong or has been used.");
                }
                owner.password = p.get("newPassword");
                return user(owner, null);
        }

        Account caller = sessions.get(token);
        if (caller == null) {
            throw new Failure("INVALID_ACCESS_TOKEN", "Please sign in again.");
        }
        switch (call) {
            case "user/registerDeviceToken":
                caller.deviceToken = p.get("token");
                return user(caller, null);
            case "user/changePassword":
                if (!caller.password.equals(p.get("oldPassword"))) {
                    throw new Failure("ERROR", "The old password is wrong.");
                }
                caller.password = p.get("newPassword");
                return user(caller, null);
            case "user/profile":
                if (accounts.get(p.get("userName")) != caller) {
                    throw new Failure("ERROR", "No such user.");
                }
                return user(caller, null);
            case "user/editProfile":
                if (!caller.username.equals(p.get("userName"))) {
                    requireFreeUserName(p.get("userName"));
                    accounts.remove(caller.username);
                    caller.username = p.get("userName");
                    accounts.put(caller.username, caller);
                }
                updateProfile(caller, p);
                return user(caller, null);
            case "user/logout":
                sessions.remove(token);
                return null;
            case "product/dashboard":
                JsonObject wrapper = new JsonObject();
                wrapper.add("productPriceList", prices());
                return wrapper;
            case "notification/setting/list":
                JsonObject settings = new JsonObject();
                settings.add("notificationSettingList", caller.settings);
                return settings;
            case "notification/setting/save":
                JsonArray saved = gson.fromJson(body, JsonArray.class);
                for (JsonElement setting : saved) {
                    if (!isNumber(setting.getAsJsonObject().get("targetPrice").getAsString())) {
                        throw new Failure("ERROR", "A target price is not a number.");
                    }
                }
                caller.settings = saved;
                return null;
            case "notification/list":
                JsonObject notifications = new JsonObject();
                notifications.add("notificationList", notifications(caller));
                return notifications;
        }
        throw new Failure("ERROR", "Unknown call " + call + ".");
    }

    private Map<String, Object> login(String userName, String password, String facebookToken, String provider) throws Failure {
        Account account;
        if ("facebook".equals(provider)) {
            if (facebookToken == null || facebookToken.isEmpty()) {
                throw new Failure("ERROR", "Facebook sign-in failed.");
            }
            account = accounts.values().stream().filter(a -> facebookToken.equals(a.facebookToken)).findFirst().orElse(null);
            if (account == null) {
                account = new Account();
                account.username = "facebook-" + facebookToken;
                account.name = "Facebook user";
                account.email = "";
                account.phones = "";
                account.address = "";
                account.facebookToken = facebookToken;
                accounts.put(account.username, account);
            }
        } else {
            account = accounts.get(userName);
            if (account == null || account.password == null || !account.password.equals(password)) {
                throw new Failure("ERROR", "The user name or password is wrong.");
            }
        }
        String accessToken = UUID.randomUUID().toString();
        sessions.put(accessToken, account);
        return user(account, accessToken);
    }

    private Object forgotPassword(String email) throws Failure {
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email)) {
                String code = String.format("%06d", random.nextInt(1000000));
                resetCodes.put(code, account);
                System.out.println("Mail to " + email + ": one-time code " + code + " for " + account.username);
                return null;
            }
        }
        throw new Failure("ERROR", "No account has this e-mail.");
    }

    private JsonArray prices() throws IOException {
        return gson.fromJson(Files.readString(pricesFile), JsonObject.class).getAsJsonArray("productPriceList");
    }

    /**
     * The caller's saved alerts that the current prices meet: ABOVE at or above the target,
     * BELOW at or below it, on the away price where awayPriceInd is "Y".
     */
    private JsonArray notifications(Account caller) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement p : prices()) {
            JsonObject product = p.getAsJsonObject();
            for (JsonElement s : caller.settings) {
                JsonObject setting = s.getAsJsonObject();
                if (setting.get("productId").getAsInt() != product.get("productId").getAsInt()) {
                    continue;
                }
                boolean away = setting.has("awayPriceInd") && "Y".equals(setting.get("awayPriceInd").getAsString());
                String price = product.get(away ? "awayPrice" : "price").getAsString();
                double target = Double.parseDouble(setting.get("targetPrice").getAsString());
                String trigger = setting.has("triggerType") ? setting.get("triggerType").getAsString() : "";
                double difference = Double.parseDouble(price) - target;
                if ("ABOVE".equals(trigger) ? difference >= 0 : "BELOW".equals(trigger) && difference <= 0) {
                    JsonObject notification = new JsonObject();
                    notification.addProperty("message", (away ? "Away " : "") + product.get("productName").getAsString()
                            + " is " + price + ", " + trigger.toLowerCase() + " your alert at " + setting.get("targetPrice").getAsString() + ".");
                    notification.addProperty("createdDate", product.get(away ? "awayPriceCreatedDate" : "createdDate").getAsString());
                    list.add(notification);
                }
            }
        }
        return list;
    }

    private void requireFreeUserName(String userName) throws Failure {
        if (userName.isEmpty() || accounts.containsKey(userName)) {
            throw new Failure("ERROR", "The user name is taken.");
        }
    }

    private static void updateProfile(Account account, Map<String, String> p) {
        account.name = p.get("name");
        account.email = p.get("email");
        account.phones = p.get("phone");
        account.address = p.get("address");
    }

    private static Map<String, Object> user(Account account, String accessToken) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("accessToken", accessToken);
        user.put("username", account.username);
        user.put("name", account.name);
        user.put("email", account.email);
        user.put("phones", account.phones);
        user.put("address", account.address);
        return user;
    }

    private static boolean isNumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
