// The project's stand-in for the company's server (not the company's code): one API function.
package com.sylevo.standin;

import com.google.gson.JsonObject;

/**
 * Serves one "function" of the mobile API. It gets the decoded request and returns the whole
 * envelope, usually built with {@link Reply}.
 */
interface Handler {
    JsonObject handle(Request request);
}
