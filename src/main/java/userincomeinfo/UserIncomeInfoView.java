package userincomeinfo;

/**
 * The view type the DI container names for UserIncomeInfoActivity's presenter.
 */
public interface UserIncomeInfoView {
}
