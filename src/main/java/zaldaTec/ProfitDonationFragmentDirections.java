/*
 * Creates the navigation action from the profit donation screen to the add recurrent screen,
 * carrying an Action value and a charity id string. actionToAddRecurrent passes both to the action
 * object's constructor, which rejects nulls and stores them in a map. getArguments copies them
 * into a Bundle, and getActionId supplies the graph action id used to navigate.
 */
package zaldaTec;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.Action;

import java.io.Serializable;
import java.util.HashMap;

public class ProfitDonationFragmentDirections {
  @NonNull
  public static ActionProfitDonationFragmentToAddRecurrentFragment actionToAddRecurrent(
      @NonNull Action action, @NonNull String charityId) {
    return new ActionProfitDonationFragmentToAddRecurrentFragment(action, charityId);
  }

  public static class ActionProfitDonationFragmentToAddRecurrentFragment implements NavDirections {
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionProfitDonationFragmentToAddRecurrentFragment(@NonNull Action action,
        @NonNull String charityId) {
      // Each argument is checked just before it is stored. A null charityId throws after action is
      // already in the map, but the object is not returned in that case.
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.values.put("action", action);
      if (charityId == null) {
        throw new IllegalArgumentException("Argument \"charityId\" is marked as non-null but was passed a null value.");
      }
      this.values.put("charityId", charityId);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (values.containsKey("action")) {
        Action action = (Action) values.get("action");
        // Action is written as Parcelable when its class implements Parcelable, otherwise as
        // Serializable. A class with neither makes this call throw UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Action.class) || action == null) {
          __outArguments.putParcelable("action", (Parcelable) Parcelable.class.cast(action));
        } else if (Serializable.class.isAssignableFrom(Action.class)) {
          __outArguments.putSerializable("action", (Serializable) Serializable.class.cast(action));
        } else {
          throw new UnsupportedOperationException(Action.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (values.containsKey("charityId")) {
        String charityId = (String) values.get("charityId");
        // charityId is written as a plain string under the same key name the map uses.
        __outArguments.putString("charityId", charityId);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_profitDonationFragment_to_addRecurrentFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Action getAction() {
      return (Action) values.get("action");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCharityId() {
      return (String) values.get("charityId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfitDonationFragmentToAddRecurrentFragment that = (ActionProfitDonationFragmentToAddRecurrentFragment) object;
      // Actions are equal only when key presence, both values by equals, and the action id all
      // match.
      if (values.containsKey("action") != that.values.containsKey("action")) {
        return false;
      }
      if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
        return false;
      }
      if (values.containsKey("charityId") != that.values.containsKey("charityId")) {
        return false;
      }
      if (getCharityId() != null ? !getCharityId().equals(that.getCharityId()) : that.getCharityId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // With action hash a and charityId hash c, the result is 31 * (31 * (31 + a) + c) plus the
      // action id.
      result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
      result = 31 * result + (getCharityId() != null ? getCharityId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and both values, each through its own toString.
      return "ActionProfitDonationFragmentToAddRecurrentFragment(actionId=" + getActionId() + "){"
          + "action=" + getAction()
          + ", charityId=" + getCharityId()
          + "}";
    }
  }
}
