package pelrenor.chetaru.com.sudeshrai.retrofit;

import com.google.gson.JsonObject;

/**
 * Builds the JSON bodies of the portal calls.
 */
public class Functions {

    private static Functions client;

    public static Functions getClient() {
        if (client == null) {
            client = new Functions();
        }
        return client;
    }

    /**
     * Takes keys and values in turn: key, value, key, value, ...
     */
    public JsonObject getJsonMapObject(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }
}
