/*
 * Builds navigation actions that carry no arguments. Each call returns a new
 * ActionOnlyNavDirections for one action id from R: to inquiries, to home, and from the details
 * screen to the car fines and jaltaLia inquiry screens.
 */
package app.inquiries;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

public class InquiriesDirections {
    @NonNull
    public static NavDirections actionToInquiries() {
        // ActionOnlyNavDirections has an empty argument Bundle, so a target screen that needs
        // arguments cannot be reached through these methods.
        return new ActionOnlyNavDirections(R.id.action_to_inquiries);
    }

    @NonNull
    public static NavDirections actionToHome() {
        return new ActionOnlyNavDirections(R.id.action_to_home);
    }

    @NonNull
    public static NavDirections actionInquiriesDetailsFragmentToCarFinesInquiryFragment() {
        return new ActionOnlyNavDirections(R.id.action_inquiriesDetailsFragment_to_carFinesInquiryFragment);
    }

    @NonNull
    public static NavDirections actionInquiriesDetailsFragmentToJaltaLiaInquiryFragment() {
        return new ActionOnlyNavDirections(R.id.action_inquiriesDetailsFragment_to_jaltaLiaInquiryFragment);
    }
}
