package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import java.util.Objects;

/**
 * Holds a drawable and hands out new instances built from its constant state.
 */
public abstract class DrawableSupplier<T extends Drawable> implements Resource {
    public final T drawable;

    public DrawableSupplier(T t) {
        // Fails fast with a message, so get never has to test for null.
        Objects.requireNonNull(t, "Drawable must not be null!");
        this.drawable = t;
    }

    @Override // unnamed.Resource
    public Object get() {
        // Builds a fresh Drawable on every call when a constant state exists, so callers can
        // change bounds or alpha without affecting the stored one.
        Drawable.ConstantState state = this.drawable.getConstantState();
        if (state == null) {
            return this.drawable;
        }
        return state.newDrawable();
    }
}
