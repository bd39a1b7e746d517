// Stands in for the analytics runtime's consent values.
package unnamed;

public enum ConsentValue {
    UNINITIALIZED, DENIED, GRANTED
}
