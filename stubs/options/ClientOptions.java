// Stand-in for the options of com.google.android.gms.auth.api.identity.AuthorizationClient (called options.ClientOptions); none are used.
package options;

public final class ClientOptions {
}
