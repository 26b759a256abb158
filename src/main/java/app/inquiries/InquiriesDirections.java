package app.inquiries;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

public class InquiriesDirections {
    @NonNull
    public static NavDirections actionToInquiries() {
        return new ActionOnlyNavDirections(R.id.action_to_inquiries);
    }

    @NonNull
    public static NavDirections actionToHome() {
        return new ActionOnlyNavDirections(R.id.action_to_home);
    }
}
