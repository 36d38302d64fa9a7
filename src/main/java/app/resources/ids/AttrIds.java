/*
 * Constant holder of integer attribute IDs: four scalars bound to the Material library's R.attr
 * values and seven arrays of literal IDs.
 */
package app.resources.ids;

public final class AttrIds {
  /** Theme attributes that ThemedCheckBox reads. */
  public static final int checkBoxStyle = com.google.android.material.R.attr.checkboxStyle;
  /**
   * Resolves to the Material colorControlActivated attribute; the next two resolve to colorSurface
   * and colorOnSurface, whatever the constant names suggest.
   */
  public static final int normalTextColor = com.google.android.material.R.attr.colorControlActivated;
  public static final int controlActivatedColor = com.google.android.material.R.attr.colorSurface;
  public static final int secondaryTextColor = com.google.android.material.R.attr.colorOnSurface;

  public static final int[] attrGroupOne = new int[]{
          2130969661,
          2130969662,
          2130969663,
          2130969664,
  };
  public static final int[] attrGroupTwo = new int[]{
          2130968771,
          2130969308,
          2130969557,
  };
  public static final int[] attrGroupThree = new int[]{
          2130968885,
          2130968886,
  };
  public static final int[] attrGroupFour = new int[]{
          2130969264,
  };
  public static final int[] attrGroupFive = new int[]{
          2130969259,
  };
  public static final int[] attrGroupSix = new int[]{
          2130969643,
  };
  public static final int[] attrGroupSeven = new int[]{
          2130968873,
          2130968874,
          2130969263,
          2130969291,
          2130969418,
          2130969422,
          2130969423,
          2130969574,
          2130969665,
  };
}
