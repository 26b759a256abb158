package listofperson;

/**
 * The view type the DI container names for ListOfPersonFragment's presenter.
 */
public interface ListOfPersonView {
}
