package app.util;

import menu.NavigationMenuItem;

/**
 * What one screen leaves for the next: the menu item being dragged in the drawer, and the new
 * mobile number a change-of-mobile confirm code belongs to.
 */
public final class DragState {

    private static NavigationMenuItem draggedItem;
    private static String newMobileNumber;

    private DragState() {
    }

    public static NavigationMenuItem getDraggedItem() {
        return draggedItem;
    }

    public static void setDraggedItem(NavigationMenuItem item) {
        draggedItem = item;
    }

    public static void clearDragged() {
        draggedItem = null;
    }

    public static void setNewMobileNumber(String mobileNumber) {
        newMobileNumber = mobileNumber;
    }

    public static String getNewMobileNumber() {
        return newMobileNumber;
    }

    public static String getMobileNumber() {
        return newMobileNumber;
    }
}
