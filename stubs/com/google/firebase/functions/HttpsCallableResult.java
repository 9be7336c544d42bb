package com.google.firebase.functions;

/** Stand-in for a callable function's result: the decoded "result" value. */
public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
