/*
 * Carries the optional "licenceStatus" string between a navigation Bundle and typed code, keeping
 * it in the shared values map. fromBundle always records the key, storing null when the bundle
 * lacks it, so toBundle writes the key back after a round trip. getLicenceStatus, equals, hashCode
 * and toString all read that same map entry.
 */
package app.licence.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the licence-status inquiry: an optional licence number to prefill.
 */
public class LicenceStatusFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; a key present with a null value still counts in the
   * containsKey checks that toBundle and equals make.
   */
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static LicenceStatusFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LicenceStatusFragmentArgs __result = new LicenceStatusFragmentArgs();
    bundle.setClassLoader(LicenceStatusFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("licenceStatus")) {
      String licenceStatus;
      licenceStatus = bundle.getString("licenceStatus");
      __result.values.put("licenceStatus", licenceStatus);
    } else {
      // An absent key is stored as null, so the result always holds the key and its toBundle puts
      // a null string under "licenceStatus".
      __result.values.put("licenceStatus", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getLicenceStatus() {
    return (String) values.get("licenceStatus");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance made with new and never filled has no key, so its bundle stays empty.
    if (values.containsKey("licenceStatus")) {
      __result.putString("licenceStatus", (String) values.get("licenceStatus"));
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    LicenceStatusFragmentArgs that = (LicenceStatusFragmentArgs) object;
    // Key presence is compared first, so a fresh instance and one from fromBundle with a null
    // value are unequal even though both hash to 31.
    if (values.containsKey("licenceStatus") != that.values.containsKey("licenceStatus")) {
      return false;
    }
    if (getLicenceStatus() != null ? !getLicenceStatus().equals(that.getLicenceStatus()) : that.getLicenceStatus() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a null status gives 31 * 1 + 0 = 31.
    result = 31 * result + (getLicenceStatus() != null ? getLicenceStatus().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LicenceStatusFragmentArgs{"
        + "licenceStatus=" + getLicenceStatus()
        + "}";
  }
}
