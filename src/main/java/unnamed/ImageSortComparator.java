package unnamed;

import java.util.Comparator;
import java.util.HashMap;

/** Orders gallery rows by the value under a key, newest (largest) first unless the order names ascending. */
public class ImageSortComparator implements Comparator<HashMap<String, String>> {
    public final String key;
    public final String order;

    public ImageSortComparator(String key, String order) {
        this.key = key;
        this.order = order;
    }

    @Override
    public int compare(HashMap<String, String> first, HashMap<String, String> second) {
        String firstValue = value(first);
        String secondValue = value(second);
        int result = firstValue.length() != secondValue.length() ? Integer.compare(firstValue.length(), secondValue.length()) : firstValue.compareTo(secondValue);
        return "asc".equalsIgnoreCase(order) ? result : -result;
    }

    public String value(HashMap<String, String> item) {
        String value = item.get(key);
        if (value == null) {
            value = item.get(ImageUtils.KEY_TIMESTAMP);
        }
        return value == null ? "" : value;
    }
}
