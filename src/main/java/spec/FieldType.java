package spec;

/**
 * The kind of value a field holds.
 */
public enum FieldType {
}
