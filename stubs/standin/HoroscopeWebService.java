/*
 * Replacement for the horoscope web service (see StandInServer). It answers
 * GET get_horoscope_data?os&theme&year&month&day&lang&rd&chk with the day's texts for every sign,
 * made from its own data file, horoscope_texts.json: which sentences, title and love quality a
 * sign and decan get is decided by the date, so a day reads the same on every request. Errors are
 * non-2xx {"code":N}: 1 invalid request (a parameter missing or malformed, or a wrong checksum),
 * 2 a date outside the days it serves, 3 a language it has no texts for.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Map;

public class HoroscopeWebService implements HttpHandler {

    /** Days served on each side of the server's today. */
    static final int DAYS_SERVED = 31;
    /** The secret the app's InterceptorChecksum hashes with the date. */
    static final String CHECKSUM_SECRET = "CHECKSUM_SECRET_PLACEHOLDER";

    private final JsonObject texts;

    public HoroscopeWebService() {
        try (InputStreamReader reader = new InputStreamReader(
                HoroscopeWebService.class.getResourceAsStream("horoscope_texts.json"), StandardCharsets.UTF_8)) {
            texts = new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("horoscope_texts.json not readable", e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = StandInServer.query(exchange);
        for (String name : new String[]{"os", "theme", "year", "month", "day", "lang", "rd", "chk"}) {
            if (p.get(name) == null || p.get(name).isEmpty()) {
                StandInServer.answer(exchange, 400, "{\"code\":1}");
                return;
            }
        }
        LocalDate date;
        try {
            date = LocalDate.of(Integer.parseInt(p.get("year")), Integer.parseInt(p.get("month")), Integer.parseInt(p.get("day")));
        } catch (NumberFormatException | DateTimeException e) {
            StandInServer.answer(exchange, 400, "{\"code\":1}");
            return;
        }
        String rd = p.get("day") + p.get("month") + p.get("year");
        if (!rd.equals(p.get("rd")) || !md5(CHECKSUM_SECRET + rd + p.get("year") + p.get("month") + p.get("day")).equals(p.get("chk"))) {
            StandInServer.answer(exchange, 400, "{\"code\":1}");
            return;
        }
        LocalDate today = LocalDate.now();
        if (date.isBefore(today.minusDays(DAYS_SERVED)) || date.isAfter(today.plusDays(DAYS_SERVED))) {
            StandInServer.answer(exchange, 404, "{\"code\":2}");
            return;
        }
        String lang = p.get("lang").length() >= 2 ? p.get("lang").substring(0, 2) : p.get("lang");
        JsonObject language = texts.getAsJsonObject(lang);
        if (language == null) {
            StandInServer.answer(exchange, 404, "{\"code\":3}");
            return;
        }
        StandInServer.answer(exchange, 200, day(language, date.toEpochDay()).toString());
    }

    /** The answer for one day: 36 general texts (3 per sign), 12 love and 12 work texts. */
    JsonObject day(JsonObject language, long epochDay) {
        JsonArray general = new JsonArray(), love = new JsonArray(), work = new JsonArray();
        for (int sign = 0; sign < 12; sign++) {
            String signName = language.getAsJsonArray("signs").get(sign).getAsString();
            for (int decan = 0; decan < 3; decan++) {
                JsonObject entry = new JsonObject();
                entry.addProperty("title", pick(language, "titles", epochDay, sign, decan, 0));
                entry.addProperty("text", signName + ", " + language.getAsJsonArray("decans").get(decan).getAsString() + ": "
                        + pick(language, "general", epochDay, sign, decan, 1) + " "
                        + pick(language, "general", epochDay, sign, decan, 2));
                general.add(entry);
            }
            JsonObject loveEntry = new JsonObject();
            loveEntry.addProperty("quality", 1 + mix(epochDay, sign, 3, 3) % 5);
            loveEntry.addProperty("text", pick(language, "love", epochDay, sign, 3, 4));
            love.add(loveEntry);
            JsonObject workEntry = new JsonObject();
            workEntry.addProperty("text", pick(language, "work", epochDay, sign, 3, 5));
            work.add(workEntry);
        }
        JsonObject data = new JsonObject();
        data.add("horoscope_general", general);
        data.add("horoscope_love", love);
        data.add("horoscope_work", work);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.add("data", data);
        return answer;
    }

    private static String pick(JsonObject language, String pool, long epochDay, int sign, int decan, int salt) {
        JsonArray sentences = language.getAsJsonArray(pool);
        return sentences.get(mix(epochDay, sign, decan, salt) % sentences.size()).getAsString();
    }

    /** A well spread, non-negative number for a day, sign, decan and purpose. */
    static int mix(long epochDay, int sign, int decan, int salt) {
        long h = epochDay * 0x9E3779B97F4A7C15L + sign * 0xC2B2AE3D27D4EB4FL + decan * 0x165667B19E3779F9L + salt * 0x27D4EB2F165667C5L;
        h ^= h >>> 31;
        h *= 0x94D049BB133111EBL;
        h ^= h >>> 29;
        return (int) ((h >>> 1) % Integer.MAX_VALUE);
    }

    static String md5(String in) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(in.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
