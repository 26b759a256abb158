package wj;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.Action;

import java.util.HashMap;

/**
 * Arguments of the recurrent donation screen, read from the bundle that the navigation action
 * writes: the recurrent payment already set (if any) and the payment's id. Both are optional.
 */
public class RecurrentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static RecurrentArgs fromBundle(@NonNull Bundle bundle) {
    RecurrentArgs __result = new RecurrentArgs();
    // The class loader is set before any read, so the bundle can restore an Action.
    bundle.setClassLoader(RecurrentArgs.class.getClassLoader());
    if (bundle.containsKey("action")) {
      __result.values.put("action", (Action) bundle.getSerializable("action"));
    } else {
      __result.values.put("action", null);
    }
    if (bundle.containsKey("paymentId")) {
      __result.values.put("paymentId", bundle.getString("paymentId"));
    } else {
      __result.values.put("paymentId", null);
    }
    return __result;
  }

  @Nullable
  public Action getAction() {
    return (Action) values.get("action");
  }

  @Nullable
  public String getPaymentId() {
    return (String) values.get("paymentId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putSerializable("action", getAction());
    __result.putString("paymentId", getPaymentId());
    return __result;
  }
}
