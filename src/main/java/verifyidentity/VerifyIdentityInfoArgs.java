/*
 * Holds the identity screen's single required argument, response, in a map keyed by its name.
 * fromBundle rebuilds it from a navigation bundle and rejects a missing or null value. toBundle
 * writes the value back as a Parcelable when the declared type is one, and as a Serializable
 * otherwise. Equality, hashing and toString all look only at that value.
 */
package verifyidentity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the identity code screen: the server's reply to the verification form.
 */
public class VerifyIdentityInfoArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static VerifyIdentityInfoArgs fromBundle(@NonNull Bundle bundle) {
    VerifyIdentityInfoArgs __result = new VerifyIdentityInfoArgs();
    // The class loader is set before reading so that the response type can be unmarshalled from
    // the bundle.
    bundle.setClassLoader(VerifyIdentityInfoArgs.class.getClassLoader());
    if (bundle.containsKey("response")) {
      IdentityVerificationResponse response;
      // The check is on the declared class, not on the stored object, so a type that is neither
      // Parcelable nor Serializable fails here on every call.
      if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
        response = (IdentityVerificationResponse) bundle.get("response");
      } else {
        throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that is present with a null value is rejected just like a missing key.
      if (response == null) {
        throw new IllegalArgumentException("Argument \"response\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("response", response);
    } else {
      throw new IllegalArgumentException("Required argument \"response\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public IdentityVerificationResponse getResponse() {
    return (IdentityVerificationResponse) values.get("response");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (values.containsKey("response")) {
      IdentityVerificationResponse response = (IdentityVerificationResponse) values.get("response");
      // A null value takes the Parcelable branch, so putParcelable stores the null and no
      // Serializable cast is attempted.
      if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || response == null) {
        __result.putParcelable("response", (Parcelable) Parcelable.class.cast(response));
      } else {
        __result.putSerializable("response", (Serializable) Serializable.class.cast(response));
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
    VerifyIdentityInfoArgs that = (VerifyIdentityInfoArgs) object;
    if (values.containsKey("response") != that.values.containsKey("response")) {
      return false;
    }
    // Args are equal when their responses are equal. Two args that both lack the key compare equal
    // through the null branch.
    return getResponse() != null ? getResponse().equals(that.getResponse()) : that.getResponse() == null;
  }

  @Override
  public int hashCode() {
    // Same as starting a result at 1 and adding 31 times it, so it matches a 31-multiplier hash
    // over this one field.
    return 31 + (getResponse() != null ? getResponse().hashCode() : 0);
  }

  @Override
  public String toString() {
    return "VerifyIdentityInfoArgs{"
        + "response=" + getResponse()
        + "}";
  }
}
