package ir.mimelin.android.ui.vitrin.moneytransfer.navigateToBankPortal;

import androidx.fragment.app.Fragment;

/**
 * A screen the DI container names; it injects nothing of its own into it.
 */
public class NavigateToBankPortalFragment extends Fragment {
}
