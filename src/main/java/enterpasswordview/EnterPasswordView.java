package enterpasswordview;

/**
 * The password sign-in screen (EnterPasswordFragment): told when the user is signed in.
 */
public interface EnterPasswordView extends app.payment.view2.PaymentView {
  void onAuthStateChanged();
}
