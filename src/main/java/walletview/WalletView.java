package walletview;

import app.payment.view2.PaymentView;

import java.util.ArrayList;

import phonenumber.CreditInfo;

/**
 * The view type the DI container names for WalletActivity's presenter: the wallet screen, which
 * takes the credit history a page at a time.
 */
public interface WalletView extends PaymentView {
  void showCreditPage(int page, ArrayList<CreditInfo> credits);
}
