/*
 * Declares the one step that supplies an InquiriesFragment with its dependencies.
 */
package app.inquiries;

import ir.mimelin.android.ui.policeInquiryServices.inquiries.InquiriesFragment;

public interface InquiriesInjector {

    void inject(InquiriesFragment targetFragment);

}
