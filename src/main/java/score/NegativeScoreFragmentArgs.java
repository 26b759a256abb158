/*
 * Holds one optional string navigation argument under the key "negativeScore", kept in a raw
 * HashMap. fromBundle fills the map from a Bundle and toBundle writes it back. equals, hashCode
 * and toString are all based on that single entry.
 */
package score;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the negative-points inquiry: an optional licence number to prefill.
 */
public class NegativeScoreFragmentArgs implements NavArgs {
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static NegativeScoreFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NegativeScoreFragmentArgs __result = new NegativeScoreFragmentArgs();
    // The bundle's class loader is set to this class's loader before any value is read from it.
    bundle.setClassLoader(NegativeScoreFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("negativeScore")) {
      String negativeScore;
      negativeScore = bundle.getString("negativeScore");
      __result.values.put("negativeScore", negativeScore);
    } else {
      // A missing key is stored as null, so after fromBundle the key is always present in values.
      // toBundle then always writes it, even when the value is null.
      __result.values.put("negativeScore", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getNegativeScore() {
    return (String) values.get("negativeScore");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance made with the no-argument constructor has no key, so it writes an empty bundle.
    if (values.containsKey("negativeScore")) {
      __result.putString("negativeScore", (String) values.get("negativeScore"));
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
    NegativeScoreFragmentArgs that = (NegativeScoreFragmentArgs) object;
    // Presence is compared before the value. A new instance (no key) and one from an empty bundle
    // (key mapped to null) are not equal, even though both return null from getNegativeScore.
    if (values.containsKey("negativeScore") != that.values.containsKey("negativeScore")) {
      return false;
    }
    if (getNegativeScore() != null ? !getNegativeScore().equals(that.getNegativeScore()) : that.getNegativeScore() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash depends only on the value, so the two unequal objects described above both hash to
    // 31.
    result = 31 * result + (getNegativeScore() != null ? getNegativeScore().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NegativeScoreFragmentArgs{"
        + "negativeScore=" + getNegativeScore()
        + "}";
  }
}
