package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments;

import androidx.fragment.app.Fragment;

/**
 * A screen the DI container names; it injects nothing of its own into it.
 */
public class InsuranceShowcaseFragment extends Fragment {
}
