/*
 * Binds the fragment_bime_bazaar_finalize layout, exposing seven child views and two nullable
 * variables. The setters store a Transaction or FinalizeInfo and raise mDirty, but they schedule
 * nothing. The texts change only when executeBindings runs; it fills the price, address and
 * delivery-time views from the FinalizeInfo and clears the flag. hasPendingBindings reports that
 * flag, linking the setters to the refresh.
 */
package ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.CheckBox;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import insurancecommon.FinalizeInfo;
import ir.mimelin.android.data.model.api.transaction.Transaction;
import ir.mimelin.android.widget.SpanTextView;
import ir.mimelin.android.R;
import app.analytics.CardUtils;

/**
 * Binding of res/layout/fragment_bime_bazaar_finalize.xml, in the form the data-binding compiler generates: one public
 * field per view with an id, looked up by that id in the inflated layout.
 */
public class FragmentBimeBazaarFinalizeBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final SpanTextView termsText;

  @NonNull
  public final MaterialButton submitButton;

  @Nullable
  protected Transaction mTransaction;

  @Nullable
  protected FinalizeInfo mFinalizeInfo;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView deliveryTimeText;

  /**
   * True from a setter call until the next executeBindings; invalidateAll does not touch it.
   */
  private boolean mDirty;

  public FragmentBimeBazaarFinalizeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.priceText = root.findViewById(R.id.priceText);
    this.addressText = root.findViewById(R.id.addressText);
    this.deliveryTimeText = root.findViewById(R.id.deliveryTimeText);
    this.titleText = root.findViewById(R.id.titleText);
    this.termsCheckBox = root.findViewById(R.id.termsCheckBox);
    this.termsText = root.findViewById(R.id.termsText);
    this.submitButton = root.findViewById(R.id.submitButton);
  }

  public void setTransaction(@Nullable Transaction transaction) {
    this.mTransaction = transaction;
    // Marks the view texts as stale; nothing is redrawn until executeBindings runs.
    mDirty = true;
  }

  @Nullable
  public Transaction getTransaction() {
    return mTransaction;
  }

  public void setFinalizeInfo(@Nullable FinalizeInfo finalizeInfo) {
    this.mFinalizeInfo = finalizeInfo;
    mDirty = true;
  }

  @Nullable
  public FinalizeInfo getFinalizeInfo() {
    return mFinalizeInfo;
  }

  @NonNull
  public static FragmentBimeBazaarFinalizeBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBimeBazaarFinalizeBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bime_bazaar_finalize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBimeBazaarFinalizeBinding2 bind(@NonNull View view) {
    return new FragmentBimeBazaarFinalizeBinding2(null, view);
  }

  @Override
  protected void executeBindings() {
    // Reset first, so hasPendingBindings reports false from here on until another setter runs.
    mDirty = false;
    // A null FinalizeInfo blanks all three texts instead of throwing. Otherwise the price goes
    // through CardUtils.formatPrice, while address and delivery time are shown as returned.
    priceText.setText(mFinalizeInfo == null ? "" : CardUtils.INSTANCE.formatPrice(mFinalizeInfo.getPrice()));
    addressText.setText(mFinalizeInfo == null ? "" : mFinalizeInfo.getAddress());
    deliveryTimeText.setText(mFinalizeInfo == null ? "" : mFinalizeInfo.getDeliveryTime());
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // executePendingBindings checks this before calling executeBindings, so it does nothing unless
    // a setter has been called since the last pass.
    return mDirty;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variables are set only through the typed setters; the generic id path accepts none and
    // returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
