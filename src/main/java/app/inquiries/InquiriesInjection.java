/*
 * Sets the presenter field of an InquiriesFragment to the TransactionPresenter passed in.
 */
package app.inquiries;

import ir.mimelin.android.ui.policeInquiryServices.inquiries.InquiriesFragment;

import presenter.TransactionPresenter;

public final class InquiriesInjection {
    public static void setFactory(InquiriesFragment targetFragment, TransactionPresenter factory) {
        targetFragment.presenter = factory;
    }
}
