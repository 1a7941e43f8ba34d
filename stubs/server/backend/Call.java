/*
 * Stand-in for the app's backend (see BackendServer): one request as the app sends it, its form,
 * query and multipart fields merged into one map, with the checks every endpoint makes on them.
 * A missing or malformed parameter ends the call with a Refusal, which the server answers in the
 * app's error envelope (stat not "ok", msg saying why).
 */
package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one request's route, its merged parameters and its uploaded files, and gives handlers
 * typed readers over them. Every reader trims the value and treats a blank one as not sent. The
 * need variants, and any value that does not parse, throw a Refusal with BAD_REQUEST, so a handler
 * stops at the first bad field. For example, needYuan reads "12.5" as 1250 fen and refuses
 * "12.345" and "0".
 */
final class Call {

    /** Error stats: a parameter is missing or bad, the thing asked for is not there, login needed. */
    static final String BAD_REQUEST = "-1";
    static final String REFUSED = "-2";
    static final String NOT_LOGGED_IN = "-100";

    /** Ends a call with the app's error envelope. */
    static final class Refusal extends RuntimeException {
        final String stat;

        Refusal(String stat, String msg) {
            super(msg);
            this.stat = stat;
        }
    }

    final String route;
    final Map<String, String> params;
    final Map<String, byte[]> files = new HashMap<>();
    /** A message to send with a successful answer (the envelope's msg). */
    String message = "";

    Call(String route, Map<String, String> params) {
        this.route = route;
        this.params = params;
    }

    /** The value sent under name, or "" when it was not sent. */
    String opt(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    String need(String name) {
        String value = opt(name);
        if (value.isEmpty()) {
            throw new Refusal(BAD_REQUEST, "Missing parameter: " + name);
        }
        return value;
    }

    /** An optional whole number; def when not sent. */
    int number(String name, int def) {
        String value = opt(name);
        if (value.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_REQUEST, "Not a number: " + name + "=" + value);
        }
    }

    int needNumber(String name) {
        need(name);
        return number(name, 0);
    }

    /** An optional coordinate; NaN when not sent. */
    double coordinate(String name) {
        String value = opt(name);
        if (value.isEmpty()) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_REQUEST, "Not a coordinate: " + name + "=" + value);
        }
    }

    double needCoordinate(String name) {
        need(name);
        return coordinate(name);
    }

    /** A yuan amount such as "12.5" in fen. */
    long needYuan(String name) {
        String value = need(name);
        try {
            long fen = new java.math.BigDecimal(value).movePointRight(2).longValueExact();
            if (fen <= 0) {
                throw new Refusal(BAD_REQUEST, "The amount must be above zero: " + name);
            }
            return fen;
        } catch (ArithmeticException | NumberFormatException e) {
            throw new Refusal(BAD_REQUEST, "Not an amount: " + name + "=" + value);
        }
    }

    /** pageNum, from 1; 1 when not sent. */
    int page() {
        int page = number("pageNum", 1);
        if (page < 1) {
            throw new Refusal(BAD_REQUEST, "pageNum starts at 1");
        }
        return page;
    }

    /** A mobile number: 11 digits starting with 1. */
    String needPhone(String name) {
        String phone = need(name);
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(BAD_REQUEST, "Not a mobile number: " + phone);
        }
        return phone;
    }

    /**
     * The user id the app sends: "u", or, where the caller put it under an empty key (the
     * thirdpartlib calls), that one.
     */
    String userId() {
        String id = opt("u");
        return id.isEmpty() ? opt("") : id;
    }
}
