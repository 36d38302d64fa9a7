package app.resources.ids;

/**
 * Style resources that the app's widgets fall back to.
 */
public final class StyleIds {
  public static final int defaultCheckBox = com.google.android.material.R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
}
