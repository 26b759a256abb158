/*
 * Moves the verification screen's phone number between a Bundle and a typed object, keeping it in
 * a raw map under "phoneNumber". fromBundle requires the key to be present and non-null, and
 * toBundle writes the number back only if the map holds it. equals, hashCode and toString all read
 * the number through getPhoneNumber.
 */
package login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the code-verification screen: the phone number the code was sent to.
 */
public class VerifyFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static VerifyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VerifyFragmentArgs __result = new VerifyFragmentArgs();
    // Sets the class loader before any read, so the bundle can unpack its values if it arrived
    // through a parcel.
    bundle.setClassLoader(VerifyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("phoneNumber")) {
      String phoneNumber;
      phoneNumber = bundle.getString("phoneNumber");
      // A key that is present but null is rejected just as a missing key is, so an instance built
      // here always holds a non-null number.
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhoneNumber() {
    return (String) values.get("phoneNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance made with the no-argument constructor has an empty map, so it yields an empty
    // bundle, which fromBundle would then reject.
    if (values.containsKey("phoneNumber")) {
      __result.putString("phoneNumber", (String) values.get("phoneNumber"));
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
    VerifyFragmentArgs that = (VerifyFragmentArgs) object;
    if (values.containsKey("phoneNumber") != that.values.containsKey("phoneNumber")) {
      return false;
    }
    if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VerifyFragmentArgs{"
        + "phoneNumber=" + getPhoneNumber()
        + "}";
  }
}
