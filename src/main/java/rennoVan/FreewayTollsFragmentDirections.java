/*
 * Builds the navigation action from the freeway tolls screen to its result screen, carrying an
 * inquiry type string and an optional transaction. actionToFreewayTollsResult creates the action
 * object, whose constructor stores both values in a map. getArguments later copies them into a
 * Bundle under the same keys that FreewayTollsResultFragmentArgs.fromBundle reads back, and
 * getActionId names the graph action to navigate with.
 */
package rennoVan;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.transaction.Transaction;

import java.io.Serializable;
import java.util.HashMap;

public class FreewayTollsFragmentDirections {
  @NonNull
  public static ActionFreewayTollsFragmentToFreewayTollsResultFragment actionToFreewayTollsResult(
      @NonNull String inquiryType, @Nullable Transaction transaction) {
    return new ActionFreewayTollsFragmentToFreewayTollsResultFragment(inquiryType, transaction);
  }

  public static class ActionFreewayTollsFragmentToFreewayTollsResultFragment implements NavDirections {
    /**
     * Holds the arguments keyed by their Bundle names; the map is raw, so every getter casts the
     * stored value back to its type.
     */
    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionFreewayTollsFragmentToFreewayTollsResultFragment(@NonNull String inquiryType,
        @Nullable Transaction transaction) {
      // A null inquiry type fails here at construction rather than later when the arguments are
      // read.
      if (inquiryType == null) {
        throw new IllegalArgumentException("Argument \"inquiryType\" is marked as non-null but was passed a null value.");
      }
      this.values.put("inquiryType", inquiryType);
      // The transaction key is put even when its value is null, so containsKey stays true and
      // getArguments still writes an entry for it.
      this.values.put("transaction", transaction);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (values.containsKey("inquiryType")) {
        String inquiryType = (String) values.get("inquiryType");
        __outArguments.putString("inquiryType", inquiryType);
      }
      if (values.containsKey("transaction")) {
        Transaction transaction = (Transaction) values.get("transaction");
        // A null transaction takes this branch whatever the class, writing a null Parcelable
        // entry. A non-null one goes in as Parcelable if Transaction implements Parcelable,
        // otherwise as Serializable, and a class with neither makes the call throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Transaction.class) || transaction == null) {
          __outArguments.putParcelable("transaction", (Parcelable) Parcelable.class.cast(transaction));
        } else if (Serializable.class.isAssignableFrom(Transaction.class)) {
          __outArguments.putSerializable("transaction", (Serializable) Serializable.class.cast(transaction));
        } else {
          throw new UnsupportedOperationException(Transaction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_freewayTollsFragment_to_freewayTollsResultFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getInquiryType() {
      return (String) values.get("inquiryType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Transaction getTransaction() {
      return (Transaction) values.get("transaction");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFreewayTollsFragmentToFreewayTollsResultFragment that = (ActionFreewayTollsFragmentToFreewayTollsResultFragment) object;
      // Two actions are equal only if they agree on which keys are present, on each value by
      // equals, and on the action id.
      if (values.containsKey("inquiryType") != that.values.containsKey("inquiryType")) {
        return false;
      }
      if (getInquiryType() != null ? !getInquiryType().equals(that.getInquiryType()) : that.getInquiryType() != null) {
        return false;
      }
      if (values.containsKey("transaction") != that.values.containsKey("transaction")) {
        return false;
      }
      if (getTransaction() != null ? !getTransaction().equals(that.getTransaction()) : that.getTransaction() != null) {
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
      // Mixes both values and the action id with a multiplier of 31, over the same fields equals
      // compares. For example, with both values null: 1 becomes 31, then 961, then 29791 plus the
      // action id.
      result = 31 * result + (getInquiryType() != null ? getInquiryType().hashCode() : 0);
      result = 31 * result + (getTransaction() != null ? getTransaction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and both values, each through its own toString.
      return "ActionFreewayTollsFragmentToFreewayTollsResultFragment(actionId=" + getActionId() + "){"
          + "inquiryType=" + getInquiryType()
          + ", transaction=" + getTransaction()
          + "}";
    }
  }
}
