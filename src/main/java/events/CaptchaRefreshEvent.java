package events;

/**
 * Asks the registration form to load a new captcha.
 */
public class CaptchaRefreshEvent {
}
