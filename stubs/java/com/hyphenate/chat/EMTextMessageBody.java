package com.hyphenate.chat;

/** Stand-in for the Hyphenate IM SDK (not the real library): a text. */
public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The SDK's form, txt:"..." (the live chat reads it as JSON). */
    @Override
    public String toString() {
        return "txt:\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
