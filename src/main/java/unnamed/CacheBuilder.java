/*
 * Concrete builder that forwards its key factory, value factory and strategy to BuilderBase,
 * adding the fixed value 16.
 */
package unnamed;

public final class CacheBuilder<K, V> extends BuilderBase<K, V, CacheBuilder<K, V>> {
   public CacheBuilder(KeyFactory<K> keyFactory, ValueFactory<V> valueFactory, BuilderBase.Strategy<K> strategy) {
      super(keyFactory, valueFactory, strategy, 16);
   }
}
