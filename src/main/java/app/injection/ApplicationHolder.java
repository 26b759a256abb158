/*
 * Keeps a Context and resolves the Application from it through ApplicationResolver each time
 * getApplication is called.
 */
package app.injection;

import android.app.Application;
import android.content.Context;

import lookup.ApplicationResolver;

public final class ApplicationHolder {
  public final Context context;

  public ApplicationHolder(Context context) {
    this.context = context;
  }

  public Application getApplication() {
    return ApplicationResolver.getApplication(context);
  }
}
