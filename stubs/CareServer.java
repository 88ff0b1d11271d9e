/*
 * Stand-in for the customer-care web API that R.string.API_URL names, which can't be had here.
 * It listens on 127.0.0.1:8087, keeps its data in memory, loaded at start from
 * stubs/customercare.tsv, and answers the GETs of the app's API classes from it, as JSON arrays
 * or as a line of text. It serves the technicians' photos from stubs/ as well.
 * Start it from the project's root: java stubs/CareServer.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CareServer {
    static final int PORT = 8087;
    static final Path DIR = Path.of("stubs");

    String db;
    final List<String[]> accounts = new ArrayList<>();
    final List<String[]> machines = new ArrayList<>();
    final List<String[]> complaints = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Customer-care API stand-in on http://127.0.0.1:" + PORT + "/api/");
    }

    /** Loads the data and starts listening; stop the returned server to free the port. */
    public static HttpServer start() throws IOException {
        CareServer care = new CareServer();
        for (String line : Files.readAllLines(DIR.resolve("customercare.tsv"))) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            String[] row = java.util.Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "db": care.db = row[0]; break;
                case "account": care.accounts.add(row); break;
                case "machine": care.machines.add(row); break;
                case "complaint": care.complaints.add(row); break;
                default: throw new IOException("unknown line: " + line);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/api/", care::api);
        server.createContext("/photo/", care::photo);
        server.start();
        return server;
    }

    void photo(HttpExchange ex) throws IOException {
        Path file = DIR.resolve(Path.of(ex.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "no such photo");
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    void api(HttpExchange ex) throws IOException {
        String call = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        if (!db.equals(q.get("UID"))) {
            send(ex, 403, "text/plain", "unknown UID");
            return;
        }
        switch (call) {
            case "Account/GetAccountLogin": {
                List<Map<String, String>> out = new ArrayList<>();
                for (String[] a : accounts) {
                    if (a[5].equals(q.get("MobileNo"))) {
                        out.add(obj("accountID", a[0], "accountName", a[1], "address", a[2], "city", a[3],
                                "pincode", a[4], "phone", a[5], "emailID", a[6]));
                    }
                }
                send(ex, 200, "application/json", json(out));
                return;
            }
            case "Machine/GetMachineList": {
                List<Map<String, String>> out = new ArrayList<>();
                for (String[] m : machines) {
                    if (m[1].equals(q.get("AccID"))) {
                        String status = LocalDate.parse(m[6]).isBefore(LocalDate.now()) ? "Expired" : "Active";
                        out.add(obj("machineID", m[0], "productID", m[2], "contactID", m[3], "productName", m[4],
                                "machineLocation", m[5], "expiryDate", m[6], "status", status));
                    }
                }
                send(ex, 200, "application/json", json(out));
                return;
            }
            case "Activities/GetComplaintList": {
                List<Map<String, String>> out = new ArrayList<>();
                for (String[] c : complaints) {
                    String[] m = machine(c[2]);
                    if (m[1].equals(q.get("AccID"))) {
                        String photo = c[5].isEmpty() ? "" : "http://127.0.0.1:" + PORT + "/photo/" + c[5];
                        out.add(obj("activityID", c[0], "complaintNo", c[1], "status", c[3], "productName", m[4],
                                "macLocation", m[5], "techName", c[4], "techPhoto", photo));
                    }
                }
                send(ex, 200, "application/json", json(out));
                return;
            }
            case "Activities/NewComplaintActivity": {
                String[] m = machine(q.get("MacID"));
                if (m == null || !m[1].equals(q.get("AccID")) || q.get("Description") == null) {
                    send(ex, 404, "text/plain", "no such machine for that account");
                    return;
                }
                int activityID = 0, number = 0;
                for (String[] c : complaints) {
                    activityID = Math.max(activityID, Integer.parseInt(c[0]));
                    number = Math.max(number, Integer.parseInt(c[1].substring(3)));
                }
                String complaintNo = "CMP" + (number + 1);
                complaints.add(new String[]{String.valueOf(activityID + 1), complaintNo, m[0], "Un-Assigned", "", ""});
                send(ex, 200, "text/plain", "Complaint " + complaintNo + " registered for " + m[4]
                        + " (" + m[5] + "): " + q.get("Description"));
                return;
            }
            case "Activities/CancelComplaint": {
                for (String[] c : complaints) {
                    if (c[0].equals(q.get("ActivityID"))) {
                        c[3] = "Cancel";
                        send(ex, 200, "text/plain", "Complaint " + c[1] + " cancelled");
                        return;
                    }
                }
                send(ex, 404, "text/plain", "no such complaint");
                return;
            }
            default:
                send(ex, 404, "text/plain", "no such call: " + call);
        }
    }

    String[] machine(String machineID) {
        for (String[] m : machines) {
            if (m[0].equals(machineID)) return m;
        }
        return null;
    }

    static Map<String, String> obj(String... keysAndValues) {
        Map<String, String> o = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) o.put(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    static String json(List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, String> row : rows) {
            sb.append(sb.length() > 1 ? ",{" : "{");
            String sep = "";
            for (Map.Entry<String, String> e : row.entrySet()) {
                sb.append(sep).append(quote(e.getKey())).append(':').append(quote(e.getValue()));
                sep = ",";
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
