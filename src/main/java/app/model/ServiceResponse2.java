package app.model;

/**
 * The first step's answer as the standing order screens receive it.
 */
public class ServiceResponse2 extends StandingOrderResponse {
}
