package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.events.base.BaseEvent;
import app.exceptions.UnknownEventException;

public class EventDispatcherTest {

	@Test
	public void aRegisteredNameBuildsItsTypedEventWhateverItsCase() {
		EventDispatcher registry = new EventDispatcher();
		registry.register(new HistoryEvents());
		List<Object> items = new ArrayList<>();

		Event event = registry.createEvent("GETPAGERHISTORY", null, items);

		assertTrue(event instanceof HistoryEvents.PagerHistoryEvent);
		assertSame(items, ((BaseEvent<?, ?>) event).getResponse());
	}

	@Test
	public void anUnknownNameGetsAPlainEventWithItsRequestAndResponse() {
		EventDispatcher registry = new EventDispatcher();
		registry.register(new HistoryEvents());

		Event event = registry.createEvent("accountBalance", "request", "response");

		assertEquals(BaseEvent.class, event.getClass());
		assertEquals("request", ((BaseEvent<?, ?>) event).getRequest());
		assertEquals("response", ((BaseEvent<?, ?>) event).getResponse());
	}

	@Test(expected = UnknownEventException.class)
	public void aNameTakenTwiceIsRefused() {
		new EventDispatcher().register(new HistoryEvents()).register(new HistoryEvents());
	}

}
