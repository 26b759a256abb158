/*
 * Holds the navigation arguments of the inquiry details screen. fromBundle copies the required
 * string inquiryId from a Bundle into the values map, and getInquiryId reads it back. equals,
 * hashCode and toString compare, hash and print instances by that one value. The Bundle is written
 * under the same key by InquiriesFragmentDirections.ActionInquiriesToDetails.
 */
package app.inquiries;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class InquiriesDetailsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name. Only fromBundle fills it, so an instance made with the plain
     * constructor is empty and getInquiryId returns null.
     */
    public final HashMap values = new HashMap<>();

    @NonNull
    @SuppressWarnings("unchecked")
    public static InquiriesDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        InquiriesDetailsFragmentArgs __result = new InquiriesDetailsFragmentArgs();
        // Sets the Bundle's class loader to this class's loader before any value is read from it.
        bundle.setClassLoader(InquiriesDetailsFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null both throw IllegalArgumentException, each with its
        // own message, so any returned instance holds a non-null inquiryId.
        if (bundle.containsKey("inquiryId")) {
            String inquiryId;
            inquiryId = bundle.getString("inquiryId");
            if (inquiryId == null) {
                throw new IllegalArgumentException("Argument "
                                + "\"inquiryId\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("inquiryId", inquiryId);
        } else {
            throw new IllegalArgumentException("Required argument \"inquiryId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public String getInquiryId() {
        return (String) values.get("inquiryId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        InquiriesDetailsFragmentArgs that = (InquiriesDetailsFragmentArgs) object;
        // Key presence is compared first, so an empty instance never equals a filled one.
        if (values.containsKey("inquiryId") != that.values.containsKey("inquiryId")) {
            return false;
        }
        // Null-safe comparison: two null ids count as equal, and a null id never equals a non-null
        // one.
        if (getInquiryId() != null ? !getInquiryId().equals(that.getInquiryId()) : that.getInquiryId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: id "a" gives 31 * 1 + 97 = 128, and a null id gives 31, matching equals, which
        // also looks only at the id.
        result = 31 * result + (getInquiryId() != null ? getInquiryId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "InquiriesDetailsFragmentArgs{" +
                "inquiryId=" + getInquiryId() +
                "}";
    }
}
