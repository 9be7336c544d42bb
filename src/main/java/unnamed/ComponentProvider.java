/*
 * Builds a Firebase component on request. Each get call asks the component's factory for an
 * instance and hands it a RestrictedComponentContainer pairing the component with the runtime.
 * Nothing is cached, so every call runs the factory again.
 */
package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.RestrictedComponentContainer;
import com.google.firebase.inject.Provider;

import java.util.Objects;

public final class ComponentProvider implements Provider
{

    public final ComponentRuntime componentRuntime;

    public final Component component;

    public ComponentProvider(ComponentRuntime componentRuntime, Component component)
    {

        this.componentRuntime = componentRuntime;
        this.component = component;
    }

    @Override
    public final Object get()
    {

        ComponentRuntime componentRuntime = this.componentRuntime;
        Component component = this.component;
        // Throws NullPointerException before the factory runs if the provider was built without a
        // runtime.
        Objects.requireNonNull(componentRuntime);
        return component.getFactory().create(new RestrictedComponentContainer(component, componentRuntime));
    }
}
