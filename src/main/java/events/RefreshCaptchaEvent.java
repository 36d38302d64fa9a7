package events;

/**
 * Asks the credential recovery form to load a new captcha.
 */
public class RefreshCaptchaEvent {
}
