/*
 * Abstract base for operations with type code 1, adding no hooks of its own.
 */
package app.list.update;

public abstract class InsertOperation extends UpdateOperation {

    public InsertOperation() {
        super(1);
    }
}
