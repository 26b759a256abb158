package sourcebank;

/**
 * The view type the DI container names for SelectSourceBankFragment's presenter.
 */
public interface SourceBankView {
}
