/*
 * Builds the navigation action from the inquiries list to the details screen.
 * actionInquiriesToDetails wraps inquiryId in an ActionInquiriesToDetails. Its getArguments writes
 * the id under the key inquiryId, which InquiriesDetailsFragmentArgs.fromBundle reads on the
 * receiving side, and its getActionId gives the fixed action id.
 */
package app.inquiries;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ir.mimelin.android.R;

public class InquiriesFragmentDirections {
    @NonNull
    public static ActionInquiriesToDetails actionInquiriesToDetails(@NonNull String inquiryId) {
        return new ActionInquiriesToDetails(inquiryId);
    }

    /**
     * NavDirections pairing one fixed action id with the inquiryId argument, kept in a raw map
     * keyed by argument name.
     */
    public static class ActionInquiriesToDetails implements NavDirections {
        public final HashMap arguments = new HashMap<>();

        @SuppressWarnings("unchecked")
        public ActionInquiriesToDetails(@NonNull String inquiryId) {
            // The @NonNull annotation is not checked at run time, so null is rejected here. This
            // keeps getArguments from writing a null that fromBundle would refuse when the details
            // screen opens.
            if (inquiryId == null) {
                throw new IllegalArgumentException("Argument "
                        + "\"inquiryId\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("inquiryId", inquiryId);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always stores inquiryId, so for instances built through it this
            // check always passes and the Bundle always holds the id.
            if (arguments.containsKey("inquiryId")) {
                String inquiryId = (String) arguments.get("inquiryId");
                __result.putString("inquiryId", inquiryId);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_InquiriesFragment_to_InquiriesDetailsFragment;
        }

        @NonNull
        public String getInquiryId() {
            return (String) arguments.get("inquiryId");
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionInquiriesToDetails that = (ActionInquiriesToDetails) object;
            // Key presence, then the id and then the action id are compared. The action id is the
            // same for every instance, so in practice the id decides equality.
            if (arguments.containsKey("inquiryId") != that.arguments.containsKey("inquiryId")) {
                return false;
            }
            if (getInquiryId() != null ? !getInquiryId().equals(that.getInquiryId()) : that.getInquiryId() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getInquiryId() != null ? getInquiryId().hashCode() : 0);
            // Example: id "a" gives 31 + 97 = 128, then 128 * 31 plus the action id.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The label names the fragments the action connects, not this class.
            return "ActionInquiriesFragmentToInquiriesDetailsFragment(actionId=" + getActionId() + "){" +
                    "inquiryId=" + getInquiryId() +
                    "}";
        }
    }
}
