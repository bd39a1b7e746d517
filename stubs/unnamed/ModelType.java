// Stands in for the scanner's model types.
package unnamed;

public enum ModelType {
    TYPE_THICK, TYPE_THIN
}
