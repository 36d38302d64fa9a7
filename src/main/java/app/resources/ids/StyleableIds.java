package app.resources.ids;

/**
 * Styleable attribute sets and their indices, as read by ThemedCheckBox.
 */
public final class StyleableIds {
  public static final int[] checkBox = com.google.android.material.R.styleable.MaterialCheckBox;
  public static final int checkBoxTint = com.google.android.material.R.styleable.MaterialCheckBox_buttonTint;
  public static final int checkBoxUseMaterialThemeColors = com.google.android.material.R.styleable.MaterialCheckBox_useMaterialThemeColors;
}
