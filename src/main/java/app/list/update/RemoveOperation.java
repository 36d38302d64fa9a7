/*
 * Abstract base for operations with type code 2, adding no hooks of its own.
 */
package app.list.update;

public abstract class RemoveOperation extends UpdateOperation {

    public RemoveOperation() {
        super(2);
    }
}
