package v4;

public class NoNetworkEvent {
}
