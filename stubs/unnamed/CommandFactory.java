package unnamed;

import com.google.gson.JsonObject;

/** Stand-in for the SendBird (legacy) SDK's command maker: a command is its 4-letter type then its JSON. */
public final class CommandFactory {
    private CommandFactory() {
    }

    public static String create(String type, JsonObject payload) {
        return type + payload;
    }
}
