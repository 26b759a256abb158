package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

/** Navigation actions of this screen; none carries arguments. */
public class DamageCountFragmentDirections {
    @NonNull
    public static NavDirections actionNext() {
        return new ActionOnlyNavDirections(R.id.action_damageCountFragment_next);
    }
}
