/*
 * Gson type adapter factory that, for every type, reads the JSON into a tree, rewrites any object
 * whose resultCode is not "0", and hands the tree to the next adapter in Gson's chain; nested
 * objects pass through it as well.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ErrorUnwrappingTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the delegate is the adapter Gson would
        // otherwise use and read does not recurse into itself.
        final TypeAdapter delegateAdapter = gson.getDelegateAdapter(this, type);
        final TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegateAdapter.write(out, value);
            }

            // On a non-zero resultCode the respParams are moved to errorArray before delegating.
            @Override
            @SuppressWarnings("unchecked")
            public T read(JsonReader in) throws IOException {
                JsonElement tree = (JsonElement)elementAdapter.read(in);
                if(tree.isJsonObject()){
                    JsonObject json = tree.getAsJsonObject();
                    // resultCode is compared as a string, so a numeric 0 also counts as success.
                    // Example: {"resultCode":"3","respParams":["x"]} becomes
                    // {"resultCode":"3","errorArray":["x"],"respParams":null}; if respParams is
                    // absent, errorArray becomes JSON null.
                    if(json.has("resultCode") && !json.get("resultCode").getAsString().equals("0")){
                        json.add("errorArray", json.get("respParams"));
                        json.remove("respParams");
                        json.add("respParams", null);
                        tree = json;
                    }
                }
                return (T) delegateAdapter.fromJsonTree(tree);
            }
        }.nullSafe();
    }
}
