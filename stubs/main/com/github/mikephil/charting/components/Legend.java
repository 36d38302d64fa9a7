// Stand-in for MPAndroidChart (not on Maven Central): only what the app calls.
package com.github.mikephil.charting.components;

/** The legend under the chart: one form and label per data set. */
public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
