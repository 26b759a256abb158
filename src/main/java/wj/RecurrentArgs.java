package wj;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.Action;

import java.util.HashMap;

/**
 * Arguments of the recurrent donation screen, read from the bundle that the navigation action
 * writes: the recurrent payment already set (if any) and the charity's id. Both are optional.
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
    if (bundle.containsKey("charityId")) {
      __result.values.put("charityId", bundle.getString("charityId"));
    } else {
      __result.values.put("charityId", null);
    }
    return __result;
  }

  @Nullable
  public Action getAction() {
    return (Action) values.get("action");
  }

  @Nullable
  public String getCharityId() {
    return (String) values.get("charityId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putSerializable("action", getAction());
    __result.putString("charityId", getCharityId());
    return __result;
  }
}
