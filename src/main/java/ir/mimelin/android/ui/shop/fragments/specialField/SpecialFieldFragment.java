package ir.mimelin.android.ui.shop.fragments.specialField;

import androidx.fragment.app.Fragment;

/**
 * A screen the DI container names; it injects nothing of its own into it.
 */
public class SpecialFieldFragment extends Fragment {
}
