package messages;

/**
 * Data for the account opening step two screen: AccountOpeningActivity hands it to that screen.
 */
public class StepTwoDataEvent {

    private final Object data;

    public StepTwoDataEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
