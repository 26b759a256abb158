/*
 * Builds its view in code from the "response" argument: a text of the response's info and an OK
 * button that finishes the whole host activity, not only this screen.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.mimelin.android.R;
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse;

import javax.inject.Inject;

/**
 * The end of identity verification: the status that its {@code response} argument holds, and a
 * button back out of the verification screen.
 */
public class VerificationStatusFragment extends Fragment {
  @Inject
  public verificationstatuspresenter.VerificationStatusPresenter<verificationstatusview.VerificationStatusView> presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // requireArguments throws if the fragment was created without arguments; the response is read
    // as a Parcelable under "response".
    IdentityVerificationResponse response = requireArguments().getParcelable("response");
    TextView status = new TextView(requireContext());
    // These padding values are raw pixels, not scaled by screen density.
    status.setPadding(24, 24, 24, 24);
    status.setText(response.getInfo());
    Button back = new Button(requireContext());
    back.setText(R.string.ok);
    back.setOnClickListener(v -> requireActivity().finish());
    LinearLayout root = new LinearLayout(requireContext());
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(status);
    root.addView(back);
    return root;
  }
}
