/*
 * Yields a JsonObject asynchronously, wrapped in an AsyncResult.
 */
package unnamed;

import com.google.gson.JsonObject;

public interface JsonSupplier {
	public AsyncResult<JsonObject> getJson();
}
