// The project's stand-in for the company's server (not the company's code): a decoded request.
package com.sylevo.standin;

import java.util.Map;

/**
 * One decoded API request: its parameter map, the session named in the path (null if none or
 * unknown) and the store the handler works on.
 */
final class Request {
    final Map<String, String> params;
    final Store.Session session;
    final Store store;

    Request(Map<String, String> params, Store.Session session, Store store) {
        this.params = params;
        this.session = session;
        this.store = store;
    }

    /** The trimmed value of a parameter; "" when it is missing or null. */
    String param(String key) {
        String value = params.get(key);
        return value == null ? "" : value.trim();
    }
}
