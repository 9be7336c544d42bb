/*
 * Constant OkHttp media types that label WebSocket text frames as UTF-8 and label binary frames
 * separately.
 */
package unnamed;

import okhttp3.MediaType;

public interface WebSocketMediaTypes {
   MediaType TEXT = MediaType.get("application/vnd.okhttp.websocket+text; charset=utf-8");
   MediaType BINARY = MediaType.get("application/vnd.okhttp.websocket+binary");
}
