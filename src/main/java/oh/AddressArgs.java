/*
 * The optional address lives in a raw map under "address". fromBundle reads it from a navigation
 * bundle, getAddress casts it back, and toBundle writes it again as a Parcelable or a
 * Serializable, whichever Address implements. equals, hashCode and toString go through getAddress.
 */
package oh;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.shop.address.Address;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the add/edit address screen: the address to edit, or none for a new one.
 */
public class AddressArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static AddressArgs fromBundle(@NonNull Bundle bundle) {
    AddressArgs __result = new AddressArgs();
    bundle.setClassLoader(AddressArgs.class.getClassLoader());
    // With no "address" key, null is stored and the screen opens for a new address.
    if (bundle.containsKey("address")) {
      // The type check runs before the read; if Address were neither Parcelable nor Serializable,
      // even a present key would throw.
      if (Parcelable.class.isAssignableFrom(Address.class) || Serializable.class.isAssignableFrom(Address.class)) {
        Address address;
        address = (Address) bundle.get("address");
        __result.values.put("address", address);
      } else {
        throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.values.put("address", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Address getAddress() {
    return (Address) values.get("address");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (values.containsKey("address")) {
      Address address = (Address) values.get("address");
      // A null address takes the Parcelable branch, so the key is written with a null value rather
      // than skipped.
      if (Parcelable.class.isAssignableFrom(Address.class) || address == null) {
        __result.putParcelable("address", (Parcelable) Parcelable.class.cast(address));
      } else if (Serializable.class.isAssignableFrom(Address.class)) {
        __result.putSerializable("address", (Serializable) Serializable.class.cast(address));
      } else {
        throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    AddressArgs that = (AddressArgs) object;
    // Args built by fromBundle always hold the key, so two such args differ only by address
    // equality.
    if (values.containsKey("address") != that.values.containsKey("address")) {
      return false;
    }
    if (getAddress() != null ? !getAddress().equals(that.getAddress()) : that.getAddress() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // A null address hashes to 0, which gives 31 * 1 + 0 = 31.
    result = 31 * result + (getAddress() != null ? getAddress().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddressArgs{"
        + "address=" + getAddress()
        + "}";
  }
}
