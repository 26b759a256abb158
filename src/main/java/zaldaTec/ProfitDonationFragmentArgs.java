/*
 * Parses the profit donation screen's single required argument, a Store, from a Bundle and wraps
 * it with typed access and value-based equality. fromBundle throws IllegalArgumentException when
 * the store key is missing or holds null, so an instance it returns holds a non-null store.
 */
package zaldaTec;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.shop.Store;

import java.io.Serializable;
import java.util.HashMap;

public class ProfitDonationFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProfitDonationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProfitDonationFragmentArgs __result = new ProfitDonationFragmentArgs();
    bundle.setClassLoader(ProfitDonationFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("store")) {
      // Store must implement Parcelable or Serializable to be read from a Bundle; otherwise the
      // read throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(Store.class) || Serializable.class.isAssignableFrom(Store.class)) {
        Store store;
        store = (Store) bundle.get("store");
        if (store == null) {
          throw new IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.");
        }
        __result.values.put("store", store);
      } else {
        throw new UnsupportedOperationException(Store.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Store getStore() {
    return (Store) values.get("store");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProfitDonationFragmentArgs that = (ProfitDonationFragmentArgs) object;
    if (values.containsKey("store") != that.values.containsKey("store")) {
      return false;
    }
    if (getStore() != null ? !getStore().equals(that.getStore()) : that.getStore() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The result is 31 plus the store's hash, or just 31 when no store is held. This matches
    // equals, which compares the store by equals.
    result = 31 * result + (getStore() != null ? getStore().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfitDonationFragmentArgs{"
        + "store=" + getStore()
        + "}";
  }
}
