// Stands in for the sign-in library's client key: one per client, compared by identity.
package unnamed;

public class ClientKey {
}
