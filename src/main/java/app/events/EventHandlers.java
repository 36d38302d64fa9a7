package app.events;

/**
 * The handlers of every event group, registered with the app's registry in one call at start.
 */
public class EventHandlers {

	private EventHandlers() {
	}

	private static boolean registered;

	// The registry outlives an application instance in the same process: register once.
	public static synchronized EventRegistry registerAll() {
		if (registered) {
			return EventDispatcher.getInstance();
		}
		registered = true;
		return EventDispatcher.getInstance().register(new AccountEventFactory()).register(new AccountEventHandler())
				.register(new BankingEventHandler()).register(new BillPaymentEventFactory())
				.register(new BillPaymentEventHandler()).register(new CardRequestFactory())
				.register(new ChargeRequestFactory()).register(new ChequeRequestFactory())
				.register(new CurrencyRateEvents()).register(new FinancialServiceEvents())
				.register(new FrequentlyUsedItemEvents()).register(new HistoryEvents())
				.register(new InsuranceEvents()).register(new LoanEvents())
				.register(new LoginEvents()).register(new RegistrationEventHandler())
				.register(new UserSettingsEvents());
	}

}
