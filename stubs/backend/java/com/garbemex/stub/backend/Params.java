// Part of the stand-in backend (see StubBackend): the app's server cannot be had here.
package com.garbemex.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request's parameters, merged from the query string and a JSON body (query first; a
 * body value never replaces a query value). A JSON body that is a string literal, as
 * Gson makes of a String body, is decoded again. Getters take the name the app sends and treat
 * a missing, null or blank value alike.
 */
final class Params {

    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D?(\\d{1,2})(?:\\D?(\\d{1,2}))?");

    private final Map<String, JsonElement> values = new LinkedHashMap<>();

    static Params read(HttpExchange exchange) throws IOException {
        Params params = new Params();
        params.addForm(exchange.getRequestURI().getRawQuery());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (!body.isEmpty()) {
            try {
                params.addJson(JsonParser.parseString(body));
            } catch (JsonParseException notJson) {
                // A body that is not JSON carries no parameters.
            }
        }
        return params;
    }

    private void addForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            values.putIfAbsent(key, new JsonPrimitive(value));
        }
    }

    private void addJson(JsonElement json) {
        // A String @Body arrives as a JSON string holding JSON, e.g. "{\"MsgType\":1}".
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
            json = JsonParser.parseString(json.getAsString());
        }
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                values.putIfAbsent(e.getKey(), e.getValue());
            }
        }
    }

    /** The value, trimmed; null if absent or blank. */
    String str(String name) {
        JsonElement e = values.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String s = (e.isJsonPrimitive() ? e.getAsString() : e.toString()).trim();
        return s.isEmpty() ? null : s;
    }

    /** Whole number; {@code dflt} when absent; a business error when not a number. */
    Integer integer(Integer dflt, String name) {
        BigDecimal d = number(name);
        return d == null ? dflt : Integer.valueOf(d.intValue());
    }

    Double decimal(String name) {
        BigDecimal d = number(name);
        return d == null ? null : d.doubleValue();
    }

    private BigDecimal number(String name) {
        String s = str(name);
        if (s == null) {
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new StubBackend.ApiError(1, "参数格式不正确：" + name);
        }
    }

    /** A JSON array of strings; empty when absent. */
    List<String> strList(String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = values.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (!item.isJsonNull() && !item.getAsString().trim().isEmpty()) {
                    out.add(item.getAsString().trim());
                }
            }
        }
        return out;
    }

    /** A month such as 2025-03, 2025-3, 202503 or a full date; {@code dflt} when absent. */
    YearMonth month(YearMonth dflt, String name) {
        Matcher m = date(name);
        return m == null ? dflt : YearMonth.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
    }

    /**
     * A day such as 2025-03-09 or 2025-3-9 (time of day ignored). A month alone gives its first
     * day, or its last when {@code endOfMonth}.
     */
    LocalDate day(LocalDate dflt, boolean endOfMonth, String name) {
        Matcher m = date(name);
        if (m == null) {
            return dflt;
        }
        YearMonth ym = YearMonth.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        if (m.group(3) == null) {
            return endOfMonth ? ym.atEndOfMonth() : ym.atDay(1);
        }
        return ym.atDay(Math.max(1, Math.min(ym.lengthOfMonth(), Integer.parseInt(m.group(3)))));
    }

    private Matcher date(String name) {
        String s = str(name);
        if (s == null) {
            return null;
        }
        Matcher m = DATE.matcher(s);
        if (!m.lookingAt() || Integer.parseInt(m.group(2)) < 1 || Integer.parseInt(m.group(2)) > 12) {
            throw new StubBackend.ApiError(1, "时间格式不正确：" + s);
        }
        return m;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
