/*
 * Builds the navigation action from the identity code screen to the verification result, carrying
 * the server's reply as the argument response. actionVerifyIdentityInfo wraps the reply in
 * ActionVerifyIdentityInfo, whose constructor refuses null. Navigation then reads getActionId for
 * the destination and getArguments for the bundle. The bundle holds the reply as a Parcelable or a
 * Serializable, depending on its declared type.
 */
package verifyidentity;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation action of the identity code screen: on to the verification result, with the server reply.
 */
public class VerifyIdentityInfoDirections {
  @NonNull
  public static ActionVerifyIdentityInfo actionVerifyIdentityInfo(@NonNull IdentityVerificationResponse response) {
    return new ActionVerifyIdentityInfo(response);
  }

  public static class ActionVerifyIdentityInfo implements NavDirections {
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionVerifyIdentityInfo(@NonNull IdentityVerificationResponse response) {
      // @NonNull is only an annotation, so a null from a Java caller is caught here at runtime.
      if (response == null) {
        throw new IllegalArgumentException("Argument \"response\" is marked as non-null but was passed a null value.");
      }
      this.values.put("response", response);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (values.containsKey("response")) {
        IdentityVerificationResponse response = (IdentityVerificationResponse) values.get("response");
        // The branch is chosen by the declared class. A null reply goes through putParcelable, so
        // no Serializable cast is attempted.
        if (Parcelable.class.isAssignableFrom(IdentityVerificationResponse.class) || response == null) {
          __outArguments.putParcelable("response", (Parcelable) Parcelable.class.cast(response));
        } else if (Serializable.class.isAssignableFrom(IdentityVerificationResponse.class)) {
          __outArguments.putSerializable("response", (Serializable) Serializable.class.cast(response));
        } else {
          // A reply type that is neither Parcelable nor Serializable fails only when the bundle is
          // built, not when the action is created.
          throw new UnsupportedOperationException(IdentityVerificationResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_verifyIdentityInfo;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IdentityVerificationResponse getResponse() {
      return (IdentityVerificationResponse) values.get("response");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionVerifyIdentityInfo that = (ActionVerifyIdentityInfo) object;
      if (values.containsKey("response") != that.values.containsKey("response")) {
        return false;
      }
      if (getResponse() != null ? !getResponse().equals(that.getResponse()) : that.getResponse() != null) {
        return false;
      }
      // The action id is a constant, so between two instances of this class equality comes down to
      // the replies.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The reply's hash is folded first and the action id second, with multiplier 31, over the
      // same fields equals compares.
      result = 31 * result + (getResponse() != null ? getResponse().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionVerifyIdentityInfo(actionId=" + getActionId() + "){"
          + "response=" + getResponse()
          + "}";
    }
  }
}
