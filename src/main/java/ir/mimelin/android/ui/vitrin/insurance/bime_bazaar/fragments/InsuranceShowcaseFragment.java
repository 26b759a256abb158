/*
 * Builds the start screen from its view binding and wires its three buttons. Two buttons hand an
 * insurance type to the host's openInsurance. The third follows a navigation action to the user's
 * insurances.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import ad.FragmentBimeBazaarStartBinding;
import ir.mimelin.android.R;
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;

/**
 * The insurance section's first screen: third-party or car-body insurance, each opening its
 * questions, and the user's policies.
 */
public class InsuranceShowcaseFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentBimeBazaarStartBinding binding = FragmentBimeBazaarStartBinding.inflate(inflater, container, false);
        // The cast requires a BimeBazaarActivity host; under any other activity this throws
        // ClassCastException while the view is built.
        BimeBazaarActivity host = (BimeBazaarActivity) requireActivity();
        binding.thirdPartyButton.setOnClickListener(v -> host.openInsurance(BimeBazaarActivity.InsuranceType.ThirdParty));
        binding.carBodyButton.setOnClickListener(v -> host.openInsurance(BimeBazaarActivity.InsuranceType.CarBody));
        // navigate throws unless the graph defines this action from the current destination.
        binding.myInsurancesButton.setOnClickListener(v ->
                NavHostFragment.findNavController(this).navigate(R.id.action_insuranceShowcaseFragment_to_myInsuranceFragment));
        return binding.getRoot();
    }
}
