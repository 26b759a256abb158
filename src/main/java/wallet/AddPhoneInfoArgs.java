package wallet;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;


import java.util.HashMap;

/**
 * Arguments of the add/edit phone number screen: "save" or "edit", and for an edit the saved number, its owner and its id.
 */
public class AddPhoneInfoArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static AddPhoneInfoArgs fromBundle(@NonNull Bundle bundle) {
    AddPhoneInfoArgs __result = new AddPhoneInfoArgs();
    bundle.setClassLoader(AddPhoneInfoArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      String type;
      type = bundle.getString("type");
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("id")) {
      String id;
      id = bundle.getString("id");
      __result.values.put("id", id);
    } else {
      __result.values.put("id", null);
    }
    if (bundle.containsKey("owner")) {
      String owner;
      owner = bundle.getString("owner");
      __result.values.put("owner", owner);
    } else {
      __result.values.put("owner", null);
    }
    if (bundle.containsKey("phoneNumber")) {
      String phoneNumber;
      phoneNumber = bundle.getString("phoneNumber");
      __result.values.put("phoneNumber", phoneNumber);
    } else {
      __result.values.put("phoneNumber", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getType() {
    return (String) values.get("type");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getId() {
    return (String) values.get("id");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getOwner() {
    return (String) values.get("owner");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getPhoneNumber() {
    return (String) values.get("phoneNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (values.containsKey("type")) {
      __result.putString("type", (String) values.get("type"));
    }
    if (values.containsKey("id")) {
      __result.putString("id", (String) values.get("id"));
    }
    if (values.containsKey("owner")) {
      __result.putString("owner", (String) values.get("owner"));
    }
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
    AddPhoneInfoArgs that = (AddPhoneInfoArgs) object;
    if (values.containsKey("type") != that.values.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if (values.containsKey("id") != that.values.containsKey("id")) {
      return false;
    }
    if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
      return false;
    }
    if (values.containsKey("owner") != that.values.containsKey("owner")) {
      return false;
    }
    if (getOwner() != null ? !getOwner().equals(that.getOwner()) : that.getOwner() != null) {
      return false;
    }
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
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getId() != null ? getId().hashCode() : 0);
    result = 31 * result + (getOwner() != null ? getOwner().hashCode() : 0);
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddPhoneInfoArgs{"
        + "type=" + getType()
        + ", id=" + getId()
        + ", owner=" + getOwner()
        + ", phoneNumber=" + getPhoneNumber()
        + "}";
  }
}
