/*
 * Walks a context's chain of base contexts until it reaches the Application, and throws if the
 * chain ends without one.
 */
package lookup;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the Application behind a context.
 */
public final class ApplicationResolver {
  private ApplicationResolver() {
  }

  public static Application getApplication(Context context) {
    if (context instanceof Application) {
      return (Application) context;
    }
    Context unwrapped = context;
    // Example: new ContextWrapper(app) is unwrapped once and app is returned. A null context skips
    // the loop and throws with "null" in the message.
    while (unwrapped instanceof ContextWrapper) {
      if (unwrapped instanceof Application) {
        return (Application) unwrapped;
      }
      unwrapped = ((ContextWrapper) unwrapped).getBaseContext();
    }
    throw new IllegalStateException("Could not find an Application in the given context: " + context);
  }
}
