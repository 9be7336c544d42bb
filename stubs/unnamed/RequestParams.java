package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the SendBird (legacy) SDK's request parameters, under the name the app uses. */
public class RequestParams {
    public final Map<String, ParamValue> values = new LinkedHashMap<>();

    public ParamValue wrap(String value) {
        return new ParamValue(value);
    }

    Map<String, String> toMap() {
        final Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, ParamValue> e : values.entrySet()) {
            map.put(e.getKey(), e.getValue().value);
        }
        return map;
    }
}
