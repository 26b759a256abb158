package ir.mimelin.android.ui.shop.fragments.store;

import androidx.fragment.app.Fragment;

/**
 * A screen the DI container names; it injects nothing of its own into it.
 */
public class StoreFragment extends Fragment {
}
