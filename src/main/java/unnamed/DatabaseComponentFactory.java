/*
 * Single stateless factory that the component container calls to build a FirebaseDatabaseComponent
 * from the FirebaseApp plus deferred auth and App Check token providers.
 */
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.interop.InternalAppCheckTokenProvider;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.database.FirebaseDatabaseComponent;

public final class DatabaseComponentFactory implements ComponentFactory {
  
  public static final DatabaseComponentFactory INSTANCE = new DatabaseComponentFactory();
  
  @Override
  public final Object create(ComponentContainer container) {
    // getDeferred hands out handles that can resolve later, so the database component can be built
    // before either provider is present.
    return new FirebaseDatabaseComponent(container.get(FirebaseApp.class),
                                         container.getDeferred(InternalAuthProvider.class),
                                         container.getDeferred(InternalAppCheckTokenProvider.class));
  }
}
