/*
 * Reads the freeway tolls result screen's arguments out of a Bundle into a map and exposes them
 * through typed getters, with value-based equals and hashCode. fromBundle is the only shown way to
 * fill the map. It requires both keys to be present and throws IllegalArgumentException when
 * either is missing.
 */
package rennoVan;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.transaction.Transaction;

import java.io.Serializable;
import java.util.HashMap;

public class FreewayTollsResultFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static FreewayTollsResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
    FreewayTollsResultFragmentArgs __result = new FreewayTollsResultFragmentArgs();
    // Sets the class loader so the Bundle can unmarshal the Transaction object stored in it.
    bundle.setClassLoader(FreewayTollsResultFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("inquiryType")) {
      String inquiryType;
      inquiryType = bundle.getString("inquiryType");
      // The inquiryType key must exist and hold a non-null string; either failure throws
      // IllegalArgumentException.
      if (inquiryType == null) {
        throw new IllegalArgumentException("Argument \"inquiryType\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("inquiryType", inquiryType);
    } else {
      throw new IllegalArgumentException("Required argument \"inquiryType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("transaction")) {
      // The transaction key must exist, but its value may be null. Bundle.get returns whatever
      // object is stored and it is cast straight to Transaction.
      if (Parcelable.class.isAssignableFrom(Transaction.class) || Serializable.class.isAssignableFrom(Transaction.class)) {
        Transaction transaction;
        transaction = (Transaction) bundle.get("transaction");
        __result.values.put("transaction", transaction);
      } else {
        throw new UnsupportedOperationException(Transaction.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"transaction\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
    FreewayTollsResultFragmentArgs that = (FreewayTollsResultFragmentArgs) object;
    // Equality requires the same keys present and equal values for both arguments; no action id is
    // involved here.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With both values null this yields 31 * 31 = 961; otherwise each non-null value's hash is
    // folded in at its step.
    result = 31 * result + (getInquiryType() != null ? getInquiryType().hashCode() : 0);
    result = 31 * result + (getTransaction() != null ? getTransaction().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FreewayTollsResultFragmentArgs{"
        + "inquiryType=" + getInquiryType()
        + ", transaction=" + getTransaction()
        + "}";
  }
}
