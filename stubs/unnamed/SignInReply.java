// Stands in for the sign-in service's reply: its status and the account reply.
package unnamed;

public class SignInReply {
    public final ConnectionStatus status;
    public final AccountReply accountReply;

    public SignInReply(ConnectionStatus status, AccountReply accountReply) {
        this.status = status;
        this.accountReply = accountReply;
    }
}
