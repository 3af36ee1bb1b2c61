/*
 * Replacement, on this machine, for the two servers the app talks to and that can't be reached
 * here: the horoscope web service (HoroscopeWebService) and the bug-report server (ReportServer).
 * The app keeps the hosts its code names; the JVM's proxy setting (http.proxyHost/http.proxyPort)
 * points them at this server. Any other path, such as the ads and popup configuration servers,
 * answers 404, which the app takes as a failed refresh.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StandInServer {

    private final HttpServer server;

    /**
     * Starts on the loopback address; port 0 takes a free one. Reports are appended to reportFile.
     */
    public StandInServer(int port, File reportFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, 404, "{\"success\":false}"));
        server.createContext("/v1/get_horoscope_data", new HoroscopeWebService());
        server.createContext("/add_bugreport.php", new ReportServer(reportFile));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Points the JVM's HTTP clients (HttpURLConnection and OkHttp follow these properties) at
     * this server.
     */
    public StandInServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> parameters = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                try {
                    parameters.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    parameters.put(name, value);
                }
            }
        }
        return parameters;
    }

    static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer server = new StandInServer(port, new File(args.length > 1 ? args[1] : "target/bugreports.txt"));
        System.out.println("stand-in servers on 127.0.0.1:" + server.getPort());
    }
}
