/*
 * Each static factory returns a NavDirections object that stores its arguments by name in a
 * HashMap. Navigation reads the destination from getActionId and the arguments from getArguments.
 * The phone number is required and checked at construction, while the pre-registration response
 * may be null. equals and hashCode compare the stored arguments and the action id, so two
 * directions with the same values and destination are equal.
 */
package preregister;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions of the pre-registration screen: to its result, or on to registering the phone number.
 */
public class PreRegisterFragmentDirections {
  /**
   * Throws IllegalArgumentException at once if phoneNumber is null; a null response is accepted.
   */
  @NonNull
  public static ToRegisterResult toRegisterResult(@NonNull String phoneNumber, @Nullable PreRegisterResponse preRegisterResponse) {
    return new ToRegisterResult(phoneNumber, preRegisterResponse);
  }

  @NonNull
  public static ToRegisterPhone toRegisterPhone(@NonNull String phoneNumber) {
    return new ToRegisterPhone(phoneNumber);
  }

  /**
   * Built on ToRegisterPhone, so it carries the same single argument under another action id.
   */
  @NonNull
  public static ActionPreRegisterFragmentToVerifyFragment actionPreRegisterFragmentToVerifyFragment(@NonNull String phoneNumber) {
    return new ActionPreRegisterFragmentToVerifyFragment(phoneNumber);
  }

  public static class ToRegisterResult implements NavDirections {
    /**
     * Arguments by name. getArguments copies only the keys present into the Bundle, and the
     * getters cast the values back to their types.
     */
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public ToRegisterResult(@NonNull String phoneNumber, @Nullable PreRegisterResponse preRegisterResponse) {
      // @NonNull is only a hint to callers, so this check is what rejects null at runtime.
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.values.put("phoneNumber", phoneNumber);
      // Put even when null, so the key is present and getArguments writes it into the Bundle.
      this.values.put("preRegisterResponse", preRegisterResponse);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (values.containsKey("phoneNumber")) {
        __outArguments.putString("phoneNumber", (String) values.get("phoneNumber"));
      }
      if (values.containsKey("preRegisterResponse")) {
        PreRegisterResponse preRegisterResponse = (PreRegisterResponse) values.get("preRegisterResponse");
        // Goes in as a Parcelable if its class is one, or if the value is null, since casting null
        // succeeds. Otherwise it goes in as a Serializable. A class that is neither fails with
        // UnsupportedOperationException when the Bundle is built, not at construction.
        if (Parcelable.class.isAssignableFrom(PreRegisterResponse.class) || preRegisterResponse == null) {
          __outArguments.putParcelable("preRegisterResponse", (Parcelable) Parcelable.class.cast(preRegisterResponse));
        } else if (Serializable.class.isAssignableFrom(PreRegisterResponse.class)) {
          __outArguments.putSerializable("preRegisterResponse", (Serializable) Serializable.class.cast(preRegisterResponse));
        } else {
          throw new UnsupportedOperationException(PreRegisterResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      // The navigation graph action this direction fires.
      return R.id.toRegisterResult;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneNumber() {
      // Cast from the map. It is non-null here because the constructor rejects null.
      return (String) values.get("phoneNumber");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public PreRegisterResponse getPreRegisterResponse() {
      return (PreRegisterResponse) values.get("preRegisterResponse");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToRegisterResult that = (ToRegisterResult) object;
      // Two directions differ if one has a key the other lacks, even when that key's value is
      // null.
      if (values.containsKey("phoneNumber") != that.values.containsKey("phoneNumber")) {
        return false;
      }
      // Values compare with equals, and null matches only null.
      if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
        return false;
      }
      if (values.containsKey("preRegisterResponse") != that.values.containsKey("preRegisterResponse")) {
        return false;
      }
      // Relies on PreRegisterResponse's own equals.
      if (getPreRegisterResponse() != null ? !getPreRegisterResponse().equals(that.getPreRegisterResponse()) : that.getPreRegisterResponse() != null) {
        return false;
      }
      // getClass above already keeps ToRegisterPhone and its subclass apart. This check adds the
      // destination to the comparison.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // A 31-based hash over the same values equals compares, with null counting as 0, so equal
      // directions hash alike.
      int result = 1;
      result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
      result = 31 * result + (getPreRegisterResponse() != null ? getPreRegisterResponse().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads as the action id followed by each argument, for example
      // ToRegisterResult(actionId=id){phoneNumber=number, preRegisterResponse=null}.
      return "ToRegisterResult(actionId=" + getActionId() + "){"
          + "phoneNumber=" + getPhoneNumber()
          + ", preRegisterResponse=" + getPreRegisterResponse()
          + "}";
    }
  }

  /**
   * Carries only the phone number. Its subclass reuses this argument handling and changes only the
   * action id.
   */
  public static class ToRegisterPhone implements NavDirections {
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public ToRegisterPhone(@NonNull String phoneNumber) {
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.values.put("phoneNumber", phoneNumber);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Produces a Bundle holding the single phoneNumber string.
      Bundle __outArguments = new Bundle();
      if (values.containsKey("phoneNumber")) {
        __outArguments.putString("phoneNumber", (String) values.get("phoneNumber"));
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.toRegisterPhone;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhoneNumber() {
      return (String) values.get("phoneNumber");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToRegisterPhone that = (ToRegisterPhone) object;
      if (values.containsKey("phoneNumber") != that.values.containsKey("phoneNumber")) {
        return false;
      }
      if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToRegisterPhone(actionId=" + getActionId() + "){"
          + "phoneNumber=" + getPhoneNumber()
          + "}";
    }
  }

  /** To the code step, with the number the code was sent to. */
  public static class ActionPreRegisterFragmentToVerifyFragment extends ToRegisterPhone {
    /**
     * The same null check as ToRegisterPhone runs through super.
     */
    public ActionPreRegisterFragmentToVerifyFragment(@NonNull String phoneNumber) {
      super(phoneNumber);
    }

    @Override
    public int getActionId() {
      // Only the id differs, so getArguments, equals, hashCode and toString come from
      // ToRegisterPhone, and toString still prints the name ToRegisterPhone.
      return R.id.action_preRegisterFragment_to_verifyFragment;
    }
  }
}
