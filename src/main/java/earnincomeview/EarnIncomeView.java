package earnincomeview;

/**
 * The view type the DI container names for EarnIncomeFragment's presenter.
 */
public interface EarnIncomeView {
}
