package app.uievents;

/**
 * Shows (true) or hides the progress dialog of the visible screen.
 */
public class ProgressEvent {
	private final boolean showProgress;

	public ProgressEvent(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public boolean isShowProgress() {
		return showProgress;
	}

}
