package resetpassview;

/**
 * The screen that sets a new password with the code sent by SMS (ResetPassFragment): told when the
 * password is set.
 */
public interface ResetPassView extends app.payment.view2.PaymentView {
  void onPasswordChanged(String info);
}
