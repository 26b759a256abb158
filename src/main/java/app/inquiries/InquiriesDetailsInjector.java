/*
 * Declares the one step that supplies an InquiriesDetailsFragment with its dependencies.
 */
package app.inquiries;

import ir.mimelin.android.ui.policeInquiryServices.inquiries.InquiriesDetailsFragment;

public interface InquiriesDetailsInjector {

    void inject(InquiriesDetailsFragment targetFragment);

}
