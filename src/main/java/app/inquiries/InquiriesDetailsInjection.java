/*
 * Sets the presenter field of an InquiriesDetailsFragment to the TransactionPresenter passed in.
 */
package app.inquiries;

import ir.mimelin.android.ui.policeInquiryServices.inquiries.InquiriesDetailsFragment;

import presenter.TransactionPresenter;

public final class InquiriesDetailsInjection {
    public static void setFactory(InquiriesDetailsFragment targetFragment, TransactionPresenter factory) {
        targetFragment.presenter = factory;
    }
}
