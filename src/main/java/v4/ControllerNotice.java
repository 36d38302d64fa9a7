package v4;

public class ControllerNotice {
}
