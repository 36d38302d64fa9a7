/*
 * A list entry whose only behavior is to report view type 1, which differs from
 * NavigationMenuItem's 2.
 */
package menu;

public class SeparatorItem implements ListItem {

    public SeparatorItem(int number) {
        setIndex(number);
    }

    private void setIndex(int number) {
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
