/*
 * Replacement for the bug-report server (see StandInServer). It takes add_bugreport.php?bundle&
 * version&name&model&device&lang&type&os[&message][&email][&usageInfos], appends each report it
 * accepts to its file, one line of key=value pairs, and answers {"success":true,"error":""}. A
 * request without the app (bundle) or without a message is refused with
 * {"success":false,"error":"..."}.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class ReportServer implements HttpHandler {

    private final File reportFile;

    public ReportServer(File reportFile) {
        this.reportFile = reportFile;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> report = new TreeMap<>(StandInServer.query(exchange));
        String error = null;
        if (isBlank(report.get("bundle"))) {
            error = "missing application";
        } else if (isBlank(report.get("message"))) {
            error = "missing message";
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", error == null);
        answer.addProperty("error", error == null ? "" : error);
        if (error == null) {
            synchronized (this) {
                reportFile.getAbsoluteFile().getParentFile().mkdirs();
                try (Writer out = new OutputStreamWriter(new FileOutputStream(reportFile, true), StandardCharsets.UTF_8)) {
                    StringBuilder line = new StringBuilder();
                    for (Map.Entry<String, String> entry : report.entrySet()) {
                        line.append(line.length() == 0 ? "" : "\t").append(entry.getKey()).append('=')
                                .append(entry.getValue().replace('\n', ' ').replace('\t', ' '));
                    }
                    out.write(line.append('\n').toString());
                }
            }
        }
        StandInServer.answer(exchange, 200, answer.toString());
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
