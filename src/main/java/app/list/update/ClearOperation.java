/*
 * Update operation with type code 0 that overrides no hooks, so executing it does nothing.
 */
package app.list.update;

public class ClearOperation extends UpdateOperation {

    public ClearOperation() {
        super(0);
    }
}
