package unnamed;

import java.util.HashMap;
import java.util.Map;

/** What the store answered: item details and the user's purchases, by SKU. */
public class Inventory {
    public Map<String, SkuDetails> skuMap = new HashMap<>();
    public Map<String, PurchaseInfo> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public PurchaseInfo getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    public boolean hasDetails(String sku) {
        return skuMap.containsKey(sku);
    }

    public void erasePurchase(String sku) {
        purchaseMap.remove(sku);
    }

    public void addSkuDetails(SkuDetails d) {
        skuMap.put(d.sku, d);
    }

    public void addPurchase(PurchaseInfo p) {
        purchaseMap.put(p.sku, p);
    }
}
