// The project's stand-in for the company's server (not the company's code): reply envelopes.
package com.sylevo.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Builds the envelope {"code","message","data"}. Every reply carries a message and a data
 * element, because some app calls dereference data whatever the code says.
 */
final class Reply {
    static final String OK = "0000";
    static final String SESSION_LOST = "0003";
    static final String BAD_REQUEST = "9999";

    private Reply() {
    }

    static JsonObject ok(JsonElement data) {
        return envelope(OK, "成功", data);
    }

    static JsonObject fail(String code, String message) {
        return envelope(code, message, new JsonObject());
    }

    static JsonObject fail(String code, String message, JsonElement data) {
        return envelope(code, message, data);
    }

    private static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data == null ? new JsonObject() : data);
        return reply;
    }
}
