package mytickets;

/**
 * The view type the DI container names for MyTicketFragment's presenter.
 */
public interface MyTicketView {
}
