/*
 * Values live in one raw map keyed by argument name: fromBundle fills it from a navigation bundle,
 * the getters read it back with casts, and toBundle writes it out again. fromBundle stores every
 * key, using null or false for missing ones, so a parsed instance round-trips all three arguments.
 * equals, hashCode and toString all go through the getters.
 */
package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;


import java.util.HashMap;

/**
 * Arguments of the bill payment screen: bill and payment ids to prefill, and whether they came from a scanned barcode.
 */
public class BillServiceArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static BillServiceArgs fromBundle(@NonNull Bundle bundle) {
    // Example: a bundle holding only billId "123" yields billId "123", payId null and fromBarcode
    // false, with all three keys present in values.
    BillServiceArgs __result = new BillServiceArgs();
    bundle.setClassLoader(BillServiceArgs.class.getClassLoader());
    if (bundle.containsKey("billId")) {
      String billId;
      billId = bundle.getString("billId");
      __result.values.put("billId", billId);
    } else {
      __result.values.put("billId", null);
    }
    if (bundle.containsKey("payId")) {
      String payId;
      payId = bundle.getString("payId");
      __result.values.put("payId", payId);
    } else {
      __result.values.put("payId", null);
    }
    if (bundle.containsKey("fromBarcode")) {
      boolean fromBarcode;
      fromBarcode = bundle.getBoolean("fromBarcode");
      __result.values.put("fromBarcode", fromBarcode);
    } else {
      __result.values.put("fromBarcode", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getBillId() {
    return (String) values.get("billId");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getPayId() {
    return (String) values.get("payId");
  }

  @SuppressWarnings("unchecked")
  public boolean getFromBarcode() {
    // The cast unboxes the stored Boolean; fromBundle always stores one and defaults it to false.
    return (boolean) values.get("fromBarcode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in values are written, so a null billId or payId from fromBundle is still
    // put as a null string.
    if (values.containsKey("billId")) {
      __result.putString("billId", (String) values.get("billId"));
    }
    if (values.containsKey("payId")) {
      __result.putString("payId", (String) values.get("payId"));
    }
    if (values.containsKey("fromBarcode")) {
      __result.putBoolean("fromBarcode", (boolean) values.get("fromBarcode"));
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
    BillServiceArgs that = (BillServiceArgs) object;
    // Key presence is compared before the value, so an argument stored as null differs from one
    // never stored.
    if (values.containsKey("billId") != that.values.containsKey("billId")) {
      return false;
    }
    if (getBillId() != null ? !getBillId().equals(that.getBillId()) : that.getBillId() != null) {
      return false;
    }
    if (values.containsKey("payId") != that.values.containsKey("payId")) {
      return false;
    }
    if (getPayId() != null ? !getPayId().equals(that.getPayId()) : that.getPayId() != null) {
      return false;
    }
    if (values.containsKey("fromBarcode") != that.values.containsKey("fromBarcode")) {
      return false;
    }
    if (getFromBarcode() != that.getFromBarcode()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getBillId() != null ? getBillId().hashCode() : 0);
    result = 31 * result + (getPayId() != null ? getPayId().hashCode() : 0);
    // This is the usual 31-based hash over the three getters; a null id adds 0.
    result = 31 * result + (getFromBarcode() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BillServiceArgs{"
        + "billId=" + getBillId()
        + ", payId=" + getPayId()
        + ", fromBarcode=" + getFromBarcode()
        + "}";
  }
}
