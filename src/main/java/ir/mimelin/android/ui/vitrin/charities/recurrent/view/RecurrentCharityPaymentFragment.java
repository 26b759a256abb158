package ir.mimelin.android.ui.vitrin.charities.recurrent.view;

import androidx.fragment.app.Fragment;

/**
 * A screen the DI container names; it injects nothing of its own into it.
 */
public class RecurrentCharityPaymentFragment extends Fragment {
}
