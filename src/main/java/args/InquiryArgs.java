/*
 * Navigation arguments of the batch bill inquiry screen, kept in a map under "infoText".
 * fromBundle reads them and toBundle writes them back. equals and hashCode compare them by that
 * text.
 */
package args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;


import java.util.HashMap;

/**
 * Arguments of the batch bill inquiry screen: an optional line of information to show.
 */
public class InquiryArgs implements NavArgs {
  /**
   * Whether the "infoText" key is present matters apart from its value: toBundle and equals both
   * check it.
   */
  public final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public static InquiryArgs fromBundle(@NonNull Bundle bundle) {
    InquiryArgs __result = new InquiryArgs();
    bundle.setClassLoader(InquiryArgs.class.getClassLoader());
    // A bundle without the key still stores null, so after fromBundle the key is always present.
    if (bundle.containsKey("infoText")) {
      String infoText;
      infoText = bundle.getString("infoText");
      __result.values.put("infoText", infoText);
    } else {
      __result.values.put("infoText", null);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getInfoText() {
    return (String) values.get("infoText");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A new InquiryArgs() has an empty map and gives an empty Bundle. One from fromBundle always
    // writes the key, possibly as null.
    if (values.containsKey("infoText")) {
      __result.putString("infoText", (String) values.get("infoText"));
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
    InquiryArgs that = (InquiryArgs) object;
    // A new instance and one read from a bundle without infoText are not equal, even though both
    // texts are null and their hash codes match.
    if (values.containsKey("infoText") != that.values.containsKey("infoText")) {
      return false;
    }
    if (getInfoText() != null ? !getInfoText().equals(that.getInfoText()) : that.getInfoText() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getInfoText() != null ? getInfoText().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InquiryArgs{"
        + "infoText=" + getInfoText()
        + "}";
  }
}
