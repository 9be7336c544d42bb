package com.sendbird.android;

/** Stand-in for the SendBird (legacy) SDK's exception; a is its error code. */
public class SendBirdException extends Exception {
    public final int a;

    public SendBirdException(String message, int code) {
        super(message);
        this.a = code;
    }
}
